// Stand-in for Minecraft 1.21.1 (not the real one): Level, with only the members this project calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/**
 * An in-memory world: block states and block entities in maps by position (absent = air), entities by id
 * in insertion order, game and day time. Sounds, particles and events are recorded in public lists.
 */
public abstract class Level implements LevelAccessor, EntityGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_end"));
    public static final int MIN_Y = -64, MAX_Y = 320;

    public record Sound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public record Particle(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}
    public record BlockEvent(BlockPos pos, Block block, int id, int param) {}
    public record EntityEvent(Entity entity, byte id) {}
    public record NeighborUpdate(BlockPos pos, Block from, BlockPos fromPos) {}

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<BlockEvent> blockEvents = new ArrayList<>();
    public final List<EntityEvent> entityEvents = new ArrayList<>();
    public final List<NeighborUpdate> neighborUpdates = new ArrayList<>();
    /** Positions whose block (or block entity data) changed with the "send to clients" flag, in order. */
    public final List<BlockPos> blockUpdates = new ArrayList<>();
    public final List<BlockPos> changedBlockEntities = new ArrayList<>();

    protected final Map<BlockPos, BlockState> states = new HashMap<>();
    /** Every position that holds a block (for the host). */
    public java.util.Set<BlockPos> positions() { return states.keySet(); }
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    protected long gameTime, dayTime;
    public Difficulty difficulty = Difficulty.NORMAL;
    /** The biome everywhere in this level; tests may replace it. */
    public Holder<Biome> biome = Holder.direct(new Biome());
    private final DamageSources damageSources = new DamageSources();

    protected Level(boolean isClientSide, ResourceKey<Level> dimension, RegistryAccess registryAccess) {
        this.isClientSide = isClientSide;
        this.dimension = dimension;
        this.registryAccess = registryAccess;
    }

    @Override public boolean isClientSide() { return isClientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    public RegistryAccess registryAccess() { return registryAccess; }
    @Override public MinecraftServer getServer() { return null; }
    @Override public RandomSource getRandom() { return random; }
    public Difficulty getDifficulty() { return difficulty; }
    public DamageSources damageSources() { return damageSources; }

    // --- time
    @Override public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }
    public void setDayTime(long time) { this.dayTime = time; }
    public void setGameTime(long time) { this.gameTime = time; }
    /** Day while the time of day is below 13000 (of 24000), and never in the Nether or the End. */
    public boolean isDay() { return dimension != NETHER && dimension != END && Math.floorMod(dayTime, 24000L) < 13000; }
    public boolean isNight() { return !isDay(); }

    // --- blocks
    @Override public BlockState getBlockState(BlockPos pos) {
        BlockState s = states.get(pos);
        return s != null ? s : Blocks.AIR.defaultBlockState();
    }
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }

    /**
     * Stores the state; on the server the old block's onRemove and the new block's onPlace run. An EntityBlock
     * gets a new block entity when the block itself changes. Flag 1 notifies neighbours, flag 2 records a
     * client update in blockUpdates.
     */
    @Override public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) states.remove(pos); else states.put(pos, state);
        boolean sameBlock = old.is(state.getBlock());
        if (!isClientSide) old.onRemove(this, pos, state, false);
        else if (!sameBlock && old.hasBlockEntity()) removeBlockEntity(pos);
        BlockEntity be = blockEntities.get(pos);
        if (state.getBlock() instanceof EntityBlock eb) {
            if (be == null || !sameBlock) {
                BlockEntity created = eb.newBlockEntity(pos, state);
                if (created != null) setBlockEntity(created);
            } else be.setBlockState(state);
        }
        if (!isClientSide) state.onPlace(this, pos, old, false);
        if ((flags & Block.UPDATE_CLIENTS) != 0) sendBlockUpdated(pos, old, state, flags);
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) {
            updateNeighborsAt(pos, state.getBlock());
            if (state.hasAnalogOutputSignal()) updateNeighbourForOutputSignal(pos, state.getBlock());
        }
        return true;
    }
    @Override public boolean removeBlock(BlockPos pos, boolean movedByPiston) { return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL); }
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) { return destroyBlock(pos, dropBlock, null); }
    /** Replaces the block with air; with dropBlock its item is spawned (the block's onRemove spills any contents). */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (dropBlock) Block.dropResources(state, this, pos);
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }
    /** Client sync point: recorded in blockUpdates for the host to forward. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) { blockUpdates.add(pos.immutable()); }
    public void blockEntityChanged(BlockPos pos) { changedBlockEntities.add(pos.immutable()); }
    public void blockEvent(BlockPos pos, Block block, int id, int param) {
        blockEvents.add(new BlockEvent(pos.immutable(), block, id, param));
        BlockState state = getBlockState(pos);
        if (state.is(block)) state.triggerEvent(this, pos, id, param);
    }
    public void updateNeighborsAt(BlockPos pos, Block from) {
        for (Direction d : Direction.values()) neighborChanged(pos.relative(d), from, pos);
    }
    public void neighborChanged(BlockPos pos, Block from, BlockPos fromPos) { neighborChanged(getBlockState(pos), pos, from, fromPos, false); }
    public void neighborChanged(BlockState state, BlockPos pos, Block from, BlockPos fromPos, boolean moved) {
        if (isClientSide) return;
        neighborUpdates.add(new NeighborUpdate(pos.immutable(), from, fromPos.immutable()));
        state.handleNeighborChanged(this, pos, from, fromPos, moved);
    }
    /** Tells comparators beside pos (or behind a conductor beside pos) that the output signal there may have changed. */
    public void updateNeighbourForOutputSignal(BlockPos pos, Block block) {
        for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockPos side = pos.relative(d);
            if (!hasChunkAt(side)) continue;
            BlockState state = getBlockState(side);
            if (state.is(Blocks.COMPARATOR)) neighborChanged(state, side, block, pos, false);
            else if (state.isRedstoneConductor(this, side)) {
                BlockPos behind = side.relative(d);
                BlockState behindState = getBlockState(behind);
                if (behindState.is(Blocks.COMPARATOR)) neighborChanged(behindState, behind, block, pos, false);
            }
        }
    }

    @Override public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public void setBlockEntity(BlockEntity be) {
        BlockPos pos = be.getBlockPos();
        if (!getBlockState(pos).hasBlockEntity()) return;
        be.setLevel(this);
        be.clearRemoved();
        BlockEntity old = blockEntities.put(pos, be);
        if (old != null && old != be) old.setRemoved();
    }
    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    @Override public int getHeight(Heightmap.Types type, int x, int z) {
        int top = MIN_Y;
        for (Map.Entry<BlockPos, BlockState> e : states.entrySet()) {
            BlockPos p = e.getKey();
            if (p.getX() == x && p.getZ() == z && p.getY() + 1 > top && type.isOpaque().test(e.getValue())) top = p.getY() + 1;
        }
        return top;
    }
    /** No block above pos that occludes, and not in a dimension with a ceiling. */
    @Override public boolean canSeeSky(BlockPos pos) {
        if (dimension == NETHER) return false;
        for (Map.Entry<BlockPos, BlockState> e : states.entrySet()) {
            BlockPos p = e.getKey();
            if (p.getX() == pos.getX() && p.getZ() == pos.getZ() && p.getY() > pos.getY() && e.getValue().canOcclude()) return false;
        }
        return true;
    }
    @Override public Holder<Biome> getBiome(BlockPos pos) { return biome; }

    /** Light level 0..15: sky light where the sky is seen (4 at night), or the brightest emitter minus its block distance. */
    public int getMaxLocalRawBrightness(BlockPos pos) {
        int light = canSeeSky(pos) ? (isDay() ? 15 : 4) : 0;
        for (Map.Entry<BlockPos, BlockState> e : states.entrySet()) {
            int emit = e.getValue().getLightEmission();
            if (emit > light) light = Math.max(light, emit - e.getKey().distManhattan(pos));
        }
        return light;
    }

    // --- entities
    public boolean addFreshEntity(Entity entity) {
        // NeoForge's hook: a cancelled EntityJoinLevelEvent keeps the entity out.
        if (net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.EntityJoinLevelEvent(entity, this, false)).isCanceled()) return false;
        entities.put(entity.getId(), entity);
        return true;
    }
    public Entity getEntity(int id) { return entities.get(id); }
    /** All entities still in the level (removed ones are dropped). */
    public List<Entity> getAllEntities() {
        entities.values().removeIf(Entity::isRemoved);
        return new ArrayList<>(entities.values());
    }
    @Override public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : getAllEntities()) if (e != except && e.getBoundingBox().intersects(box) && filter.test(e)) out.add(e);
        return out;
    }
    @Override public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : getAllEntities()) if (clazz.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(clazz.cast(e))) out.add(clazz.cast(e));
        return out;
    }
    @Override public List<? extends Player> players() {
        return getAllEntities().stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList();
    }
    /** Recorded for the host, which forwards it to clients (the server does not run handleEntityEvent itself). */
    public void broadcastEntityEvent(Entity entity, byte id) { entityEvents.add(new EntityEvent(entity, id)); }
    /**
     * Ticks every live entity once (Entity.tick), then runs entityInside of each block the entity's box
     * overlaps. Riders tick after all vehicles and are then moved onto their vehicle.
     */
    protected void tickEntities() {
        List<Entity> order = getAllEntities();
        order.sort(java.util.Comparator.comparing(Entity::isPassenger));
        for (Entity e : order) {
            if (e.isRemoved()) continue;
            e.tick();
            if (e.isPassenger() && !e.isRemoved()) e.getVehicle().positionRider(e);
            if (!e.isRemoved()) checkInsideBlocks(e);
        }
        entities.values().removeIf(Entity::isRemoved);
    }
    private void checkInsideBlocks(Entity e) {
        AABB box = e.getBoundingBox().deflate(1.0E-7);
        BlockPos from = BlockPos.containing(box.minX, box.minY, box.minZ), to = BlockPos.containing(box.maxX, box.maxY, box.maxZ);
        for (BlockPos p : BlockPos.betweenClosed(from, to)) {
            BlockState s = states.get(p);
            if (s != null) s.entityInside(this, p, e);
        }
    }

    // --- sounds, particles, events (recorded, not played)
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(except, x, y, z, sound, source, volume, pitch));
    }
    public void playSound(Player except, Entity at, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, at.getX(), at.getY(), at.getZ(), sound, source, volume, pitch);
    }
    public void addParticle(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(type, x, y, z, 1, dx, dy, dz, 0));
    }

    // --- scheduled block ticks (run by ServerLevel.tick)
    protected record ScheduledTick(BlockPos pos, Block block, long due) {}
    protected final List<ScheduledTick> scheduledTicks = new ArrayList<>();

    @Override public void scheduleTick(BlockPos pos, Block block, int delay) { scheduledTicks.add(new ScheduledTick(pos.immutable(), block, gameTime + delay)); }
}
