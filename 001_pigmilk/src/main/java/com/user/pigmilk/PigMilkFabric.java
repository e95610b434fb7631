/*
 * Registers a dairy-themed Fabric mod's content: items, potions, effects, blocks, block entity
 * types, entities, spawn eggs, menus, a point of interest and a villager profession. Each
 * registration is a static field, so it runs once, in source order, when the class loads.
 * onInitialize then does the work that needs those fields: it builds the creative tab, registers
 * networking and sets the cheese golem sync handler. It also gives each entity type its default
 * attributes and maps every fermentation barrel state to the dairyman POI by reflection.
 * createColoredPotion links the tab to the potion registry: it turns a registered potion path into
 * a tinted stack.
 */
package com.user.pigmilk;

import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Optional;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1814;
import net.minecraft.class_1826;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3852;
import net.minecraft.class_3917;
import net.minecraft.class_4081;
import net.minecraft.class_4158;
import net.minecraft.class_4174;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_5601;
import net.minecraft.class_6880;
import net.minecraft.class_7477;
import net.minecraft.class_7701;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9334;

/**
 * Static fields initialize top to bottom, and many read earlier ones (PIG_MILK_BUCKET reads
 * PIG_SPIRIT, MILK_SILO_ITEM reads MILK_SILO, FERMENTATION_BARREL_BE reads FERMENTATION_BARREL). A
 * field moved above the one it reads would see null at class load.
 */
public class PigMilkFabric implements ModInitializer {
    /**
     * Namespace for every identifier in this class.
     */
    public static final String MODID = "pigmilk";


    /**
     * Shared type for all six milk buckets. It replaces the use animation, both sound hooks and
     * the finishing step of class_1792. Effects still come from each bucket's food component, set
     * where the field is registered.
     */
    private static class MilkBucketItem extends class_1792 {
        public MilkBucketItem(class_1792.class_1793 properties) {
            super(properties);
        }

        @Override
        public class_1839 method_7853(class_1799 stack) {
            // The same class_1839 value comes back for every stack, so all buckets share one use
            // animation.
            return class_1839.field_8946;
        }

        /**
         * This hook and method_21830 below both return class_3417.field_20613, so the two hooks
         * play the same sound.
         */
        @Override
        public class_3414 method_21831() {
            return class_3417.field_20613;
        }

        @Override
        public class_3414 method_21830() {
            return class_3417.field_20613;
        }

        /**
         * Returns the stack the user is left holding after use finishes. The choice depends only
         * on the entity, not on which bucket was used.
         */
        @Override
        public class_1799 method_7861(class_1799 stack, class_1937 level, class_1309 entity) {
            // The base step runs first so its handling of the stack still happens. Its return
            // value is dropped, because the ternary below decides what comes back.
            super.method_7861(stack, level, entity);
            // A class_1657 whose method_31549() has field_7477 set keeps the same stack object.
            // Any other entity, including a non-player class_1309, gets a fresh single
            // class_1802.field_8550 stack. That is the same item each bucket passes to
            // method_7896.
            return entity instanceof class_1657 player && player.method_31549().field_7477
                    ? stack
                    : new class_1799(class_1802.field_8550);
        }
    }

    /**
     * A single-stack item that opens MilksBookScreen through openBookScreen when used.
     */
    public static class MilksBookItem extends class_1792 {
        public MilksBookItem(class_1792.class_1793 properties) {
            super(properties);
        }

        /**
         * Only the side where level.method_8608() is true opens the screen. Both sides return the
         * held stack, so using the book never consumes or replaces it.
         */
        public class_1271<class_1799> method_7836(class_1937 level, class_1657 player,
                                                  class_1268 hand) {
            // The screen opens only when method_8608() is true. On the other side this call is
            // skipped and only the result below is produced.
            if (level.method_8608()) {
                openBookScreen();
            }
            // The boolean passed to method_29237 is the same method_8608() value, so the result
            // differs by side while the stack is always the one in the given hand.
            return class_1271.method_29237(player.method_5998(hand), level.method_8608());
        }

        @Override
        public boolean method_7886(class_1799 stack) {
            // Returns true for every stack, whatever its contents.
            return true;
        }

        private void openBookScreen() {
            MilksBookScreen.open();
        }
    }

    /**
     * The three spirit effects are registered in field_41174 as CustomMobEffect values, each with
     * a class_4081 and a colour int. LLAMA_SPIRIT and GOAT_SPIRIT use field_18271, while
     * PIG_SPIRIT uses field_18273.
     */
    public static final class_1291 LLAMA_SPIRIT =
            class_2378.method_10230(
                    class_7923.field_41174,
                    class_2960.method_60655(MODID, "llama_spirit"),
                    new CustomMobEffect(class_4081.field_18271, 0xAA7744)
            );
    public static final class_1291 GOAT_SPIRIT =
            class_2378.method_10230(
                    class_7923.field_41174,
                    class_2960.method_60655(MODID, "goat_spirit"),
                    new CustomMobEffect(class_4081.field_18271, 0x888888)
            );
    /**
     * Must stay above PIG_MILK_BUCKET, whose food component wraps this value through method_47983
     * during its own initializer.
     */
    public static final class_1291 PIG_SPIRIT =
            class_2378.method_10230(
                    class_7923.field_41174,
                    class_2960.method_60655(MODID, "pig_spirit"),
                    new CustomMobEffect(class_4081.field_18273, 0xFF88AA)
            );

