// Stand-in for Minecraft 1.21.1 (not the real one): Projectile, with only the members this project calls.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Something shot: flies by its motion, slowed and pulled down each tick, and hits the first
 * motion-blocking block or living entity (not its owner) on the way.
 */
public abstract class Projectile extends Entity {
    private @Nullable UUID ownerUUID;
    private @Nullable Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(@Nullable Entity owner) {
        cachedOwner = owner;
        ownerUUID = owner == null ? null : owner.getUUID();
    }

    public @Nullable Entity getOwner() {
        if (cachedOwner == null && ownerUUID != null)
            cachedOwner = level().getEntitiesOfClass(Entity.class, getBoundingBox().inflate(256.0), e -> ownerUUID.equals(e.getUUID())).stream().findFirst().orElse(null);
        return cachedOwner;
    }

    /** Sets the motion along (x, y, z) at velocity, spread randomly by inaccuracy, and faces that way. */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).normalize();
        // Minecraft draws this spread from a triangle distribution rather than a Gaussian.
        dir = dir.add(random.nextGaussian() * 0.0075 * inaccuracy, random.nextGaussian() * 0.0075 * inaccuracy, random.nextGaussian() * 0.0075 * inaccuracy).scale(velocity);
        setDeltaMovement(dir);
        setYRot((float) Math.toDegrees(Math.atan2(dir.x, dir.z)));
        setXRot((float) Math.toDegrees(Math.atan2(dir.y, dir.horizontalDistance())));
        yRotO = getYRot();
        xRotO = getXRot();
    }

    protected float getGravity() { return 0.05F; }

    @Override
    public void tick() {
        super.tick();
        Vec3 from = position(), v = getDeltaMovement();
        int steps = Math.max(1, (int) Math.ceil(v.length() / 0.25));
        for (int i = 1; i <= steps && !isRemoved(); i++) {
            Vec3 p = from.add(v.scale((double) i / steps));
            BlockPos pos = BlockPos.containing(p.x, p.y, p.z);
            if (level().getBlockState(pos).blocksMotion()) { setPos(p); onHitBlock(pos); return; }
            Entity owner = getOwner();
            // Only living entities count as hit, tested at points a quarter block apart. Minecraft
            // ray-traces blocks and any entity the projectile can hit.
            for (LivingEntity e : level().getEntitiesOfClass(LivingEntity.class, new AABB(p, p).inflate(2.0), e -> e != owner && e.isAlive()))
                if (e.getBoundingBox().inflate(0.3).contains(p)) { setPos(p); onHitEntity(e); return; }
        }
        setPos(from.add(v));
        setDeltaMovement(v.scale(0.99).add(0, -getGravity(), 0));
    }

    protected void onHitEntity(Entity target) {}
    protected void onHitBlock(BlockPos pos) {}

    @Override protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {}

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) { if (ownerUUID != null) tag.putUUID("Owner", ownerUUID); }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        ownerUUID = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
        cachedOwner = null;
    }
}
