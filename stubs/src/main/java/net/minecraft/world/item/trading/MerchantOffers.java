// Stand-in for Minecraft 1.21.1 (not the real one): MerchantOffers, with only the members this project calls.
package net.minecraft.world.item.trading;

import java.util.ArrayList;

public class MerchantOffers extends ArrayList<MerchantOffer> {
}
