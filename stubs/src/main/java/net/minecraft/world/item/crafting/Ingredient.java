// Stand-in for Minecraft 1.21.1 (not the real one): Ingredient, with only the members this project calls.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.function.Predicate;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** Matches stacks of any of its items. */
public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(new Item[0]);
    private final Item[] items;

    private Ingredient(Item[] items) { this.items = items; }

    public static Ingredient of(ItemLike... items) { return new Ingredient(Arrays.stream(items).map(ItemLike::asItem).toArray(Item[]::new)); }

    public ItemStack[] getItems() { return Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new); }
    public boolean isEmpty() { return items.length == 0; }
    @Override public boolean test(ItemStack stack) {
        if (stack == null) return false;
        for (Item i : items) if (stack.is(i)) return true;
        return false;
    }
}
