// Stand-in for Minecraft 1.21.1 (not the real one): ItemLike, with only the members this project calls.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
