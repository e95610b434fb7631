package com.user.pigmilk;

import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A flat trap. Fresh cheese baits an empty trap; a rat that steps into a baited trap eats the bait
 * and is held there, stuck, until a player right-clicks the trap to let it out.
 */
public class MousetrapBlock extends Block {
    public enum TrapState implements StringRepresentable {
        EMPTY, BAITED, TRAPPED;

        @Override
        public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
    }

    public static final EnumProperty<TrapState> STATE = EnumProperty.create("state", TrapState.class);
    public static Supplier<Item> FRESH_CHEESE_SUPPLIER = () -> BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("pigmilk", "pig_cheese"));
    private static final VoxelShape SHAPE = Block.box(2.0, 0.0, 2.0, 14.0, 2.0, 14.0);

    public MousetrapBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any().setValue(STATE, TrapState.EMPTY));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(STATE);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    /**
     * No collision, so a rat can walk into the trap and stand on it.
     */
    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.empty();
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        if (state.getValue(STATE) != TrapState.EMPTY || !stack.is(FRESH_CHEESE_SUPPLIER.get())) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide) {
            if (!player.getAbilities().instabuild) stack.shrink(1);
            level.setBlock(pos, state.setValue(STATE, TrapState.BAITED), 3);
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * Right-clicking a sprung trap opens it: the rat inside walks free and the trap is empty again.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (state.getValue(STATE) != TrapState.TRAPPED) return InteractionResult.PASS;
        if (!level.isClientSide) level.setBlock(pos, state.setValue(STATE, TrapState.EMPTY), 3);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * Springs when a rat stands on the trap (its feet in the trap's block, where
     * AttractedToMousetrapGoal sets it down), not when its box only brushes the edge. A sprung trap
     * keeps the rat on its centre.
     */
    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (!(entity instanceof GiantRatEntity) || !entity.blockPosition().equals(pos)) return;
        if (state.getValue(STATE) == TrapState.BAITED && !level.isClientSide) {
            level.setBlock(pos, state.setValue(STATE, TrapState.TRAPPED), 3);
        }
        if (state.getValue(STATE) != TrapState.EMPTY) {
            entity.makeStuckInBlock(state, new Vec3(0.01, 1.0, 0.01));
            entity.setPos(pos.getX() + 0.5, entity.getY(), pos.getZ() + 0.5);
        }
    }
}
