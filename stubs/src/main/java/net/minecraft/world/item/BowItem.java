// Stand-in for Minecraft 1.21.1 (not the real one): BowItem, with only the members this project calls.
package net.minecraft.world.item;

import java.util.function.Predicate;

/** Shoots arrows (the shooting itself is done by whoever holds it). */
public class BowItem extends ProjectileWeaponItem {
    public BowItem(Item.Properties properties) { super(properties); }

    @Override public Predicate<ItemStack> getAllSupportedProjectiles() { return stack -> stack.is(Items.ARROW); }
    @Override public int getDefaultProjectileRange() { return 15; }
    @Override public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.BOW; }
}
