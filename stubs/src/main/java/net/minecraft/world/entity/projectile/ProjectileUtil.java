// Stand-in for Minecraft 1.21.1 (not the real one): ProjectileUtil, with only the members this project calls.
package net.minecraft.world.entity.projectile;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ProjectileUtil {
    /** A new arrow at the shooter's eyes, owned by it, with base damage from the draw velocity. */
    public static AbstractArrow getMobArrow(LivingEntity shooter, ItemStack arrowStack, float velocity, @Nullable ItemStack weapon) {
        Arrow arrow = new Arrow(shooter.level(), shooter, arrowStack.copyWithCount(1), weapon);
        arrow.setBaseDamageFromMob(velocity);
        return arrow;
    }
}
