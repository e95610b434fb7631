// Stand-in for NeoForge (not the real one): IBrewingRecipe, with only the members this project calls.
package net.neoforged.neoforge.common.brewing;

import net.minecraft.world.item.ItemStack;

/** A brewing-stand recipe decided by code: bottle (input) + top slot (ingredient) -> output. */
public interface IBrewingRecipe {
    boolean isInput(ItemStack input);

    boolean isIngredient(ItemStack ingredient);

    /** ItemStack.EMPTY when the pair does not brew. */
    ItemStack getOutput(ItemStack input, ItemStack ingredient);
}
