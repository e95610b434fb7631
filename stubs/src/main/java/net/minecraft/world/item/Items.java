// Stand-in for Minecraft 1.21.1 (not the real one): Items, with only the members this project calls.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.alchemy.PotionContents;

/** The vanilla items the project names, as plain items (block items are not needed here). */
public class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item BUCKET = register("bucket", new Item(new Item.Properties().stacksTo(16)));
    public static final Item MILK_BUCKET = register("milk_bucket", new Item(new Item.Properties().stacksTo(1).craftRemainder(BUCKET)));
    public static final Item GLASS_BOTTLE = register("glass_bottle", new Item(new Item.Properties()));
    public static final Item POTION = register("potion", new Item(potion()));
    public static final Item SPLASH_POTION = register("splash_potion", new Item(potion()));
    public static final Item LINGERING_POTION = register("lingering_potion", new Item(potion()));
    public static final Item ARROW = register("arrow", new Item(new Item.Properties()));
    public static final Item BOW = register("bow", new BowItem(new Item.Properties().durability(384)));
    /**
     * These are registered with bare properties, so they have no FOOD component. Unlike the real
     * apple, bread, beef and the other foods, Item.use never starts eating them, and both golden
     * apples keep common rarity with no glint.
     */
    public static final Item APPLE = register("apple");
    public static final Item BAMBOO = register("bamboo");
    public static final Item BEEF = register("beef");
    public static final Item BEETROOT = register("beetroot");
    public static final Item BEETROOT_SEEDS = register("beetroot_seeds");
    public static final Item BREAD = register("bread");
    public static final Item CACTUS = register("cactus");
    public static final Item CARROT = register("carrot");
    public static final Item CARVED_PUMPKIN = register("carved_pumpkin");
    public static final Item CHICKEN = register("chicken");
    public static final Item COOKED_BEEF = register("cooked_beef");
    public static final Item COOKED_CHICKEN = register("cooked_chicken");
    public static final Item COOKED_MUTTON = register("cooked_mutton");
    public static final Item COOKED_PORKCHOP = register("cooked_porkchop");
    public static final Item DANDELION = register("dandelion");
    public static final Item EMERALD = register("emerald");
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple");
    public static final Item GLOW_BERRIES = register("glow_berries");
    public static final Item GOLDEN_APPLE = register("golden_apple");
    public static final Item GOLDEN_CARROT = register("golden_carrot");
    public static final Item HAY_BLOCK = register("hay_block");
    public static final Item MELON_SEEDS = register("melon_seeds");
    public static final Item MUTTON = register("mutton");
    public static final Item PITCHER_POD = register("pitcher_pod");
    public static final Item PORKCHOP = register("porkchop");
    public static final Item POTATO = register("potato");
    public static final Item PUMPKIN_SEEDS = register("pumpkin_seeds");
    public static final Item SADDLE = register("saddle", new Item(new Item.Properties().stacksTo(1)));
    public static final Item SEAGRASS = register("seagrass");
    public static final Item SUGAR = register("sugar");
    public static final Item SWEET_BERRIES = register("sweet_berries");
    public static final Item TORCHFLOWER_SEEDS = register("torchflower_seeds");
    public static final Item WHEAT = register("wheat");
    public static final Item WHEAT_SEEDS = register("wheat_seeds");
    // What the parts' recipes name (block items are plain items here too).
    public static final Item BREWING_STAND = register("brewing_stand");
    public static final Item CAULDRON = register("cauldron");
    public static final Item GLASS = register("glass");
    public static final Item IRON_INGOT = register("iron_ingot");
    public static final Item IRON_NUGGET = register("iron_nugget");
    public static final Item OAK_PLANKS = register("oak_planks");
    public static final Item OAK_SLAB = register("oak_slab");
    public static final Item SMOOTH_STONE = register("smooth_stone");
    public static final Item STICK = register("stick");
    public static final Item STRING = register("string");
    public static final Item TRIPWIRE_HOOK = register("tripwire_hook");

    // The item tags those recipes name (no data packs here), with the items above that belong to them.
    static {
        // The real planks and slabs tags hold every wood and stone variant; here each holds only
        // the one item named.
        TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace("planks")).add(OAK_PLANKS);
        TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace("slabs")).add(OAK_SLAB);
    }

    private static Item.Properties potion() { return new Item.Properties().stacksTo(1).component(DataComponents.POTION_CONTENTS, PotionContents.EMPTY); }

    private static Item register(String id) { return register(id, new Item(new Item.Properties())); }

    private static Item register(String id, Item item) { return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(id), item); }
}
