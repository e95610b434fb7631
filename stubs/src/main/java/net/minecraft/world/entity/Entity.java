// Stand-in for Minecraft 1.21.1 (not the real one): Entity, with only the members this project calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Anything in a level: id, UUID, position, motion with plain block collision (every block that
 * blocksMotion() is a full cube), riding, removal, synched data and save/load. As under NeoForge, it
 * holds data attachments (AttachmentHolder), saved under "neoforge:attachments".
 */
public abstract class Entity extends net.neoforged.neoforge.attachment.AttachmentHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private int id = ENTITY_COUNTER.incrementAndGet();
    private final EntityType<?> type;
    private Level level;
    protected final RandomSource random;
    protected final SynchedEntityData entityData;
    protected UUID uuid;
    protected EntityDimensions dimensions;
    private Vec3 position = Vec3.ZERO;
    private BlockPos blockPosition = BlockPos.ZERO;
    private AABB bb;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    public float yRotO, xRotO;
    public double xo, yo, zo, xOld, yOld, zOld;
    private boolean onGround;
    public boolean horizontalCollision, verticalCollision;
    public float fallDistance;
    public int tickCount;
    public int invulnerableTime;
    private @Nullable RemovalReason removalReason;
    private final List<Entity> passengers = new ArrayList<>();
    private @Nullable Entity vehicle;
    private final Set<String> tags = new LinkedHashSet<>();
    private float moveDist, nextStep = 1.0F;
    private Vec3 stuckSpeedMultiplier = Vec3.ZERO;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        // Seeded from the level's random, so a seeded level repeats UUIDs; Minecraft's entity
        // random is unseeded, and its UUIDs get the version-4 bits that the raw longs here lack.
        this.random = RandomSource.create(level.getRandom().nextLong());
        this.uuid = new UUID(random.nextLong(), random.nextLong());
        this.setPos(0, 0, 0);
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        this.defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {}
    public SynchedEntityData getEntityData() { return entityData; }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public RandomSource getRandom() { return random; }
    public @Nullable MinecraftServer getServer() { return level.getServer(); }
    public RegistryAccess registryAccess() { return level.registryAccess(); }
    public DamageSources damageSources() { return level.damageSources(); }
    public Component getName() { return type.getDescription(); }
    public Set<String> getTags() { return tags; }
    public boolean addTag(String tag) { return tags.size() < 1024 && tags.add(tag); }

    // ---- position, size, rotation
    public Vec3 position() { return position; }
    public BlockPos blockPosition() { return blockPosition; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public double getY(double heightScale) { return position.y + getBbHeight() * heightScale; }
    public float getEyeHeight() { return dimensions.eyeHeight(); }
    public double getEyeY() { return position.y + getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }
    public EntityDimensions getDimensions() { return dimensions; }
    public float getBbWidth() { return dimensions.width(); }
    public float getBbHeight() { return dimensions.height(); }
    public AABB getBoundingBox() { return bb; }
    protected AABB makeBoundingBox() { return dimensions.makeBoundingBox(position); }
    public void refreshDimensions() { dimensions = type.getDimensions(); setPos(position); }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        blockPosition = BlockPos.containing(x, y, z);
        bb = makeBoundingBox();
    }
    public final void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        xo = xOld = x; yo = yOld = y; zo = zOld = z;
        setYRot(yRot); setXRot(xRot);
        yRotO = yRot; xRotO = xRot;
    }
    public void moveTo(double x, double y, double z) { moveTo(x, y, z, getYRot(), getXRot()); }

    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    protected void setRot(float yRot, float xRot) { setYRot(yRot % 360.0F); setXRot(xRot % 360.0F); }
    public Vec3 getLookAngle() { return Vec3.directionFromRotation(getXRot(), getYRot()); }
    /** The horizontal direction the entity faces (yaw 0 = south). */
    public Direction getDirection() {
        return switch ((int) Math.floor(getYRot() / 90.0 + 0.5) & 3) {
            case 0 -> Direction.SOUTH;
            case 1 -> Direction.WEST;
            case 2 -> Direction.NORTH;
            default -> Direction.EAST;
        };
    }

    public double distanceToSqr(double x, double y, double z) { return position.distanceToSqr(x, y, z); }
    public double distanceToSqr(Vec3 pos) { return position.distanceToSqr(pos); }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.position()); }
    public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }

    // ---- motion
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public void addDeltaMovement(Vec3 v) { deltaMovement = deltaMovement.add(v); }
    public void push(double x, double y, double z) { addDeltaMovement(new Vec3(x, y, z)); }
    public boolean onGround() { return onGround; }
    public float maxUpStep() { return 0.0F; }

    /** Input (strafe, up, forward) turned by the yaw, scaled to amount, added to the motion. */
    public void moveRelative(float amount, Vec3 input) {
        double len = input.lengthSqr();
        if (len < 1.0E-7) return;
        double s = len > 1.0 ? amount / Math.sqrt(len) : amount;
        double sin = Math.sin(Math.toRadians(getYRot())), cos = Math.cos(Math.toRadians(getYRot()));
        addDeltaMovement(new Vec3((input.x * cos - input.z * sin) * s, input.y * s, (input.z * cos + input.x * sin) * s));
    }

    /** Moves by delta, stopping at blocks per axis and stepping up to maxUpStep() when walking into one. */
    public void move(Vec3 delta) {
        if (stuckSpeedMultiplier.lengthSqr() > 1.0E-7) {
            delta = delta.multiply(stuckSpeedMultiplier);
            stuckSpeedMultiplier = Vec3.ZERO;
            deltaMovement = Vec3.ZERO;
        }
        AABB box = getBoundingBox();
        double[] b = {box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ};
        double dy = collide(b, 1, delta.y), dx = collide(b, 0, delta.x), dz = collide(b, 2, delta.z);
        boolean landing = dy != delta.y && delta.y < 0;
        float step = maxUpStep();
        if ((dx != delta.x || dz != delta.z) && step > 0 && (onGround || landing)) {
            double[] s = {box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ};
            double up = collide(s, 1, step), sx = collide(s, 0, delta.x), sz = collide(s, 2, delta.z);
            collide(s, 1, -up);
            if (sx * sx + sz * sz > dx * dx + dz * dz) { b = s; dx = sx; dz = sz; dy = s[1] - box.minY; landing = true; }
        }
        setPos((b[0] + b[3]) / 2, b[1], (b[2] + b[5]) / 2);
        horizontalCollision = dx != delta.x || dz != delta.z;
        verticalCollision = dy != delta.y;
        onGround = landing || (verticalCollision && delta.y < 0);
        deltaMovement = new Vec3(dx != delta.x ? 0 : deltaMovement.x, verticalCollision ? 0 : deltaMovement.y, dz != delta.z ? 0 : deltaMovement.z);
        BlockPos below = BlockPos.containing(getX(), getY() - 0.2, getZ());
        BlockState belowState = level.getBlockState(below);
        checkFallDamage(dy, onGround, belowState, below);
        if (onGround && !belowState.isAir()) {
            moveDist += (float) Math.sqrt(dx * dx + dz * dz);
            if (moveDist > nextStep) { nextStep = moveDist + 1.0F; playStepSound(below, belowState); }
        }
    }

    /** Scales this entity's next movement by multiplier (cobwebs, traps). */
    public void makeStuckInBlock(BlockState state, Vec3 multiplier) {
        resetFallDistance();
        stuckSpeedMultiplier = multiplier;
    }

    /** How far the box b can move by d along axis (0 x, 1 y, 2 z); b is moved by that much. */
    private double collide(double[] b, int axis, double d) {
        if (d != 0) {
            double[] m = b.clone();
            if (d > 0) m[axis + 3] += d; else m[axis] += d;
            for (int x = (int) Math.floor(m[0]); x < Math.ceil(m[3]); x++)
                for (int y = (int) Math.floor(m[1]); y < Math.ceil(m[4]); y++)
                    for (int z = (int) Math.floor(m[2]); z < Math.ceil(m[5]); z++) {
                        int[] c = {x, y, z};
                        boolean overlaps = true;
                        for (int a = 0; a < 3; a++)
                            if (a != axis && !(c[a] < b[a + 3] - 1.0E-7 && c[a] + 1 > b[a] + 1.0E-7)) overlaps = false;
                        if (!overlaps || !level.getBlockState(new BlockPos(x, y, z)).blocksMotion()) continue;
                        if (d > 0 && c[axis] >= b[axis + 3] - 1.0E-7) d = Math.min(d, c[axis] - b[axis + 3]);
                        else if (d < 0 && c[axis] + 1 <= b[axis] + 1.0E-7) d = Math.max(d, c[axis] + 1 - b[axis]);
                    }
            b[axis] += d;
            b[axis + 3] += d;
        }
        return d;
    }

    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
        if (onGround) {
            // Calls causeFallDamage directly at multiplier 1; Minecraft goes through the landed-on
            // block's fallOn, so blocks such as hay bales or beds can scale or cancel it.
            if (fallDistance > 0) causeFallDamage(fallDistance, 1.0F, damageSources().fall());
            resetFallDistance();
        } else if (y < 0) {
            fallDistance -= (float) y;
        }
    }
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) { return false; }
    public void resetFallDistance() { fallDistance = 0; }
    protected void playStepSound(BlockPos pos, BlockState state) {}
    /**
     * Any fluid at the block position counts, lava too; Minecraft reports contact with water only,
     * tracked each tick.
     */
    public boolean isInWater() { return !level.getBlockState(blockPosition).getFluidState().isEmpty(); }

    // ---- ticking and removal
    public void tick() { baseTick(); }

    public void baseTick() {
        xOld = xo = getX(); yOld = yo = getY(); zOld = zo = getZ();
        yRotO = getYRot(); xRotO = getXRot();
        tickCount++;
        if (invulnerableTime > 0) invulnerableTime--;
        // A fixed height for every level; Minecraft removes entities 64 blocks below the level's
        // minimum build height.
        if (getY() < -128.0) discard();
    }

    public boolean isRemoved() { return removalReason != null; }
    public boolean isAlive() { return !isRemoved(); }
    public void remove(RemovalReason reason) { setRemoved(reason); }
    public final void discard() { remove(RemovalReason.DISCARDED); }
    public void kill() { remove(RemovalReason.KILLED); }
    public void setRemoved(RemovalReason reason) {
        // Always dismounts this entity; Minecraft keeps the vehicle link when the reason does not
        // destroy it, such as unloading into a chunk.
        if (removalReason == null) removalReason = reason;
        new ArrayList<>(passengers).forEach(Entity::stopRiding);
        stopRiding();
    }

    // ---- damage and interaction
    public boolean hurt(DamageSource source, float amount) { return false; }
    public boolean isInvulnerableTo(DamageSource source) {
        // Only removal counts here; Minecraft also checks the invulnerable flag and fire or fall
        // immunity.
        return isRemoved();
    }
    public boolean isAttackable() { return true; }
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public void playerTouch(Player player) {}
    public void handleEntityEvent(byte id) {}
    public boolean isPushable() { return false; }
    /** Entities here never block each other's movement. */
    public boolean canCollideWith(Entity entity) { return false; }

    /** Pushes this entity and the other apart, a little, when their boxes overlap. */
    public void push(Entity other) {
        if (isPassengerOfSameVehicle(other)) return;
        double dx = other.getX() - getX(), dz = other.getZ() - getZ(), m = Math.max(Math.abs(dx), Math.abs(dz));
        if (m < 0.01) return;
        m = Math.sqrt(m);
        double f = Math.min(1.0, 1.0 / m) * 0.05 / m;
        dx *= f;
        dz *= f;
        if (!isVehicle() && isPushable()) push(-dx, 0, -dz);
        if (!other.isVehicle() && other.isPushable()) other.push(dx, 0, dz);
    }

    // ---- sounds and drops
    public void playSound(SoundEvent sound, float volume, float pitch) {
        // No silence check; Minecraft plays nothing for a silent entity.
        level.playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
    }
    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }

    public @Nullable ItemEntity spawnAtLocation(ItemLike item) { return spawnAtLocation(new ItemStack(item)); }
    public @Nullable ItemEntity spawnAtLocation(ItemStack stack) { return spawnAtLocation(stack, 0.0F); }
    public @Nullable ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (stack.isEmpty() || level.isClientSide()) return null;
        ItemEntity item = new ItemEntity(level, getX(), getY() + yOffset, getZ(), stack);
        item.setDefaultPickUpDelay();
        level.addFreshEntity(item);
        return item;
    }

    // ---- riding
    public @Nullable Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }
    public boolean hasPassenger(Entity e) { return passengers.contains(e); }
    public boolean isVehicle() { return !passengers.isEmpty(); }
    public boolean isPassenger() { return vehicle != null; }
    public @Nullable Entity getVehicle() { return vehicle; }
    public boolean isPassengerOfSameVehicle(Entity e) { return vehicle != null && vehicle == e.vehicle; }
    public @Nullable LivingEntity getControllingPassenger() { return null; }

    public boolean startRiding(Entity vehicle) {
        // Minecraft also refuses when the vehicle is riding this entity somewhere down its chain,
        // or when canRide or canAddPassenger says no; none of that is checked here.
        if (vehicle == this.vehicle || vehicle == this || isRemoved() || vehicle.isRemoved()) return false;
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.positionRider(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public void positionRider(Entity passenger) { positionRider(passenger, Entity::setPos); }

    /** Places the passenger at the attachment point, turned with this entity's yaw. */
    protected void positionRider(Entity passenger, MoveFunction fn) {
        if (!hasPassenger(passenger)) return;
        Vec3 a = getPassengerAttachmentPoint(passenger, getDimensions(), 1.0F);
        double sin = Math.sin(Math.toRadians(getYRot())), cos = Math.cos(Math.toRadians(getYRot()));
        // The passenger's own vehicle attachment point is not subtracted here, as it is in
        // Minecraft.
        fn.accept(passenger, getX() + a.x * cos - a.z * sin, getY() + a.y, getZ() + a.z * cos + a.x * sin);
    }

    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float scale) {
        return new Vec3(0.0, dimensions.height(), 0.0);
    }

    // ---- save / load
    public boolean save(CompoundTag tag) {
        // A passenger saves too and riders are never written; Minecraft returns false for a
        // passenger and nests riders under "Passengers" in the vehicle's tag.
        if (removalReason != null && !removalReason.shouldSave()) return false;
        tag.putString("id", EntityType.getKey(type).toString());
        saveWithoutId(tag);
        return true;
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Fire, air, custom name, silent, no-gravity and invulnerable data are not written here,
        // unlike Minecraft.
        tag.put("Pos", doubles(getX(), getY(), getZ()));
        tag.put("Motion", doubles(deltaMovement.x, deltaMovement.y, deltaMovement.z));
        ListTag rot = new ListTag();
        rot.add(FloatTag.valueOf(getYRot()));
        rot.add(FloatTag.valueOf(getXRot()));
        tag.put("Rotation", rot);
        tag.putFloat("FallDistance", fallDistance);
        tag.putBoolean("OnGround", onGround);
        tag.putUUID("UUID", uuid);
        if (!tags.isEmpty()) {
            ListTag list = new ListTag();
            tags.forEach(t -> list.add(StringTag.valueOf(t)));
            tag.put("Tags", list);
        }
        addAdditionalSaveData(tag);
        CompoundTag attachments = serializeAttachments();
        if (attachments != null) tag.put(ATTACHMENTS_NBT_KEY, attachments);
        return tag;
    }

    public void load(CompoundTag tag) {
        ListTag pos = tag.getList("Pos", Tag.TAG_DOUBLE), motion = tag.getList("Motion", Tag.TAG_DOUBLE), rot = tag.getList("Rotation", Tag.TAG_FLOAT);
        if (pos.size() == 3) moveTo(num(pos, 0), num(pos, 1), num(pos, 2));
        // Motion is kept as saved; Minecraft zeroes any component whose size is over 10.
        if (motion.size() == 3) setDeltaMovement(num(motion, 0), num(motion, 1), num(motion, 2));
        if (rot.size() == 2) { setYRot((float) num(rot, 0)); setXRot((float) num(rot, 1)); yRotO = getYRot(); xRotO = getXRot(); }
        fallDistance = tag.getFloat("FallDistance");
        onGround = tag.getBoolean("OnGround");
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        ListTag list = tag.getList("Tags", Tag.TAG_STRING);
        tags.clear();
        for (int i = 0; i < list.size(); i++) tags.add(list.getString(i));
        readAdditionalSaveData(tag);
        if (tag.contains(ATTACHMENTS_NBT_KEY)) deserializeAttachments(tag.getCompound(ATTACHMENTS_NBT_KEY));
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double v : values) list.add(DoubleTag.valueOf(v));
        return list;
    }
    private static double num(ListTag list, int i) { return ((NumericTag) list.get(i)).getAsDouble(); }

    protected abstract void readAdditionalSaveData(CompoundTag tag);
    protected abstract void addAdditionalSaveData(CompoundTag tag);

    @Override public String toString() { return getClass().getSimpleName() + "[" + id + " at " + position + "]"; }

    @FunctionalInterface
    public interface MoveFunction {
        void accept(Entity entity, double x, double y, double z);
    }

    public enum RemovalReason {
        KILLED(false), DISCARDED(false), UNLOADED_TO_CHUNK(true), UNLOADED_WITH_PLAYER(false), CHANGED_DIMENSION(false);

        private final boolean save;

        RemovalReason(boolean save) { this.save = save; }

        public boolean shouldSave() { return save; }
    }
}
