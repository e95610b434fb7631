// Stand-in for Minecraft 1.21.1 (not the real one): VillagerTrades, with only the members this project calls.
package net.minecraft.world.entity.npc;

import java.util.HashMap;
import java.util.Map;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import org.jetbrains.annotations.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.trading.MerchantOffer;

/** The trades each profession offers per level; the loaders' trade events fill it. */
public class VillagerTrades {
    public static final Map<VillagerProfession, Int2ObjectMap<ItemListing[]>> TRADES = new HashMap<>();

    @FunctionalInterface
    public interface ItemListing {
        @Nullable MerchantOffer getOffer(Entity trader, RandomSource random);
    }
}
