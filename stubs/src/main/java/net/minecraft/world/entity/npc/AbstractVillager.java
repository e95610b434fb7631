// Stand-in for Minecraft 1.21.1 (not the real one): AbstractVillager, with only the members this project calls.
package net.minecraft.world.entity.npc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

/** A trading mob; its offers are made on first request by updateTrades(). */
public abstract class AbstractVillager extends AgeableMob {
    protected MerchantOffers offers;

    protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) { super(type, level); }

    public MerchantOffers getOffers() {
        if (offers == null) {
            offers = new MerchantOffers();
            updateTrades();
        }
        return offers;
    }

    protected abstract void updateTrades();

    /** Adds up to max offers from listings picked at random without repeats. */
    protected void addOffersFromItemListings(MerchantOffers givenOffers, VillagerTrades.ItemListing[] listings, int max) {
        List<VillagerTrades.ItemListing> pool = new ArrayList<>(Arrays.asList(listings));
        int added = 0;
        while (added < max && !pool.isEmpty()) {
            MerchantOffer offer = pool.remove(random.nextInt(pool.size())).getOffer(this, random);
            if (offer != null) { givenOffers.add(offer); added++; }
        }
    }
}
