/*
 * A zombie variant that opens doors, adds milk-stealing, door-breaking and bow goals to the parent
 * zombie's goals, and fires arrows itself when the bow goal calls performRangedAttack. On death it
 * adds a cheese drop after the parent's loot, and its voice is pitched well below normal.
 */
package com.user.pigmilk;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.BreakDoorGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;

/**
 * Shoots arrows through the performRangedAttack override and always drops a spoiled cheese on top of
 * whatever the parent drops.
 */
public class CurdledZombie extends Zombie implements RangedAttackMob {
    public CurdledZombie(EntityType<? extends Zombie> entityType, Level level) {
        // The cast requires the navigation to be a GroundPathNavigation; any other navigation type
        // would throw here. Opening doors lets paths be planned through them.
        super(entityType, level);
        ((GroundPathNavigation) this.getNavigation()).setCanOpenDoors(true);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Lower numbers win. StealMilkGoal at 1 outranks breaking doors and shooting, and all
        // three sit beside the goals the parent registered.
        this.goalSelector.addGoal(1, new StealMilkGoal(this, 1.0));
        // The predicate ignores the difficulty it is given, so doors can be broken on every
        // difficulty.
        this.goalSelector.addGoal(2, new BreakDoorGoal(this, difficulty -> true));
        // Speed 1.0, one shot every 20 ticks, at targets up to 15 blocks away.
        this.goalSelector.addGoal(3, new RangedBowAttackGoal(this, 1.0, 20, 15.0f));
    }

    @Override
    public void performRangedAttack(LivingEntity target, float power) {
        // projectile is derived from the held stack, while rangedWeapon passes the unchanged held
        // stack separately.
        ItemStack projectile = this.getProjectile(this.getItemInHand(InteractionHand.MAIN_HAND));
        ItemStack rangedWeapon = this.getItemInHand(InteractionHand.MAIN_HAND);
        AbstractArrow arrow = ProjectileUtil.getMobArrow(this, projectile, power, rangedWeapon);
        double dx = target.getX() - this.getX();
        // Aims at one third of the target's height, measured from the arrow's spawn height rather
        // than this mob's feet.
        double dy = target.getY(0.3333333333333333) - arrow.getY();
        double dz = target.getZ() - this.getZ();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        // horizontalDistance * 0.2 raises the aim with distance; 10 blocks adds 2.0. The last argument
        // falls as getId rises: 0 gives 14, 1 gives 10, 2 gives 6, 3 gives 2.
        arrow.shoot(dx, dy + horizontalDistance * 0.2F, dz, 1.6F, (float)(14 - this.level().getDifficulty().getId() * 4));
        // The divisor ranges from 0.8 to 1.2, so the pitch falls between about 0.83 and 1.25.
        this.playSound(SoundEvents.SKELETON_SHOOT, 1.0F, 1.0F / (this.getRandom().nextFloat() * 0.4F + 0.8F));
        this.level().addFreshEntity(arrow);
    }

    @Override
    public boolean canFireProjectileWeapon(ProjectileWeaponItem weapon) {
        // Only the bow item itself passes. A crossbow or any other ProjectileWeaponItem returns
        // false.
        return weapon == Items.BOW;
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);
        // Drops a single spoiled cheese at the mob's position, whatever the damage source or
        // recentlyHit.
        this.spawnAtLocation(PigMilk.SPOILED_CHEESE.get());
    }

    @Override
    public float getVoicePitch() {
        // The difference of two floats lies between -1 and 1, so the pitch falls between 0.2 and
        // 0.6 and averages 0.4.
        return 0.4F + (this.random.nextFloat() - this.random.nextFloat()) * 0.2f;
    }
}
