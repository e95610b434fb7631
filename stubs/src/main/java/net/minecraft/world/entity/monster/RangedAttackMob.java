// Stand-in for Minecraft 1.21.1 (not the real one): RangedAttackMob, with only the members this project calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;

public interface RangedAttackMob {
    void performRangedAttack(LivingEntity target, float power);
}
