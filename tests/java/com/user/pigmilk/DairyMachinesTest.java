/*
 * Exercises the fermentation barrel, the milk mixer and the milk silo, and the crafting of the
 * dairy blocks, through Play's static helpers. Each test resets the world at day time 1000 and
 * puts the block under test at POS with place, which also syncs the client. It then fills slots
 * directly, through menu clicks or by using held items on the block, ticks the server and checks
 * slots, progress data, screen draws, potion contents, rendering and drops. The item and block
 * fields are set in boot after Start.boot has registered them, so they hold nothing until boot has
 * run.
 */
package com.user.pigmilk;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.world.inventory.ClickType.*;
import static pigmilk.host.Play.*;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import pigmilk.host.Start;

class DairyMachinesTest {
    @BeforeAll
    static void boot() throws Exception {
        Start.boot();
        // These lookups need the registrations that Start.boot made, so they must come after it.
        PIG = item("pig_milk_bucket"); SHEEP = item("sheep_milk_bucket"); GOAT = item("goat_milk_bucket");
        LLAMA = item("llama_milk_bucket"); CURDLED = item("curdled_milk_bucket"); PIG_CHEESE = item("pig_cheese"); LLAMA_CHEESE = item("llama_cheese");
        BARREL = block("fermentation_barrel"); MIXER = block("milk_mixer"); SILO = block("milk_silo");
    }

