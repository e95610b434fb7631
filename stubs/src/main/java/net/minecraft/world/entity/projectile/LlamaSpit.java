// Stand-in for Minecraft 1.21.1 (not the real one): LlamaSpit, with only the members this project calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** Spit that deals 1 damage to what it hits and is gone on any hit. */
public class LlamaSpit extends Projectile {
    public LlamaSpit(EntityType<? extends LlamaSpit> type, Level level) { super(type, level); }

    @Override protected float getGravity() { return 0.06F; }

    @Override
    protected void onHitEntity(Entity target) {
        if (!level().isClientSide()) target.hurt(damageSources().mobProjectile(this, getOwner() instanceof LivingEntity l ? l : null), 1.0F);
        discard();
    }

    @Override protected void onHitBlock(BlockPos pos) { discard(); }
}
