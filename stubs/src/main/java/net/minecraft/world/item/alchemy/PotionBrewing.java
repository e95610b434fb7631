// Stand-in for Minecraft 1.21.1 (not the real one): PotionBrewing, with only the members this project calls.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.brewing.IBrewingRecipe;

/** The brewing stand's recipes (here only those added through the Builder, as NeoForge's addRecipe does). */
public record PotionBrewing(List<IBrewingRecipe> recipes) {
    public boolean isIngredient(ItemStack ingredient) { return recipes.stream().anyMatch(r -> r.isIngredient(ingredient)); }
    public boolean hasMix(ItemStack input, ItemStack ingredient) { return !mix(ingredient, input).isEmpty(); }

    /** The first recipe's output for this bottle and ingredient, or ItemStack.EMPTY. */
    public ItemStack mix(ItemStack ingredient, ItemStack input) {
        for (IBrewingRecipe r : recipes) {
            ItemStack out = r.getOutput(input, ingredient);
            if (!out.isEmpty()) return out;
        }
        return ItemStack.EMPTY;
    }

    public static class Builder {
        private final List<IBrewingRecipe> recipes = new ArrayList<>();

        public Builder(FeatureFlagSet enabledFeatures) {}

        public void addRecipe(IBrewingRecipe recipe) { recipes.add(recipe); }
        public PotionBrewing build() { return new PotionBrewing(List.copyOf(recipes)); }
    }
}