    /**
     * Template shared by all six buckets: stack size 1 via method_7889(1), remainder
     * class_1802.field_8550 via method_7896 (matching what method_7861 hands back), and a food
     * component started with method_19240. This one adds a single class_1293 built from
     * (field_5913, 1200, 1) with weight 1.0f.
     */
    public static final class_1792 CAMEL_MILK_BUCKET =
            class_2378.method_10230(
                    class_7923.field_41178,
                    class_2960.method_60655(MODID, "camel_milk_bucket"),
                    new MilkBucketItem(
                            new class_1792.class_1793()
                                    .method_7889(1)
                                    .method_7896(class_1802.field_8550)
                                    .method_19265(
                                            new class_4174.class_4175()
                                                    .method_19240()
                                                    .method_19239(new class_1293(class_1294.field_5913, 1200, 1), 1.0f)
                                                    .method_19242()
                                    )
                    )
            );
    /**
     * Two effect entries, both with 1.0f: a vanilla class_1294.field_5916 entry with 400, 0, and
     * the mod's PIG_SPIRIT with 1200, 0. The custom effect goes through field_41174.method_47983
     * because class_1293 is given a registry entry here, not the raw class_1291.
     */
    public static final class_1792 PIG_MILK_BUCKET =
            class_2378.method_10230(
                    class_7923.field_41178,
                    class_2960.method_60655(MODID, "pig_milk_bucket"),
                    new MilkBucketItem(
                            new class_1792.class_1793()
                                    .method_7889(1)
                                    .method_7896(class_1802.field_8550)
                                    .method_19265(
                                            new class_4174.class_4175()
                                                    .method_19240()
                                                    .method_19239(new class_1293(class_1294.field_5916, 400, 0), 1.0f)
                                                    .method_19239(new class_1293(class_7923.field_41174.method_47983(PIG_SPIRIT), 1200, 0), 1.0f)
                                                    .method_19242()
                                    )
                    )
            );
    /**
     * Same template as the camel bucket, with class_1294.field_5904 at 1200, 1.
     */
    public static final class_1792 SHEEP_MILK_BUCKET =
            class_2378.method_10230(
                    class_7923.field_41178,
                    class_2960.method_60655(MODID, "sheep_milk_bucket"),
                    new MilkBucketItem(
                            new class_1792.class_1793()
                                    .method_7889(1)
                                    .method_7896(class_1802.field_8550)
                                    .method_19265(
                                            new class_4174.class_4175()
                                                    .method_19240()
                                                    .method_19239(new class_1293(class_1294.field_5904, 1200, 1), 1.0f)
                                                    .method_19242()
                                    )
                    )
            );
    /**
     * The only entry is the mod's GOAT_SPIRIT, wrapped the same way as PIG_SPIRIT. GOAT_SPIRIT
     * must therefore stay above this field.
     */
    public static final class_1792 GOAT_MILK_BUCKET =
            class_2378.method_10230(
                    class_7923.field_41178,
                    class_2960.method_60655(MODID, "goat_milk_bucket"),
                    new MilkBucketItem(
                            new class_1792.class_1793()
                                    .method_7889(1)
                                    .method_7896(class_1802.field_8550)
                                    .method_19265(
                                            new class_4174.class_4175()
                                                    .method_19240()
                                                    .method_19239(new class_1293(class_7923.field_41174.method_47983(GOAT_SPIRIT), 1200, 0), 1.0f)
                                                    .method_19242()
                                    )
                    )
            );
    /**
     * Two vanilla entries, both 400, 0: field_5916, which the pig bucket also uses, and
     * field_5899.
     */
    public static final class_1792 CURDLED_MILK_BUCKET =
            class_2378.method_10230(
                    class_7923.field_41178,
                    class_2960.method_60655(MODID, "curdled_milk_bucket"),
                    new MilkBucketItem(
                            new class_1792.class_1793()
                                    .method_7889(1)
                                    .method_7896(class_1802.field_8550)
                                    .method_19265(
                                            new class_4174.class_4175()
                                                    .method_19240()
                                                    .method_19239(new class_1293(class_1294.field_5916, 400, 0), 1.0f)
                                                    .method_19239(new class_1293(class_1294.field_5899, 400, 0), 1.0f)
                                                    .method_19242()
                                    )
                    )
            );
    /**
     * A plain class_1792 with no remainder, no stack limit and no method_7894 call. Its food uses
     * method_19238(2) and method_19237(0.1f) plus the same two entries as the curdled bucket,
     * halved from 400 to 200.
     */
    public static final class_1792 SPOILED_CHEESE =
            class_2378.method_10230(
                    class_7923.field_41178,
                    class_2960.method_60655(MODID, "spoiled_cheese"),
                    new class_1792(
                            new class_1792.class_1793()
                                    .method_19265(
                                            new class_4174.class_4175()
                                                    .method_19238(2)
                                                    .method_19237(0.1f)
                                                    .method_19239(new class_1293(class_1294.field_5916, 200, 0), 1.0f)
                                                    .method_19239(new class_1293(class_1294.field_5899, 200, 0), 1.0f)
                                                    .method_19242()
                                    )
                    )
            );
    /**
     * Each cheese is an anonymous class_1792 subclass whose only override adds a tooltip line. The
     * rest of its behaviour comes from the properties: a class_1814 value via method_7894, then
     * method_19238, method_19237 and one or two class_1293 entries.
     */
    public static final class_1792 PIG_CHEESE =
            class_2378.method_10230(
                    class_7923.field_41178,
                    class_2960.method_60655(MODID, "pig_cheese"),
                    new class_1792(
                            new class_1792.class_1793()
                                    .method_7894(class_1814.field_8907)
                                    .method_19265(new class_4174.class_4175()
                                            .method_19238(8)
                                            .method_19237(0.8f)
                                            .method_19239(new class_1293(class_1294.field_5924, 200, 0), 1.0f)
                                            .method_19242())) {
                        @Override
                        public void method_7851(class_1799 stack, class_1792.class_9635 context,
                                                List<class_2561> tooltipComponents,
                                                class_1836 tooltipFlag) {
                            // The string passed to method_43471 follows the pattern
                            // tooltip.pigmilk.<registry path>. Each cheese below repeats this with
                            // its own path, so a renamed item needs its key changed here too.
                            tooltipComponents.add(
                                    class_2561.method_43471("tooltip.pigmilk.pig_cheese")
                                            .method_27692(class_124.field_1080)
                            );
                        }
                    }
            );
    /**
     * Uses method_19238(6) and method_19237(0.6f), the same first-value-over-ten pairing as pig
     * (8, 0.8f) and camel (7, 0.7f). Its one entry is field_5907 at 400, 0.
     */
    public static final class_1792 SHEEP_CHEESE =
            class_2378.method_10230(
                    class_7923.field_41178,
                    class_2960.method_60655(MODID, "sheep_cheese"),
                    new class_1792(
                            new class_1792.class_1793()
                                    .method_7894(class_1814.field_8906)
                                    .method_19265(new class_4174.class_4175()
                                            .method_19238(6)
                                            .method_19237(0.6f)
                                            .method_19239(new class_1293(class_1294.field_5907, 400, 0), 1.0f)
                                            .method_19242())) {
                        @Override
                        public void method_7851(class_1799 stack, class_1792.class_9635 context,
                                                List<class_2561> tooltipComponents,
                                                class_1836 tooltipFlag) {
                            tooltipComponents.add(
                                    class_2561.method_43471("tooltip.pigmilk.sheep_cheese")
                                            .method_27692(class_124.field_1080)
                            );
                        }
                    }
            );
    /**
     * Uses class_1814.field_8903, which AGED_CHEESE also uses, with 9 and 1.0f and an entry of
     * field_5917 at 600, 1.
     */
    public static final class_1792 GOAT_CHEESE =
            class_2378.method_10230(
                    class_7923.field_41178,
                    class_2960.method_60655(MODID, "goat_cheese"),
                    new class_1792(
                            new class_1792.class_1793()
                                    .method_7894(class_1814.field_8903)
                                    .method_19265(new class_4174.class_4175()
                                            .method_19238(9)
                                            .method_19237(1.0f)
                                            .method_19239(new class_1293(class_1294.field_5917, 600, 1), 1.0f)
                                            .method_19242())) {
                        @Override
                        public void method_7851(class_1799 stack, class_1792.class_9635 context,
                                                List<class_2561> tooltipComponents,
                                                class_1836 tooltipFlag) {
                            tooltipComponents.add(
                                    class_2561.method_43471("tooltip.pigmilk.goat_cheese")
                                            .method_27692(class_124.field_1080)
                            );
                        }
                    }
            );
    /**
     * Shares class_1814.field_8907 with PIG_CHEESE. Its entry, field_5904 at 400, 0, is the same
     * effect the sheep bucket gives at 1200, 1.
     */
    public static final class_1792 CAMEL_CHEESE =
            class_2378.method_10230(
                    class_7923.field_41178,
                    class_2960.method_60655(MODID, "camel_cheese"),
                    new class_1792(
                            new class_1792.class_1793()
                                    .method_7894(class_1814.field_8907)
                                    .method_19265(new class_4174.class_4175()
                                            .method_19238(7)
                                            .method_19237(0.7f)
                                            .method_19239(new class_1293(class_1294.field_5904, 400, 0), 1.0f)
                                            .method_19242())) {
                        @Override
                        public void method_7851(class_1799 stack, class_1792.class_9635 context,
                                                List<class_2561> tooltipComponents,
                                                class_1836 tooltipFlag) {
                            tooltipComponents.add(
                                    class_2561.method_43471("tooltip.pigmilk.camel_cheese")
                                            .method_27692(class_124.field_1080)
                            );
                        }
                    }
            );
    /**
     * Uses the highest numbers among the five animal cheeses (10 and 1.2f), and
     * class_1294.field_5913 with the third argument 2, against 1 in the camel bucket.
     */
    public static final class_1792 LLAMA_CHEESE =
            class_2378.method_10230(
                    class_7923.field_41178,
                    class_2960.method_60655(MODID, "llama_cheese"),
                    new class_1792(
                            new class_1792.class_1793()
                                    .method_7894(class_1814.field_8904)
                                    .method_19265(new class_4174.class_4175()
                                            .method_19238(10)
                                            .method_19237(1.2f)
                                            .method_19239(new class_1293(class_1294.field_5913, 600, 2), 1.0f)
                                            .method_19242())) {
                        @Override
                        public void method_7851(class_1799 stack, class_1792.class_9635 context,
                                                List<class_2561> tooltipComponents,
                                                class_1836 tooltipFlag) {
                            tooltipComponents.add(
                                    class_2561.method_43471("tooltip.pigmilk.llama_cheese")
                                            .method_27692(class_124.field_1080)
                            );
                        }
                    }
            );
    /**
     * What a cheese rack yields once its cheese is ready.
     */
    public static final class_1792 AGED_CHEESE =
            class_2378.method_10230(
                    class_7923.field_41178,
                    class_2960.method_60655(MODID, "aged_cheese"),
                    new class_1792(
                            new class_1792.class_1793()
                                    .method_7894(class_1814.field_8903)
                                    .method_19265(new class_4174.class_4175()
                                            .method_19238(10)
                                            .method_19237(1.2f)
                                            .method_19239(new class_1293(class_1294.field_5924, 200, 1), 1.0f)
                                            .method_19239(new class_1293(class_1294.field_5910, 600, 0), 1.0f)
                                            .method_19242())) {
                        // Differs from the animal cheeses' tooltip only in the style:
                        // class_124.field_1065 instead of field_1080.
                        @Override
                        public void method_7851(class_1799 stack, class_1792.class_9635 context,
                                                List<class_2561> tooltipComponents,
                                                class_1836 tooltipFlag) {
                            tooltipComponents.add(
                                    class_2561.method_43471("tooltip.pigmilk.aged_cheese")
                                            .method_27692(class_124.field_1065)
                            );
                        }
                    }
            );
    /**
     * Same pattern as the goat bucket, with LLAMA_SPIRIT, which is declared near the top and so is
     * already set here.
     */
    public static final class_1792 LLAMA_MILK_BUCKET =
            class_2378.method_10230(
                    class_7923.field_41178,
                    class_2960.method_60655(MODID, "llama_milk_bucket"),
                    new MilkBucketItem(
                            new class_1792.class_1793()
                                    .method_7889(1)
                                    .method_7896(class_1802.field_8550)
                                    .method_19265(
                                            new class_4174.class_4175()
                                                    .method_19240()
                                                    .method_19239(new class_1293(class_7923.field_41174.method_47983(LLAMA_SPIRIT), 1200, 0), 1.0f)
                                                    .method_19242()
                                    )
                    )
            );
    /**
     * No food component and a stack size of 1. Its behaviour is entirely in MilksBookItem.
     */
    public static final class_1792 MILKS_BOOK =
            class_2378.method_10230(
                    class_7923.field_41178,
                    class_2960.method_60655(MODID, "milks_book"),
                    new MilksBookItem(new class_1792.class_1793().method_7889(1))
            );
    /**
     * The five potions are registered in field_41179 under pig_milk, sheep_milk, goat_milk,
     * camel_milk and llama_milk. Those exact paths are what createColoredPotion looks up. This is
     * the only one built from two class_1293 entries.
     */
    public static final class_1842 PIG_MILK_POTION =
            class_2378.method_10230(
                    class_7923.field_41179,
                    class_2960.method_60655(MODID, "pig_milk"),
                    new class_1842(
                            new class_1293(class_1294.field_5916, 400, 0),
                            new class_1293(class_1294.field_5909, 400, 2)
                    )
            );
    /**
     * Same single-entry shape as the goat, camel and llama potions: one effect with 3600, 0 (llama
     * uses 3600, 1).
     */
    public static final class_1842 SHEEP_MILK_POTION =
            class_2378.method_10230(
                    class_7923.field_41179,
                    class_2960.method_60655(MODID, "sheep_milk"),
                    new class_1842(new class_1293(class_1294.field_5918, 3600, 0))
            );
    public static final class_1842 GOAT_MILK_POTION =
            class_2378.method_10230(
                    class_7923.field_41179,
                    class_2960.method_60655(MODID, "goat_milk"),
                    new class_1842(new class_1293(class_1294.field_5904, 3600, 0))
            );
    public static final class_1842 CAMEL_MILK_POTION =
            class_2378.method_10230(
                    class_7923.field_41179,
                    class_2960.method_60655(MODID, "camel_milk"),
                    new class_1842(new class_1293(class_1294.field_5906, 3600, 0))
            );
    public static final class_1842 LLAMA_MILK_POTION =
            class_2378.method_10230(
                    class_7923.field_41179,
                    class_2960.method_60655(MODID, "llama_milk"),
                    new class_1842(new class_1293(class_1294.field_5913, 3600, 1))
            );
    /**
     * The lambda given to method_26245 returns false for every state, level and position.
     * method_22488 is also applied, as on the rack, mousetrap and stalactite.
     */
    public static final class_2248 MILK_SILO =
            class_2378.method_10230(
                    class_7923.field_41175,
                    class_2960.method_60655(MODID, "milk_silo"),
                    new MilkSiloBlock(
                            class_4970.class_2251.method_9637()
                                    .method_9632(2.5f)
                                    .method_22488()
                                    .method_26245((state, level, pos) -> false)
                    )
            );
    /**
     * The block and its class_1747 item use the same path milk_silo. They sit in separate
     * registries (field_41175 and field_41178), so the shared path is expected. The same holds for
     * each block and item pair below.
     */
    public static final class_1792 MILK_SILO_ITEM =
            class_2378.method_10230(
                    class_7923.field_41178,
                    class_2960.method_60655(MODID, "milk_silo"),
                    new class_1747(MILK_SILO, new class_1792.class_1793())
            );
    /**
     * The barrel and the mixer below both use method_9632(2.0f) and differ only in the class_2498
     * passed to method_9626.
     */
    public static final class_2248 FERMENTATION_BARREL =
            class_2378.method_10230(
                    class_7923.field_41175,
                    class_2960.method_60655(MODID, "fermentation_barrel"),
                    new FermentationBarrelBlock(
                            class_4970.class_2251.method_9637()
                                    .method_9632(2.0f)
                                    .method_9626(class_2498.field_11547)
                    )
            );
    public static final class_2248 MILK_MIXER =
            class_2378.method_10230(
                    class_7923.field_41175,
                    class_2960.method_60655(MODID, "milk_mixer"),
                    new MilkMixerBlock(
                            class_4970.class_2251.method_9637()
                                    .method_9632(2.0f)
                                    .method_9626(class_2498.field_11533)
                    )
            );
    public static final class_1792 FERMENTATION_BARREL_ITEM =
            class_2378.method_10230(
                    class_7923.field_41178,
                    class_2960.method_60655(MODID, "fermentation_barrel"),
                    new class_1747(FERMENTATION_BARREL, new class_1792.class_1793())
            );
    public static final class_1792 MILK_MIXER_ITEM =
            class_2378.method_10230(
                    class_7923.field_41178,
                    class_2960.method_60655(MODID, "milk_mixer"),
                    new class_1747(MILK_MIXER, new class_1792.class_1793())
            );
    /**
     * The rack shares class_2498.field_11547 with the barrel and mousetrap, and adds method_22488.
     */
    public static final class_2248 CHEESE_RACK =
            class_2378.method_10230(
                    class_7923.field_41175,
                    class_2960.method_60655(MODID, "cheese_rack"),
                    new CheeseRackBlock(
                            class_4970.class_2251.method_9637()
                                    .method_9632(1.5f)
                                    .method_9626(class_2498.field_11547)
                                    .method_22488()
                    )
            );
    public static final class_2248 MOUSETRAP =
            class_2378.method_10230(
                    class_7923.field_41175,
                    class_2960.method_60655(MODID, "mousetrap"),
                    new MousetrapBlock(
                            class_4970.class_2251.method_9637()
                                    .method_9632(0.8f)
                                    .method_9626(class_2498.field_11547)
                                    .method_22488()
                    )
            );
    /**
     * Sets no class_2498, unlike the rack and mousetrap, so it keeps whatever sound the builder
     * starts with.
     */
    public static final class_2248 DRIPPING_CHEESE_STALACTITE =
            class_2378.method_10230(
                    class_7923.field_41175,
                    class_2960.method_60655(MODID, "dripping_cheese_stalactite"),
                    new DrippingCheeseStalactiteBlock(
                            class_4970.class_2251.method_9637()
                                    .method_9632(1.0f)
                                    .method_22488()
                    )
            );
    public static final class_1792 CHEESE_RACK_ITEM =
            class_2378.method_10230(
                    class_7923.field_41178,
                    class_2960.method_60655(MODID, "cheese_rack"),
                    new class_1747(CHEESE_RACK, new class_1792.class_1793())
            );
    public static final class_1792 MOUSETRAP_ITEM =
            class_2378.method_10230(
                    class_7923.field_41178,
                    class_2960.method_60655(MODID, "mousetrap"),
                    new class_1747(MOUSETRAP, new class_1792.class_1793())
            );
    public static final class_1792 DRIPPING_CHEESE_STALACTITE_ITEM =
            class_2378.method_10230(
                    class_7923.field_41178,
                    class_2960.method_60655(MODID, "dripping_cheese_stalactite"),
                    new class_1747(DRIPPING_CHEESE_STALACTITE, new class_1792.class_1793())
            );
    /**
     * Each block entity type pairs a constructor reference with exactly one block through
     * method_20528, then calls method_11034 with null. Only the rack needs the lambda form
     * explained below.
     */
    public static final class_2591<FermentationBarrelBlockEntity> FERMENTATION_BARREL_BE =
            class_2378.method_10230(
                    class_7923.field_41181,
                    class_2960.method_60655(MODID, "fermentation_barrel"),
                    class_2591.class_2592.method_20528(
                            FermentationBarrelBlockEntity::new,
                            FERMENTATION_BARREL
                    ).method_11034(null)
            );
    public static final class_2591<MilkSiloBlockEntity> MILK_SILO_BE =
            class_2378.method_10230(
                    class_7923.field_41181,
                    class_2960.method_60655(MODID, "milk_silo"),
                    class_2591.class_2592.method_20528(
                            MilkSiloBlockEntity::new,
                            MILK_SILO
                    ).method_11034(null)
            );
    public static final class_2591<MilkMixerBlockEntity> MILK_MIXER_BE =
            class_2378.method_10230(
                    class_7923.field_41181,
                    class_2960.method_60655(MODID, "milk_mixer"),
                    class_2591.class_2592.method_20528(
                            MilkMixerBlockEntity::new,
                            MILK_MIXER
                    ).method_11034(null)
            );
    /**
     * The rack's block entity takes its type as an argument. Java only lets a field be read
     * inside its own initializer with the class prefix; the factory runs after the field is set.
     */
    public static final class_2591<CheeseRackBlockEntity> CHEESE_RACK_BE =
            class_2378.method_10230(
                    class_7923.field_41181,
                    class_2960.method_60655(MODID, "cheese_rack"),
                    class_2591.class_2592.method_20528(
                            (pos, state) -> new CheeseRackBlockEntity(PigMilkFabric.CHEESE_RACK_BE, pos, state),
                            CHEESE_RACK
                    ).method_11034(null)
            );
    /**
     * The only entity type built with class_1311.field_6302 and the only one calling
     * method_27299(8). The three others use field_6294 and leave that setting at the builder's
     * value.
     */
    public static final class_1299<CurdledZombie> CURDLED_ZOMBIE =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655(MODID, "curdled_zombie"),
                    class_1299.class_1300.method_5903(
                                    CurdledZombie::new,
                                    class_1311.field_6302
                            )
                            .method_17687(0.6f, 1.95f)
                            .method_27299(8)
                            .method_5905("curdled_zombie")
            );
    /**
     * The two floats given to method_17687 differ per type. The string passed to method_5905
     * repeats the registry path.
     */
    public static final class_1299<GiantRatEntity> GIANT_RAT =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655(MODID, "giant_rat"),
                    class_1299.class_1300
                            .method_5903(GiantRatEntity::new, class_1311.field_6294)
                            .method_17687(1.2f, 1.4f)
                            .method_5905("giant_rat")
            );
    public static final class_1299<SnowyRatEntity> SNOWY_RAT =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655(MODID, "snowy_rat"),
                    class_1299.class_1300
                            .method_5903(SnowyRatEntity::new, class_1311.field_6294)
                            .method_17687(2.1f, 2.5f)
                            .method_5905("snowy_rat")
            );
    public static final class_1299<CheeseGolemEntity> CHEESE_GOLEM =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655(MODID, "cheese_golem"),
                    class_1299.class_1300
                            .method_5903(CheeseGolemEntity::new, class_1311.field_6294)
                            .method_17687(0.55f, 1.35f)
                            .method_5905("cheese_golem")
            );
    /**
     * Each egg is a class_1826 tied to one entity type from above plus two colour ints. The type
     * field must be initialized first, which holds because the eggs are declared after all four
     * entity types.
     */
    public static final class_1792 GIANT_RAT_SPAWN_EGG =
            class_2378.method_10230(
                    class_7923.field_41178,
                    class_2960.method_60655(MODID, "giant_rat_spawn_egg"),
                    new class_1826(GIANT_RAT, 0x333333, 0x880000, new class_1792.class_1793())
            );
    public static final class_1792 SNOWY_RAT_SPAWN_EGG =
            class_2378.method_10230(
                    class_7923.field_41178,
                    class_2960.method_60655(MODID, "snowy_rat_spawn_egg"),
                    new class_1826(SNOWY_RAT, 0xFFFFFF, 0x555555, new class_1792.class_1793())
            );
    public static final class_1792 CURDLED_ZOMBIE_SPAWN_EGG =
            class_2378.method_10230(
                    class_7923.field_41178,
                    class_2960.method_60655(MODID, "curdled_zombie_spawn_egg"),
                    new class_1826(CURDLED_ZOMBIE, 0x334422, 0xDDCC77, new class_1792.class_1793())
            );
    /**
     * The menu factory receives only the sync id and the player inventory. Both menus pass
     * class_7701.field_40183 as the second constructor argument.
     */
    public static final class_3917<MilkMixerMenu> MILK_MIXER_MENU =
            class_2378.method_10230(
                    class_7923.field_41187,
                    class_2960.method_60655(MODID, "milk_mixer_menu"),
                    new class_3917<>((syncId, inventory) -> new MilkMixerMenu(
                            syncId,
                            inventory
                    ), class_7701.field_40183)
            );

    public static final class_3917<FermentationBarrelMenu> FERMENTATION_BARREL_MENU =
            class_2378.method_10230(
                    class_7923.field_41187,
                    class_2960.method_60655(MODID, "fermentation_barrel_menu"),
                    new class_3917<>((syncId, inventory) -> new FermentationBarrelMenu(
                            syncId,
                            inventory
                    ), class_7701.field_40183)
            );

    /**
     * Every state of FERMENTATION_BARREL, taken from method_9595().method_11662(), is copied into
     * an immutable set. The two 1 arguments follow. onInitialize builds this same state set again
     * when it maps the states by reflection.
     */
    public static final class_4158 DAIRYMAN_POI = class_2378.method_10230(
            class_7923.field_41128,        // 注册表
            class_2960.method_60655(MODID, "dairyman_poi"),  // ID
            new class_4158(
                    ImmutableSet.copyOf(FERMENTATION_BARREL.method_9595().method_11662()),
                    1, 1
            )
    );
    /**
     * Both predicates compare a holder against the key of DAIRYMAN_POI, which is looked up again
     * on each call. The get() call would throw if the key were missing, but DAIRYMAN_POI is
     * registered just above, so the lookup finds it.
     */
    public static final class_3852 DAIRYMAN_PROFESSION = class_2378.method_10230(
            class_7923.field_41195,  // VillagerProfession 注册表
            class_2960.method_60655(MODID, "dairyman"),  // ID
            new class_3852(
                    "dairyman",                         // 专业名称
                    x -> x.method_40225(class_7923.field_41128.method_29113(DAIRYMAN_POI).get()), // 匹配本模组的 POI
                    x -> x.method_40225(class_7923.field_41128.method_29113(DAIRYMAN_POI).get()),
                    ImmutableSet.of(),                 // 可收集物品（空）
                    ImmutableSet.of(),                 // 次要工作地点方块（空）
                    class_3417.field_20673             // 声音事件
            )
    );
    public static final class_5321<class_1761> MILKS_TAB_KEY =
            class_5321.method_29179(
                    class_7924.field_44688,   // 这是 CREATIVE_MODE_TAB 的注册表键
                    class_2960.method_60655(MODID, "milks_tab")
            );
    /**
     * Null until onInitialize registers the tab. Code that reads it before then gets null.
     */
    public static class_1761 MILKS_TAB;

    /**
     * Builds one stack of the given item carrying a potion reference and a fixed colour. The tab
     * uses it to show each milk potion in three item forms.
     */
    public static class_1799 createColoredPotion(class_1792 type, String potionId, int color) {
        class_1799 out = new class_1799(type);
        // potionId must be one of the five paths registered with field_41179.
        class_5321<class_1842> key = class_5321.method_29179(class_7924.field_41215, class_2960.method_60655(MODID, potionId));
        // method_40290 resolves the key to the registered holder in field_41179, so the stack
        // refers to the same entry as the matching static potion field.
        class_6880.class_6883 potionHolder = class_7923.field_41179.method_40290(key);

        // The contents hold the potion holder, an explicit colour and an empty effect list, so the
        // stack's effects come only from the registered potion.
        class_1844 contents = new class_1844(Optional.of(potionHolder), Optional.of(color), List.of());
        // Writes the contents under component class_9334.field_49651. The colour shown comes from
        // this value, not from the potion's effects.
        out.method_57379(class_9334.field_49651, contents);
        return out;
    }

    public static class SpawnPlacementEvents {

    }

    public static class ClientModEvents {
        // The model layer is a client class, so it is held here: a dedicated server never loads
        // this nested class.
        public static final class_5601 GIANT_RAT_LAYER = new class_5601(class_2960.method_60655(MODID, "giant_rat"), "main");
    }

    public static class GameEvents {

    }

    /**
     * Runs after class loading, so every static registration above has finished before the tab,
     * network handlers, attributes and POI mapping are set up.
     */
    @Override
    public void onInitialize() {
        // method_39197 registers under the prebuilt MILKS_TAB_KEY and returns the tab, which is
        // stored in the static field.
        MILKS_TAB = class_2378.method_39197(
                class_7923.field_44687,    // 注册表
                MILKS_TAB_KEY,                              // ID
                FabricItemGroup.builder()
                        .method_47321(class_2561.method_43470("Milks Mod"))
                        .method_47320(() -> new class_1799(PIG_MILK_BUCKET))
                        .method_47317((p, out) -> {
                            // Entries appear in the order they are added here. Items go in through
                            // method_45421; the potion stacks below use method_45420 because they
                            // carry components.
                            out.method_45421(MILKS_BOOK);
                            out.method_45421(FERMENTATION_BARREL_ITEM);
                            out.method_45421(MILK_MIXER_ITEM);
                            out.method_45421(PIG_MILK_BUCKET);
                            out.method_45421(SHEEP_MILK_BUCKET);
                            out.method_45421(GOAT_MILK_BUCKET);
                            out.method_45421(CAMEL_MILK_BUCKET);
                            out.method_45421(LLAMA_MILK_BUCKET);
                            out.method_45421(CURDLED_MILK_BUCKET);
                            out.method_45421(SPOILED_CHEESE);
                            out.method_45421(PIG_CHEESE);
                            out.method_45421(SHEEP_CHEESE);
                            out.method_45421(GOAT_CHEESE);
                            out.method_45421(CAMEL_CHEESE);
                            out.method_45421(LLAMA_CHEESE);
                            out.method_45421(MILK_SILO_ITEM);
                            out.method_45421(CURDLED_ZOMBIE_SPAWN_EGG);
                            out.method_45421(GIANT_RAT_SPAWN_EGG);
                            out.method_45421(SNOWY_RAT_SPAWN_EGG);

                            // Fifteen stacks: each of the five potion paths once for each of
                            // field_8574, field_8436 and field_8150. A path keeps the same colour
                            // across all three; for example pig_milk is always 0xFFB6C1.
                            out.method_45420(createColoredPotion(class_1802.field_8574, "pig_milk", 0xFFB6C1));
                            out.method_45420(createColoredPotion(class_1802.field_8574, "sheep_milk", 0xEADDCA));
                            out.method_45420(createColoredPotion(class_1802.field_8574, "goat_milk", 0xFFFDD0));
                            out.method_45420(createColoredPotion(class_1802.field_8574, "camel_milk", 0x8B4513));
                            out.method_45420(createColoredPotion(class_1802.field_8574, "llama_milk", 0xE6E6FA));
                            out.method_45420(createColoredPotion(class_1802.field_8436, "pig_milk", 0xFFB6C1));
                            out.method_45420(createColoredPotion(class_1802.field_8436, "sheep_milk", 0xEADDCA));
                            out.method_45420(createColoredPotion(class_1802.field_8436, "goat_milk", 0xFFFDD0));
                            out.method_45420(createColoredPotion(class_1802.field_8436, "camel_milk", 0x8B4513));
                            out.method_45420(createColoredPotion(class_1802.field_8436, "llama_milk", 0xE6E6FA));
                            out.method_45420(createColoredPotion(class_1802.field_8150, "pig_milk", 0xFFB6C1));
                            out.method_45420(createColoredPotion(class_1802.field_8150, "sheep_milk", 0xEADDCA));
                            out.method_45420(createColoredPotion(class_1802.field_8150, "goat_milk", 0xFFFDD0));
                            out.method_45420(createColoredPotion(class_1802.field_8150, "camel_milk", 0x8B4513));
                            out.method_45420(createColoredPotion(class_1802.field_8150, "llama_milk", 0xE6E6FA));
                        })
                        .method_47324()
        );
        // Runs before the sync handler is assigned, so networking registration is in place before
        // any SyncAnimalDataPayload can be sent.
        NetworkRegistry.register();
        // The cheese golem's cooldown goes to every player tracking the animal, as PigMilk sends it
        // on NeoForge, so the HUD timer on their clients is right.
        AnimalHelper.SYNC_HANDLER = (animal, time) -> PlayerLookup.tracking(animal).forEach(player -> ServerPlayNetworking.send(player,
                new SyncAnimalDataPayload(animal.method_5628(), time, AnimalHelper.getFatness(animal))));
        // Each of the four entity types registered above gets its default attributes here.
        // CURDLED_ZOMBIE reuses class_1642.method_26940() rather than a builder of its own.
        FabricDefaultAttributeRegistry.register(CURDLED_ZOMBIE, class_1642.method_26940());
        // GiantRatEntity, SnowyRatEntity and CheeseGolemEntity each supply their own attribute
        // builder.
        FabricDefaultAttributeRegistry.register(GIANT_RAT, GiantRatEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(SNOWY_RAT, SnowyRatEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(CHEESE_GOLEM, CheeseGolemEntity.createAttributes());
        // Every barrel state is mapped to DAIRYMAN_POI through PoiTypes' static (Holder, Set)
        // method, as PigMilk.commonSetup does on NeoForge, so a placed barrel is a job site.
        try {
            // Scans the declared methods of class_7477 and invokes the first one that takes
            // exactly (class_6880, Set). getDeclaredMethods returns them in no set order, so the
            // first match is whichever the runtime lists first. If none matches, the loop ends
            // without mapping anything.
            for (java.lang.reflect.Method m : class_7477.class.getDeclaredMethods()) {
                // The check uses the exact parameter types: a method declared with a subtype or
                // supertype of either parameter is not matched.
                if (m.getParameterCount() == 2 && m.getParameterTypes()[0] == class_6880.class && m.getParameterTypes()[1] == java.util.Set.class) {
                    // Lets the call go through even if the matched method is not public.
                    m.setAccessible(true);
                    // Passes null as the receiver, so the matched method must be static. Its
                    // arguments are the registered holder for DAIRYMAN_POI and a fresh copy of
                    // every barrel state, the same set the POI was built with.
                    m.invoke(null, class_7923.field_41128.method_47983(DAIRYMAN_POI), ImmutableSet.copyOf(FERMENTATION_BARREL.method_9595().method_11662()));
                    // Stops after the first invocation, so the mapping is applied at most once
                    // even if several methods match.
                    break;
                }
            }
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, such as an access error or an exception thrown inside the
            // invoked method, is rethrown unchecked. Initialization then stops instead of
            // continuing without the barrel mapped to the POI.
            throw new IllegalStateException(e);
        }
    }
}
