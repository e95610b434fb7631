// Stand-in for Minecraft 1.21.1 (not the real one): TargetingConditions, with only the members this project calls.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Whether one entity may target another: alive, selector, range, line of sight, and (combat) attackable. */
public class TargetingConditions {
    public static final TargetingConditions DEFAULT = forCombat();
    private final boolean isCombat;
    private double range = -1.0;
    private boolean checkLineOfSight = true;
    private @Nullable Predicate<LivingEntity> selector;

    private TargetingConditions(boolean isCombat) { this.isCombat = isCombat; }

    public static TargetingConditions forCombat() { return new TargetingConditions(true); }

    public TargetingConditions range(double range) { this.range = range; return this; }
    public TargetingConditions selector(@Nullable Predicate<LivingEntity> selector) { this.selector = selector; return this; }
    public TargetingConditions ignoreLineOfSight() { checkLineOfSight = false; return this; }

    public boolean test(@Nullable LivingEntity attacker, LivingEntity target) {
        if (attacker == target || !target.canBeSeenByAnyone()) return false;
        if (selector != null && !selector.test(target)) return false;
        if (attacker == null) return !isCombat || target.canBeSeenAsEnemy();
        if (isCombat && !attacker.canAttack(target)) return false;
        // Minecraft scales the range by the target's visibility and never lets it drop below 2
        // blocks; this stub compares the raw range.
        if (range > 0 && attacker.distanceToSqr(target) > range * range) return false;
        return !checkLineOfSight || !(attacker instanceof Mob mob) || mob.hasLineOfSight(target);
    }
}
