// Stand-in for Minecraft 1.21.1 (not the real one): MerchantOffer, with only the members this project calls.
package net.minecraft.world.item.trading;

import java.util.Optional;
import net.minecraft.world.item.ItemStack;

/** One trade: costs A (and optional B) for a result, usable maxUses times. */
public class MerchantOffer {
    private final ItemCost baseCostA;
    private final Optional<ItemCost> costB;
    private final ItemStack result;
    private int uses;
    private final int maxUses, xp;
    private final float priceMultiplier;

    public MerchantOffer(ItemCost baseCostA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this(baseCostA, Optional.empty(), result, maxUses, xp, priceMultiplier);
    }

    public MerchantOffer(ItemCost baseCostA, Optional<ItemCost> costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this(baseCostA, costB, result, 0, maxUses, xp, priceMultiplier);
    }

    public MerchantOffer(ItemCost baseCostA, Optional<ItemCost> costB, ItemStack result, int uses, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = baseCostA;
        this.costB = costB;
        this.result = result;
        this.uses = uses;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
    }

    public ItemCost getItemCostA() { return baseCostA; }
    public Optional<ItemCost> getItemCostB() { return costB; }
    public ItemStack getCostA() { return baseCostA.itemStack(); }
    public ItemStack getCostB() { return costB.map(ItemCost::itemStack).orElse(ItemStack.EMPTY); }
    public ItemStack getResult() { return result; }
    public ItemStack assemble() { return result.copy(); }
    public int getUses() { return uses; }
    public int getMaxUses() { return maxUses; }
    public int getXp() { return xp; }
    public float getPriceMultiplier() { return priceMultiplier; }
    public boolean isOutOfStock() { return uses >= maxUses; }
    public void increaseUses() { uses++; }
    public void resetUses() { uses = 0; }

    /** Whether the two offered stacks pay this trade. */
    public boolean satisfiedBy(ItemStack a, ItemStack b) {
        return baseCostA.test(a) && a.getCount() >= baseCostA.count()
                && costB.map(c -> c.test(b) && b.getCount() >= c.count()).orElse(true);
    }

    /** Pays the trade from the two stacks; false (nothing taken) if they do not satisfy it. */
    public boolean take(ItemStack a, ItemStack b) {
        if (!satisfiedBy(a, b)) return false;
        a.shrink(baseCostA.count());
        costB.ifPresent(c -> b.shrink(c.count()));
        return true;
    }
}
