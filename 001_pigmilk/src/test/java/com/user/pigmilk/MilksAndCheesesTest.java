/*
 * Checks the mod's consumables and client screens from the player's side: drinking each milk
 * bucket, eating each cheese, cheese tooltips, paging through the milks book and the creative tab
 * order. Play drives the held item and input. Each test starts from Play.reset, and the loops
 * clear effects and food levels themselves between entries.
 */
package com.user.pigmilk;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.PotionContents;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import pigmilk.host.Play;
import pigmilk.host.Start;

class MilksAndCheesesTest {
    @BeforeAll
    static void boot() throws Exception { Start.boot(); }

    @BeforeEach
    void reset() { Play.reset(); }

    /**
     * Item ids built from the milk and cheese names below must match registered paths in the
     * pigmilk namespace.
     */
    static Item item(String id) { return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("pigmilk", id)); }

    /**
     * Wraps a raw mod MobEffect in a registry holder so mod effects and vanilla holders share one
     * check.
     */
    static void assertEffect(MobEffect effect, int duration, int amplifier) { assertEffect(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect), duration, amplifier); }

    /**
     * Fails with the effect's name if the player lacks it, then checks exact duration and
     * amplifier, so it must run before any tick wears the duration down.
     */
    static void assertEffect(Holder<MobEffect> effect, int duration, int amplifier) {
        var e = Play.player().getEffect(effect);
        assertNotNull(e, effect.toString());
        assertEquals(duration, e.getDuration());
        assertEquals(amplifier, e.getAmplifier());
    }

    @Test
    void eachMilkBucketIsDrunkAtFullHungerForItsEffectsAndLeavesABucket() {
        // Maps each milk id to the effects its bucket must give; Map.of iteration order is
        // unspecified, which is harmless because each entry clears effects first.
        Map<String, Runnable> milks = Map.of(
                "pig", () -> { assertEffect(MobEffects.CONFUSION, 400, 0); assertEffect(PigMilkFabric.PIG_SPIRIT, 1200, 0); },
                "camel", () -> assertEffect(MobEffects.JUMP, 1200, 1), "sheep", () -> assertEffect(MobEffects.MOVEMENT_SPEED, 1200, 1),
                "goat", () -> assertEffect(PigMilkFabric.GOAT_SPIRIT, 1200, 0), "llama", () -> assertEffect(PigMilkFabric.LLAMA_SPIRIT, 1200, 0),
                "curdled", () -> { assertEffect(MobEffects.CONFUSION, 400, 0); assertEffect(MobEffects.POISON, 400, 0); });
        milks.forEach((milk, effects) -> {
            Play.player().removeAllEffects();
            Play.give(new ItemStack(item(milk + "_milk_bucket")));
            Play.useItem();
            effects.run();
            // Survival drinking must leave exactly one empty bucket in the main hand.
            assertTrue(ItemStack.matches(new ItemStack(Items.BUCKET), Play.player().getMainHandItem()), milk);
        });
        // With instabuild set, drinking must leave the full milk bucket in hand.
        Play.player().getAbilities().instabuild = true;
        Play.give(new ItemStack(PigMilkFabric.PIG_MILK_BUCKET));
        Play.useItem();
        assertTrue(Play.player().getMainHandItem().is(PigMilkFabric.PIG_MILK_BUCKET), "creative keeps the full bucket");
    }

    @Test
    void eachCheeseFeedsAndAppliesItsEffectButNotAtFullHunger() {
        // Each row gives a cheese id, the hunger it restores, and the effect, duration in ticks
        // and amplifier it grants.
        record Cheese(String id, int nutrition, Holder<MobEffect> effect, int duration, int amplifier) {}
        for (Cheese c : List.of(new Cheese("pig", 8, MobEffects.REGENERATION, 200, 0), new Cheese("sheep", 6, MobEffects.DAMAGE_RESISTANCE, 400, 0),
                new Cheese("goat", 9, MobEffects.DIG_SPEED, 600, 1), new Cheese("camel", 7, MobEffects.MOVEMENT_SPEED, 400, 0),
                new Cheese("llama", 10, MobEffects.JUMP, 600, 2), new Cheese("aged", 10, MobEffects.DAMAGE_BOOST, 600, 0),
                new Cheese("spoiled", 2, MobEffects.POISON, 200, 0))) {
            Play.player().removeAllEffects();
            // Food level 5 leaves room under the cap of 20 for even the 10-point cheeses, so 5 +
            // nutrition is exact; llama cheese, for example, gives 15.
            Play.player().getFoodData().setFoodLevel(5);
            // Two are given so that one left in hand shows exactly one was eaten.
            Play.give(new ItemStack(item(c.id() + "_cheese"), 2));
            Play.useItem();
            assertEquals(5 + c.nutrition(), Play.player().getFoodData().getFoodLevel(), c.id());
            assertEffect(c.effect(), c.duration(), c.amplifier());
            assertEquals(1, Play.player().getMainHandItem().getCount());
        }
        Play.player().removeAllEffects();
        Play.player().getFoodData().setFoodLevel(20);
        // The leftover in hand is the spoiled cheese from the last loop entry, so refusing it at
        // full hunger leaves the count at 1 and adds no poison.
        Play.useItem(); // not eaten at full hunger
        assertEquals(1, Play.player().getMainHandItem().getCount());
        assertFalse(Play.player().hasEffect(MobEffects.POISON));
    }

    @Test
    void cheeseTooltipsShowTheirLangText() {
        for (String id : List.of("pig", "sheep", "goat", "camel", "llama", "aged")) {
            var tip = new ItemStack(item(id + "_cheese")).getTooltipLines(Item.TooltipContext.EMPTY, Play.localPlayer(), TooltipFlag.NORMAL);
            assertEquals(Language.getInstance().getOrDefault("tooltip.pigmilk." + id + "_cheese", "missing"), tip.get(1).getString());
            // Aged cheese is coloured gold and every other cheese gray.
            assertEquals((id.equals("aged") ? ChatFormatting.GOLD : ChatFormatting.GRAY).getColor(), tip.get(1).getStyle().getColor());
        }
    }

    /**
     * Finds the page counter, such as 3 / 8, among the drawn texts; orElseThrow fails the test if
     * none is drawn.
     */
    static String page() {
        return Play.renderScreen().texts.stream().filter(t -> t.text().matches("\\d+ / 8")).findFirst().orElseThrow().text();
    }

    @Test
    void bookOpensOnTheClientTurnsPagesAndStaysInHand() {
        ItemStack book = Play.give(new ItemStack(PigMilkFabric.MILKS_BOOK));
        // Using the book on the server level must succeed without opening a screen; only the
        // client-side use opens MilksBookScreen.
        var server = book.use(Play.level(), Play.player(), InteractionHand.MAIN_HAND);
        assertTrue(server.getResult().consumesAction());
        assertNull(Play.client().screen, "the server's use opens nothing");
        assertTrue(Play.useItem().consumesAction());
        assertInstanceOf(MilksBookScreen.class, Play.client().screen);
        assertEquals(List.of(Items.BUCKET, Items.WHEAT, Items.CARROT), Play.renderScreen().items.stream().map(i -> i.stack().getItem()).toList());
        // Prev on page 1 stays on page 1, and Next on page 8 stays on page 8, so the counter is
        // clamped at both ends.
        Play.clickButton("< Prev");
        assertEquals("1 / 8", page());
        for (int i = 2; i <= 8; i++) {
            Play.clickButton("Next >");
            var g = Play.renderScreen();
            assertEquals(i + " / 8", page());
            assertTrue(g.texts.size() > 1 && !g.items.isEmpty(), "page " + i);
            if (i == 2) assertTrue(g.items.stream().anyMatch(s -> s.stack().is(PigMilkFabric.PIG_MILK_BUCKET)));
        }
        Play.clickButton("Next >");
        assertEquals("8 / 8", page());
        Play.clickButton("< Prev");
        assertEquals("7 / 8", page());
        assertTrue(Play.player().getMainHandItem().is(PigMilkFabric.MILKS_BOOK));
    }

    @Test
    void creativeTabListsItemsInOrderThenColouredMilkPotions() {
        var items = List.copyOf(PigMilkFabric.MILKS_TAB.getDisplayItems());
        String[] order = ("milks_book fermentation_barrel milk_mixer pig_milk_bucket sheep_milk_bucket goat_milk_bucket camel_milk_bucket"
                + " llama_milk_bucket curdled_milk_bucket spoiled_cheese pig_cheese sheep_cheese goat_cheese camel_cheese llama_cheese"
                + " milk_silo curdled_zombie_spawn_egg giant_rat_spawn_egg snowy_rat_spawn_egg").split(" ");
        // The listed items are followed by 15 potion stacks: five milk potions in each of the
        // normal, splash and lingering forms.
        assertEquals(order.length + 15, items.size());
        for (int i = 0; i < order.length; i++) assertTrue(items.get(i).is(item(order[i])), order[i]);
        var potions = List.of(PigMilkFabric.PIG_MILK_POTION, PigMilkFabric.SHEEP_MILK_POTION, PigMilkFabric.GOAT_MILK_POTION,
                PigMilkFabric.CAMEL_MILK_POTION, PigMilkFabric.LLAMA_MILK_POTION);
        List<Integer> colours = List.of(0xFFB6C1, 0xEADDCA, 0xFFFDD0, 0x8B4513, 0xE6E6FA);
        List<Item> kinds = List.of(Items.POTION, Items.SPLASH_POTION, Items.LINGERING_POTION);
        // Index i / 5 picks the form and i % 5 the milk, so stack 6 after the list is a splash
        // sheep milk potion coloured 0xEADDCA.
        for (int i = 0; i < 15; i++) {
            ItemStack s = items.get(order.length + i);
            assertTrue(s.is(kinds.get(i / 5)));
            PotionContents c = s.get(DataComponents.POTION_CONTENTS);
            assertSame(potions.get(i % 5), c.potion().orElseThrow().value());
            assertEquals(colours.get(i % 5), c.getColor());
        }
    }
}
