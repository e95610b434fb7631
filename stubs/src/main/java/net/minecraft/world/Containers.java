// Stand-in for Minecraft 1.21.1 (not the real one): Containers, with only the members this project calls.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Drops items into the world as item entities. */
public class Containers {
    public static void dropContents(Level level, BlockPos pos, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), container.getItem(i));
    }

    /** One item entity for the whole stack, at the middle of the block at x, y, z. The stack given is emptied. */
    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        if (stack.isEmpty() || level.isClientSide()) return;
        level.addFreshEntity(new ItemEntity(level, x + 0.5, y + 0.5, z + 0.5, stack.split(stack.getCount())));
    }
}
