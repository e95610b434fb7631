// Stand-in for Minecraft 1.21.1 (not the real one): BlockBehaviour, with only the members this project calls.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

import com.google.common.collect.ImmutableMap;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Overridable block hooks with plain defaults; BlockState forwards to them. */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public Properties properties() { return properties; }

    /** A codec for a block that has no settings of its own beyond its properties (decoding makes a new block). */
    public static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) { return MapCodec.unit(() -> factory.apply(Properties.of())); }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }
    /** Called after the state at pos was replaced; removes the block entity when the block itself changed. */
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.hasBlockEntity() && !state.is(newState.getBlock())) level.removeBlockEntity(pos);
    }
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {}
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {}
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    protected boolean isRandomlyTicking(BlockState state) { return properties.randomTicks; }
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {}
    protected boolean triggerEvent(BlockState state, Level level, BlockPos pos, int id, int param) { return false; }
    protected MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) { return null; }
    protected boolean hasAnalogOutputSignal(BlockState state) { return false; }
    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.block(); }
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.hasCollision ? state.getShape(level, pos, context) : Shapes.empty();
    }

    @FunctionalInterface
    public interface StatePredicate { boolean test(BlockState state, BlockGetter level, BlockPos pos); }

    /** Block settings, recorded as given and read back by BlockState. */
    public static class Properties {
        float destroyTime, explosionResistance;
        boolean hasCollision = true, canOcclude = true, requiresCorrectToolForDrops, randomTicks, isAir, liquid, replaceable;
        SoundType soundType = SoundType.STONE;
        ToIntFunction<BlockState> lightEmission = s -> 0;
        StatePredicate isRedstoneConductor = (s, l, p) -> s.canOcclude() && Shapes.isFullBlock(s.getCollisionShape(l, p));
        StatePredicate isViewBlocking = (s, l, p) -> s.blocksMotion() && Shapes.isFullBlock(s.getCollisionShape(l, p));

        public static Properties of() { return new Properties(); }
        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties from = block.properties, p = new Properties();
            p.destroyTime = from.destroyTime; p.explosionResistance = from.explosionResistance;
            p.hasCollision = from.hasCollision; p.canOcclude = from.canOcclude;
            p.requiresCorrectToolForDrops = from.requiresCorrectToolForDrops; p.randomTicks = from.randomTicks;
            p.isAir = from.isAir; p.liquid = from.liquid; p.replaceable = from.replaceable; p.soundType = from.soundType;
            p.lightEmission = from.lightEmission; p.isRedstoneConductor = from.isRedstoneConductor; p.isViewBlocking = from.isViewBlocking;
            return p;
        }

        public Properties strength(float destroyTime, float explosionResistance) { this.destroyTime = destroyTime; this.explosionResistance = Math.max(0, explosionResistance); return this; }
        public Properties strength(float strength) { return strength(strength, strength); }
        public Properties instabreak() { return strength(0); }
        public Properties sound(SoundType soundType) { this.soundType = soundType; return this; }
        public Properties lightLevel(ToIntFunction<BlockState> lightEmission) { this.lightEmission = lightEmission; return this; }
        public Properties noOcclusion() { this.canOcclude = false; return this; }
        public Properties noCollission() { this.hasCollision = false; this.canOcclude = false; return this; }
        public Properties requiresCorrectToolForDrops() { this.requiresCorrectToolForDrops = true; return this; }
        public Properties randomTicks() { this.randomTicks = true; return this; }
        public Properties air() { this.isAir = true; return this; }
        public Properties liquid() { this.liquid = true; return this; }
        public Properties replaceable() { this.replaceable = true; return this; }
        public Properties isRedstoneConductor(StatePredicate p) { this.isRedstoneConductor = p; return this; }
        public Properties isViewBlocking(StatePredicate p) { this.isViewBlocking = p; return this; }
    }

    /** The state of a block: its block plus one value per property of the block's StateDefinition. */
    public abstract static class BlockStateBase {
        protected final Block owner;
        private final ImmutableMap<Property<?>, Comparable<?>> values;

        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
            this.owner = owner;
            this.values = ImmutableMap.copyOf(values);
        }

        protected abstract BlockState asState();

        public Block getBlock() { return owner; }
        public boolean is(Block block) { return owner == block; }
        public boolean is(TagKey<Block> tag) { return BuiltInRegistries.BLOCK.wrapAsHolder(owner).is(tag); }
        public boolean hasProperty(Property<?> property) { return values.containsKey(property); }

        public <T extends Comparable<T>> T getValue(Property<T> property) {
            Comparable<?> v = values.get(property);
            if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
            return property.getValueClass().cast(v);
        }
        public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
            if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
            if (!property.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
            Map<Property<?>, Comparable<?>> changed = new java.util.HashMap<>(values);
            changed.put(property, value);
            return owner.getStateDefinition().lookup(changed);
        }
        public <T extends Comparable<T>> BlockState cycle(Property<T> property) {
            java.util.List<T> all = property.getPossibleValues();
            return setValue(property, all.get((all.indexOf(getValue(property)) + 1) % all.size()));
        }

        public boolean isAir() { return owner.properties.isAir; }
        public boolean canOcclude() { return owner.properties.canOcclude; }
        public int getLightEmission() { return owner.properties.lightEmission.applyAsInt(asState()); }
        public boolean requiresCorrectToolForDrops() { return owner.properties.requiresCorrectToolForDrops; }
        public boolean canBeReplaced() { return owner.properties.replaceable; }
        /**
         * Any block marked liquid() reports water here, unlike Minecraft, where the fluid state
         * comes from the block's own getFluidState and is empty unless the block overrides it.
         */
        public FluidState getFluidState() { return owner.properties.liquid ? FluidState.WATER : FluidState.EMPTY; }
        /** Solid: not a liquid and has a non-empty collision shape. */
        public boolean isSolid() { return !owner.properties.liquid && !getCollisionShape(null, BlockPos.ZERO).isEmpty(); }
        /**
         * The same as isSolid here, unlike Minecraft, which also returns false for cobweb and
         * bamboo sapling.
         */
        public boolean blocksMotion() { return isSolid(); }
        public boolean isRedstoneConductor(BlockGetter level, BlockPos pos) { return owner.properties.isRedstoneConductor.test(asState(), level, pos); }
        public boolean isViewBlocking(BlockGetter level, BlockPos pos) { return owner.properties.isViewBlocking.test(asState(), level, pos); }
        public boolean hasBlockEntity() { return owner instanceof EntityBlock; }
        public boolean isRandomlyTicking() { return owner.isRandomlyTicking(asState()); }
        public RenderShape getRenderShape() { return owner.getRenderShape(asState()); }

        public VoxelShape getShape(BlockGetter level, BlockPos pos) { return getShape(level, pos, CollisionContext.empty()); }
        public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext ctx) { return owner.getShape(asState(), level, pos, ctx); }
        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return getCollisionShape(level, pos, CollisionContext.empty()); }
        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext ctx) { return owner.getCollisionShape(asState(), level, pos, ctx); }

        public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
            return owner.useWithoutItem(asState(), level, hit.getBlockPos(), player, hit);
        }
        public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return owner.useItemOn(stack, asState(), level, hit.getBlockPos(), player, hand, hit);
        }
        public void onRemove(Level level, BlockPos pos, BlockState newState, boolean moved) { owner.onRemove(asState(), level, pos, newState, moved); }
        public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean moved) { owner.onPlace(asState(), level, pos, oldState, moved); }
        public void handleNeighborChanged(Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moved) {
            owner.neighborChanged(asState(), level, pos, from, fromPos, moved);
        }
        public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) { owner.randomTick(asState(), level, pos, random); }
        public void tick(ServerLevel level, BlockPos pos, RandomSource random) { owner.tick(asState(), level, pos, random); }
        public void entityInside(Level level, BlockPos pos, Entity entity) { owner.entityInside(asState(), level, pos, entity); }
        public boolean triggerEvent(Level level, BlockPos pos, int id, int param) { return owner.triggerEvent(asState(), level, pos, id, param); }
        public MenuProvider getMenuProvider(Level level, BlockPos pos) { return owner.getMenuProvider(asState(), level, pos); }
        public boolean hasAnalogOutputSignal() { return owner.hasAnalogOutputSignal(asState()); }

        @Override public String toString() {
            String id = String.valueOf(BuiltInRegistries.BLOCK.getKey(owner));
            return values.isEmpty() ? "Block{" + id + "}" : "Block{" + id + "}" + values.keySet().stream()
                    .map(p -> p.getName() + "=" + valueName(p)).collect(Collectors.joining(",", "[", "]"));
        }
        private <T extends Comparable<T>> String valueName(Property<T> p) { return p.getName(getValue(p)); }
    }
}