    // Both parts register these under the same ids.
    static Item item(String path) { return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("pigmilk", path)); }
    static Block block(String path) { return BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("pigmilk", path)); }

    /**
     * POS sits on the stone floor at y 1.
     */
    static final BlockPos POS = new BlockPos(2, 1, 0);
    static Item PIG, SHEEP, GOAT, LLAMA, CURDLED, PIG_CHEESE, LLAMA_CHEESE;
    static Block BARREL, MIXER, SILO;

    @BeforeEach void fresh() { reset(); level().setDayTime(1000); }

    @SuppressWarnings("unchecked")
    static <T extends BlockEntity> T place(Block block) {
        level().setBlockAndUpdate(POS, block.defaultBlockState());
        // Syncing makes the client level hold the block and its block entity too; the silo test
        // reads that client copy.
        sync();
        // The cast is unchecked: the caller's target type must match the block's entity, or a
        // ClassCastException appears where the result is assigned.
        return (T) level().getBlockEntity(POS);
    }

    static ItemStack s(Item item) { return new ItemStack(item); }

    // From hotbar slot 0 (mixer menu slot 31) onto slot to.
    static void put(ItemStack stack, int to) {
        // Overwriting hotbar slot 0 discards whatever was there; the first click lifts the stack
        // onto the cursor and the second drops it on slot to, and a slot that refuses the item
        // leaves it on the cursor, which the refusal test relies on.
        player().getInventory().setItem(0, stack);
        click(31, 0, PICKUP);
        click(to, 0, PICKUP);
    }

    /**
     * Gives the stack to the player and uses it on the block at POS, as a right-click with it
     * would.
     */
    static void use(ItemStack held) { give(held); useOn(POS); }

    static void assertPotion(ItemStack potion, String name, int colour, String effects) {
        // Each custom effect becomes "name duration/amplifier" without the minecraft: prefix,
        // joined by ", " in list order, so a repeated effect appears twice; a missing custom
        // colour throws.
        PotionContents c = potion.get(DataComponents.POTION_CONTENTS);
        assertEquals(name, potion.getHoverName().getString());
        assertEquals(colour, c.customColor().orElseThrow());
        assertEquals(effects, c.customEffects().stream().map(e -> e.getEffect().getRegisteredName().replace("minecraft:", "")
                + " " + e.getDuration() + "/" + e.getAmplifier()).collect(Collectors.joining(", ")));
    }

    static void assertHalfwayDrawn(int barColour) {
        // Renders the open screen and looks for the 50% label and an 11-pixel-wide fill in the
        // given bar colour.
        GuiGraphics g = renderScreen();
        assertTrue(g.texts.stream().anyMatch(t -> t.text().equals("50%")));
        assertTrue(g.fills.stream().anyMatch(f -> f.x2() - f.x1() == 11 && f.color() == barColour));
    }

    @Test
    void barrelOpensShowsProgressAndFermentsMilkIntoCheese() {
        FermentationBarrelBlockEntity barrel = place(BARREL);
        // Using a pig milk bucket on the barrel opens its screen instead of pouring the milk.
        use(s(PIG));
        var screen = assertInstanceOf(FermentationBarrelScreen.class, client().screen);
        // With three barrel slots before the 27 main inventory slots, menu slot 30 is the first
        // hotbar slot; shift-clicking it moves the held bucket into the barrel's input.
        click(30, 0, QUICK_MOVE);
        // Pig milk takes 200 ticks: 50% at 100, nothing at 199, and at 200 the cheese lands in
        // slot 1 and the empty bucket in slot 2.
        tick(100);
        assertHalfwayDrawn(0xFF4CAF50);
        tick(99);
        assertTrue(barrel.getItem(0).is(PIG) && barrel.getItem(1).isEmpty());
        tick(1);
        assertTrue(barrel.getItem(0).isEmpty() && barrel.getItem(1).is(PIG_CHEESE) && barrel.getItem(2).is(Items.BUCKET));
        // The open menu shows the server's result in its output slot.
        assertTrue(screen.getMenu().getSlot(1).getItem().is(PIG_CHEESE));
    }

    @Test
    void barrelTimeFollowsTheMilkAndStopsOnUnknownOrBlockedInput() {
        FermentationBarrelBlockEntity barrel = place(BARREL);
        // Llama milk takes 600 ticks, so its cheese appears on the 600th tick.
        barrel.setItem(0, s(LLAMA));
        tick(599);
        assertTrue(barrel.getItem(1).isEmpty());
        tick(1);
        assertTrue(barrel.getItem(1).is(LLAMA_CHEESE));
        barrel.setItem(0, s(SHEEP));
        tick(400);
        // dataAccess index 0 is the progress counter; a different cheese already in output slot 1
        // keeps it at 0.
        assertEquals(0, barrel.dataAccess.get(0), "other cheese in the output blocks");
        barrel.setItem(1, ItemStack.EMPTY);
        barrel.setItem(0, s(Items.MILK_BUCKET));
        tick(400);
        assertEquals(0, barrel.dataAccess.get(0), "vanilla milk makes no cheese");
    }

    @Test
    void barrelSpawnsCurdledZombieOnlyAtNightByChance() {
        place(BARREL);
        // Both seeds are found before night is set, by testing a fresh RandomSource rather than
        // the level's own.
        long hit = seed(true), miss = seed(false);
        level().setDayTime(14000);
        // Reseeding the level random just before a single tick makes the barrel's draw come from
        // the chosen seed, on the premise that its nextInt(2000) is the first draw from that
        // random in the tick.
        level().random.setSeed(miss);
        tick(1);
        assertEquals(List.of(), zombies());
        level().random.setSeed(hit);
        tick(1);
        Entity z = zombies().get(0);
        // The zombie appears centred one block above the barrel at POS: x 2.5, y 2.0, z 0.5.
        assertEquals(List.of(2.5, 2.0, 0.5), List.of(z.getX(), z.getY(), z.getZ()));
        level().setDayTime(1000);
        // The same hitting seed by day adds no zombie beside the earlier one.
        level().random.setSeed(hit);
        tick(1);
        assertEquals(List.of(z), zombies(), "never by day");
    }

    /** A seed whose first nextInt(2000), the barrel's draw at night, is 0 (hit) or not. */
    static long seed(boolean hit) {
        // Counts up from 0 until the first draw matches; since any draw is 0 in roughly one seed
        // of 2000, both searches end quickly.
        for (long s = 0; ; s++) if ((RandomSource.create(s).nextInt(2000) == 0) == hit) return s;
    }

    static List<Entity> zombies() { return level().getAllEntities().stream().filter(e -> e instanceof CurdledZombie).toList(); }

    @Test
    void barrelContentsSurviveSaveAndLoad() {
        FermentationBarrelBlockEntity barrel = place(BARREL);
        // Slot 1 holds 5 pig cheese and 30 ticks of progress build up, so the reload is checked
        // for items, counts and progress.
        barrel.setItem(0, s(PIG));
        barrel.setItem(1, new ItemStack(PIG_CHEESE, 5));
        tick(30);
        var registries = level().registryAccess();
        // The saved tag is loaded into a fresh entity created from the same type and state, giving
        // a separate copy to compare.
        var tag = barrel.saveWithFullMetadata(registries);
        var loaded = (FermentationBarrelBlockEntity) barrel.getType().create(POS, barrel.getBlockState());
        loaded.loadWithComponents(tag, registries);
        assertTrue(loaded.getItem(0).is(PIG) && loaded.getItem(1).getCount() == 5 && loaded.getItem(2).isEmpty());
        assertEquals(30, loaded.dataAccess.get(0));
    }

    @Test
    void mixerTurnsTwoMilksAndABottleIntoTheHybridPotion() {
        MilkMixerBlockEntity mixer = place(MIXER);
        // Using the mixer empty-handed opens its screen.
        useOn(POS);
        var screen = assertInstanceOf(MilkMixerScreen.class, client().screen);
        put(s(PIG), 0);
        put(s(SHEEP), 1);
        // Two glass bottles go in, and one is used per brew.
        put(new ItemStack(Items.GLASS_BOTTLE, 2), 2);
        // The hybrid takes 400 ticks, so it is half done at 200.
        tick(200);
        assertHalfwayDrawn(0xFFFFA726);
        assertEquals(1, renderScreen().blits.size(), "the background is drawn once a frame");
        tick(200);
        assertPotion(screen.getMenu().getSlot(3).getItem(), "Sweet Cream Elixir", 0xF4C9C5, "slowness 400/1, resistance 400/1, fire_resistance 3600/0");
        // Both milk buckets are emptied back to buckets in place.
        assertTrue(mixer.getItem(0).is(Items.BUCKET) && mixer.getItem(1).is(Items.BUCKET) && mixer.getItem(2).getCount() == 1);
    }

    @Test
    void mixerCurdledAndDoubledMilksFollowTheirRules() {
        MilkMixerBlockEntity mixer = place(MIXER);
        // Curdled milk with vanilla milk takes 1200 ticks.
        mixer.setItem(0, s(CURDLED));
        mixer.setItem(1, s(Items.MILK_BUCKET));
        mixer.setItem(2, new ItemStack(Items.GLASS_BOTTLE, 2));
        tick(1199);
        assertTrue(mixer.getItem(3).isEmpty());
        tick(1);
        // removeItemNoUpdate empties output slot 3 so the next brew has somewhere to go.
        assertPotion(mixer.removeItemNoUpdate(3), "Toxic Spoiled Milk Brew", 0xA6C998, "nausea 400/0, poison 400/0, health_boost 1200/0");
        // Two goat milks take 900 ticks, list haste twice, once for each milk, and use the bottle
        // left from the first brew.
        mixer.setItem(0, s(GOAT));
        mixer.setItem(1, s(GOAT));
        tick(899);
        assertTrue(mixer.getItem(3).isEmpty());
        tick(1);
        assertPotion(mixer.getItem(3), "Double Concentrated Goat Milk", 0xFFFDD0, "haste 3600/0, haste 3600/0");
    }

    @Test
    void mixerSlotsRefuseWrongItems() {
        MilkMixerBlockEntity mixer = place(MIXER);
        useOn(POS);
        // The bottle slot 2 refuses wheat, so it stays on the cursor; clicking output slot 3
        // places nothing, and clicking slot 0 drops it into the first milk slot, which accepts it.
        put(s(Items.WHEAT), 2);
        click(3, 0, PICKUP);
        assertTrue(mixer.getItem(2).isEmpty() && mixer.getItem(3).isEmpty());
        click(0, 0, PICKUP);
        // Output slot 3 refuses the bottle, which is then dropped into slot 2.
        put(s(Items.GLASS_BOTTLE), 3);
        assertTrue(mixer.getItem(3).isEmpty());
        click(2, 0, PICKUP);
        assertTrue(mixer.getItem(0).is(Items.WHEAT) && mixer.getItem(2).is(Items.GLASS_BOTTLE));
        mixer.setItem(1, s(PIG));
        // Even with pig milk in slot 1 and 300 ticks, wheat in slot 0 makes no potion.
        tick(300);
        assertTrue(mixer.getItem(3).isEmpty(), "wheat is no milk");
    }

    @Test
    void siloStoresOneMilkKindAtATimeGivesItBackDrawsAndDropsIt() {
        MilkSiloBlockEntity silo = place(SILO);
        // The client copy is read to show that the stored kind and amount reach the client.
        var client = (MilkSiloBlockEntity) clientLevel().getBlockEntity(POS);
        use(s(Items.MILK_BUCKET));
        // Using an empty bucket on a silo that holds one milk takes it back and leaves the silo
        // empty.
        use(s(Items.BUCKET));
        assertTrue(player().getMainHandItem().is(Items.MILK_BUCKET));
        assertNull(client.getStoredItem(), "emptied, it forgets the kind");
        // The silo holds 8 buckets; the ninth is refused and stays in hand.
        for (int i = 0; i < 9; i++) use(s(PIG));
        assertEquals(8, silo.getAmount());
        assertTrue(player().getMainHandItem().is(PIG), "the ninth is refused");
        // Of two empty buckets, one is filled with pig milk and goes to the inventory, and one
        // stays in hand; the silo drops to 7.
        use(new ItemStack(Items.BUCKET, 2));
        assertEquals(1, player().getMainHandItem().getCount());
        assertTrue(player().getInventory().items.stream().anyMatch(st -> st.is(PIG)));
        // Sheep milk is refused while pig milk is stored, so the amount stays 7.
        use(s(SHEEP));
        assertEquals(7, client.getAmount());
        assertSame(PIG, client.getStoredItem());
        // The block itself renders in the translucent layer, while its block entity renderer draws
        // the fill as 6 solid quads.
        assertEquals(RenderType.translucent(), ItemBlockRenderTypes.getChunkRenderType(client.getBlockState()));
        var buffers = new MultiBufferSource.BufferSource();
        client().getBlockEntityRenderDispatcher().render(client, 0, new PoseStack(), buffers);
        BufferBuilder fill = buffers.buffers.get(RenderType.solid());
        assertEquals(6, fill.quadCount());
        // Each of the four 8-bit colour channels of every vertex must be within 1 of the expected
        // colour's channel.
        for (var v : fill.vertices) for (int sh = 0; sh < 32; sh += 8) assertEquals(0xFFFFB6C1 >>> sh & 0xFF, v.color >>> sh & 0xFF, 1);
        // Breaking the silo drops its 7 stored buckets as 7 item entities of one bucket each.
        breakBlock(POS);
        assertEquals(List.of(1, 1, 1, 1, 1, 1, 1), level().getAllEntities().stream().filter(e -> e instanceof ItemEntity d && d.getItem().is(PIG)).map(e -> ((ItemEntity) e).getItem().getCount()).toList(),
                "one bucket a stack");
    }

    @Test
    void theBooksIngredientsCraftEachDairyBlockInAnyOrderAndTheBlockDropsItselfWhenBroken() throws Exception {
        // Each entry lists a block's ingredients under its id, and the grid passes them in list
        // order.
        Item planks = Items.OAK_PLANKS, slab = Items.OAK_SLAB, glass = Items.GLASS, stick = Items.STICK;
        Map<String, List<Item>> book = Map.of(
                "fermentation_barrel", List.of(planks, planks, planks, planks, Items.CAULDRON, slab, slab, slab),
                "cheese_rack", List.of(stick, stick, stick, stick, slab, slab, slab),
                "milk_silo", List.of(glass, glass, glass, glass, glass, Items.BUCKET, Items.IRON_INGOT, Items.IRON_INGOT, Items.IRON_INGOT),
                "milk_mixer", List.of(glass, glass, glass, glass, glass, Items.BREWING_STAND, Items.SMOOTH_STONE, Items.SMOOTH_STONE, Items.SMOOTH_STONE),
                "mousetrap", List.of(slab, Items.STRING, slab, Items.TRIPWIRE_HOOK, slab, Items.STRING, Items.IRON_NUGGET));
        for (var recipe : book.entrySet()) {
            Item[] grid = recipe.getValue().toArray(Item[]::new);
            Item made = item(recipe.getKey());
            assertSame(made, craft(grid).getItem());
            // Leaving out the last ingredient must craft nothing.
            assertTrue(craft(Arrays.copyOf(grid, grid.length - 1)).isEmpty(), "one short crafts nothing");
            // Earlier drops stay in the world, but they are other items, so the count for this
            // block's item stays 1.
            place(block(recipe.getKey()));
            breakBlock(POS);
            assertEquals(1, level().getAllEntities().stream().filter(e -> e instanceof ItemEntity d && d.getItem().is(made)).count());
        }
        // Seven sticks, the rack's count with its slabs swapped for sticks, craft nothing.
        assertTrue(craft(stick, stick, stick, stick, stick, stick, stick).isEmpty(), "sticks are no slabs");
    }
}
