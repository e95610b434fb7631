// Stand-in for Minecraft 1.21.1 (not the real one): ItemCost, with only the members this project calls.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** What a trade asks for: a count of one item. */
public record ItemCost(Item item, int count) {
    public ItemCost(ItemLike item, int count) { this(item.asItem(), count); }
    public ItemCost(ItemLike item) { this(item, 1); }

    public ItemStack itemStack() { return new ItemStack(item, count); }
    /** Whether stack is of this item (the count is checked by the offer). */
    public boolean test(ItemStack stack) { return stack.is(item); }
}
