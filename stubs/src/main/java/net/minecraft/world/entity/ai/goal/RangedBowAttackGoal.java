// Stand-in for Minecraft 1.21.1 (not the real one): RangedBowAttackGoal, with only the members this project calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.item.ProjectileWeaponItem;

/**
 * With a usable bow in hand, approaches the target to within the attack radius, draws for 20
 * ticks while it sees the target, then shoots (performRangedAttack) and waits the interval.
 */
public class RangedBowAttackGoal<T extends Monster & RangedAttackMob> extends Goal {
    private final T mob;
    private final double speedModifier;
    private final int attackIntervalMin;
    private final float attackRadiusSqr;
    private int attackTime = -1;
    private int seeTime;

    public RangedBowAttackGoal(T mob, double speedModifier, int attackIntervalMin, float attackRadius) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.attackIntervalMin = attackIntervalMin;
        this.attackRadiusSqr = attackRadius * attackRadius;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    protected boolean isHoldingBow() {
        // Any projectile weapon in the main hand counts here, while the game requires a bow in
        // either hand.
        return mob.getMainHandItem().getItem() instanceof ProjectileWeaponItem weapon && mob.canFireProjectileWeapon(weapon);
    }

    @Override public boolean canUse() { return mob.getTarget() != null && isHoldingBow(); }
    @Override public boolean canContinueToUse() { return (canUse() || !mob.getNavigation().isDone()) && isHoldingBow(); }
    @Override public void start() { mob.setAggressive(true); }

    @Override
    public void stop() {
        mob.setAggressive(false);
        seeTime = 0;
        attackTime = -1;
        mob.stopUsingItem();
    }

    @Override public boolean requiresUpdateEveryTick() { return true; }

    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        if (target == null) return;
        double distSqr = mob.distanceToSqr(target);
        boolean canSee = mob.hasLineOfSight(target);
        if (canSee != seeTime > 0) seeTime = 0;
        seeTime += canSee ? 1 : -1;
        // The game also strafes sideways, and backwards when close, while standing within the
        // radius; this stub has no strafing and only stops.
        if (distSqr <= attackRadiusSqr && seeTime >= 20) mob.getNavigation().stop();
        else mob.getNavigation().moveTo(target, speedModifier);
        mob.getLookControl().setLookAt(target, 30.0F, 30.0F);
        if (mob.isUsingItem()) {
            if (!canSee && seeTime < -60) {
                mob.stopUsingItem();
            } else if (canSee && mob.getTicksUsingItem() >= 20) {
                float draw = mob.getTicksUsingItem() / 20.0F;
                draw = Math.min((draw * draw + draw * 2.0F) / 3.0F, 1.0F);
                mob.stopUsingItem();
                mob.performRangedAttack(target, draw);
                attackTime = attackIntervalMin;
            }
        } else if (--attackTime <= 0 && seeTime >= -60) {
            // The bow is always drawn with the main hand here; the game uses the hand that holds
            // the bow.
            mob.startUsingItem(InteractionHand.MAIN_HAND);
        }
    }
}
