// Stand-in for Minecraft 1.21.1 (not the real one): AbstractArrow, with only the members this project calls.
package net.minecraft.world.entity.projectile;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** An arrow: damage is speed × base damage (rounded up); it sticks in blocks and is gone after 1200 ticks there. */
public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0;
    protected boolean inGround;
    private int life;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    /**
     * pickup and weapon are ignored. Minecraft keeps them as the stack picked back up and the
     * weapon the arrow was fired from.
     */
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickup, @Nullable ItemStack weapon) {
        this(type, level);
        setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
        setOwner(owner);
    }

    public void setBaseDamage(double damage) { baseDamage = damage; }
    public void setBaseDamageFromMob(float velocity) { setBaseDamage(velocity * 2.0F + random.nextGaussian() * 0.25); }

    @Override
    public void tick() {
        if (inGround) {
            baseTick();
            if (++life >= 1200) discard();
        } else {
            super.tick();
        }
    }

    @Override
    protected void onHitEntity(Entity target) {
        int damage = (int) Math.ceil(Math.max(getDeltaMovement().length() * baseDamage, 0.0));
        if (!level().isClientSide()) target.hurt(damageSources().arrow(this, getOwner()), damage);
        // The arrow is always removed after a hit, whereas a Minecraft arrow bounces back when its
        // hit deals no damage.
        discard();
    }

    @Override
    protected void onHitBlock(BlockPos pos) {
        inGround = true;
        setDeltaMovement(Vec3.ZERO);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putDouble("damage", baseDamage);
        tag.putBoolean("inGround", inGround);
        tag.putShort("life", (short) life);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        baseDamage = tag.getDouble("damage");
        inGround = tag.getBoolean("inGround");
        life = tag.getShort("life");
    }
}
