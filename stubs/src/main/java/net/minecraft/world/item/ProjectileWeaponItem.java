// Stand-in for Minecraft 1.21.1 (not the real one): ProjectileWeaponItem, with only the members this project calls.
package net.minecraft.world.item;

import java.util.function.Predicate;

public abstract class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(Item.Properties properties) { super(properties); }

    /** Which stacks it can shoot. */
    public abstract Predicate<ItemStack> getAllSupportedProjectiles();
    public Predicate<ItemStack> getSupportedHeldProjectiles() { return getAllSupportedProjectiles(); }
    public abstract int getDefaultProjectileRange();
}
