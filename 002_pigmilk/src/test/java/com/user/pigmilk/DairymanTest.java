/*
 * Tests the dairyman profession on a server started once for the whole class, with Play.reset run
 * before each test. They cover the barrel job-site point of interest, what happens when a barrel
 * item is used on a villager, the trade tables, the automatic setup of unemployed villagers, and
 * the stall piece added to village house pools. Villagers spawn at y = 1, and the blocks beside,
 * above and under them are shaped with fill to force each placement case.
 */
package com.user.pigmilk;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import com.user.pigmilk.mixin.StructureTemplatePoolMixin;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import pigmilk.host.NeoForgeHost;
import pigmilk.host.Play;
import pigmilk.host.Start;

class DairymanTest {
    /**
     * Each name X is checked as the pool village/X/houses and the stall piece
     * pigmilk:village/X/houses/dairyman_stall.
     */
    static final List<String> VILLAGES = List.of("plains", "desert", "savanna", "taiga", "snowy");

    @BeforeAll
    static void boot() throws Exception { Start.boot(); }

    @BeforeEach
    void reset() { Play.reset(); }

    static VillagerProfession dairyman() { return BuiltInRegistries.VILLAGER_PROFESSION.get(ResourceLocation.parse("pigmilk:dairyman")); }
    static Block barrel() { return PigMilk.FERMENTATION_BARREL.get(); }
    /**
     * The spawn height is 1, so villager(3.5, 0.5) stands in block (3, 1, 0), and the test
     * coordinates below are counted from that block.
     */
    static Villager villager(double x, double z) { return Play.spawn(EntityType.VILLAGER, x, 1, z); }
    /**
     * Both corners are included because betweenClosed is inclusive. For example, fill(7, 1, -1, 9,
     * 1, 1, …) sets a 3×1×3 slab of nine blocks.
     */
    static void fill(int x0, int y0, int z0, int x1, int y1, int z1, Block block) {
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(x0, y0, z0), new BlockPos(x1, y1, z1))) Play.level().setBlockAndUpdate(p, block.defaultBlockState());
    }

    @Test
    void dairymanPoiCoversEveryBarrelStateAndTheProfessionWorksThere() {
        PoiType poi = BuiltInRegistries.POINT_OF_INTEREST_TYPE.get(ResourceLocation.parse("pigmilk:dairyman_poi"));
        List<BlockState> states = barrel().getStateDefinition().getPossibleStates();
        // The point of interest must match exactly every state of the barrel, so no property value
        // of the barrel falls outside it.
        assertEquals(Set.copyOf(states), poi.matchingStates());
        for (BlockState state : states) assertSame(poi, PoiTypes.forState(state).orElseThrow().value());
        Holder<PoiType> site = PoiTypes.forState(states.get(0)).orElseThrow();
        // One state is enough here because the loop above showed that every state maps to the same
        // point of interest.
        assertTrue(dairyman().heldJobSite().test(site) && dairyman().acquirableJobSite().test(site));
    }

    @Test
    void barrelOnVillagerPlacesItsJobSiteAndMakesItADairyman() {
        Villager v = villager(3.5, 0.5);
        Play.give(new ItemStack(PigMilk.FERMENTATION_BARREL_ITEM.get(), 2));
        // The villager is at (3, 1, 0), so the expected barrel spot north is (3, 1, -1).
        assertTrue(Play.interact(v).consumesAction());
        BlockPos north = new BlockPos(3, 1, -1);
        assertSame(barrel(), Play.level().getBlockState(north).getBlock());
        // The client level is checked too, so the placed block must reach the client as well as
        // the server.
        assertSame(barrel(), Play.clientLevel().getBlockState(north).getBlock());
        assertEquals(Optional.of(GlobalPos.of(Level.OVERWORLD, north)), v.getBrain().getMemory(MemoryModuleType.JOB_SITE));
        assertSame(dairyman(), v.getVillagerData().getProfession());
        assertEquals(1, v.getVillagerXp());
        // Two barrels were given and one was used, so one remains.
        assertEquals(1, Play.player().getMainHandItem().getCount());
    }

    @Test
    void barrelGoesToTheFirstFreeSideThenAboveElseNowhere() {
        Villager v = villager(3.5, 0.5);
        // With north blocked, the barrel goes east to (4, 1, 0).
        Play.level().setBlockAndUpdate(new BlockPos(3, 1, -1), Blocks.STONE.defaultBlockState());
        Play.give(new ItemStack(PigMilk.FERMENTATION_BARREL_ITEM.get(), 3));
        Play.interact(v);
        assertSame(barrel(), Play.level().getBlockState(new BlockPos(4, 1, 0)).getBlock());

        // The stone slab closes all four sides of (8, 1, 0) once the villager's own block is
        // cleared, so only the spot above is left.
        Villager boxed = villager(8.5, 0.5);
        fill(7, 1, -1, 9, 1, 1, Blocks.STONE);
        Play.level().removeBlock(new BlockPos(8, 1, 0), false);
        boxed.setVillagerXp(5);
        Play.interact(boxed);
        assertSame(barrel(), Play.level().getBlockState(new BlockPos(8, 2, 0)).getBlock());
        // A villager that already has XP keeps it (5 here) instead of being set to 1.
        assertEquals(5, boxed.getVillagerXp());

        Villager walled = villager(12.5, 0.5);
        // Stone two blocks high also blocks the spot above.
        fill(11, 1, -1, 13, 2, 1, Blocks.STONE);
        Play.level().removeBlock(new BlockPos(12, 1, 0), false);
        Play.player().getAbilities().instabuild = true;
        // The finally block restores instabuild even if interact throws.
        try {
            Play.interact(walled);
        } finally {
            Play.player().getAbilities().instabuild = false;
        }
        assertSame(dairyman(), walled.getVillagerData().getProfession());
        assertTrue(walled.getBrain().getMemory(MemoryModuleType.JOB_SITE).isEmpty());
        // Three barrels were given and the first two interactions each used one. The count stays
        // at 1 for this third interaction, made with instabuild on and with no free spot.
        assertEquals(1, Play.player().getMainHandItem().getCount());
    }

    static String describe(MerchantOffer o) {
        // Builds strings such as "1 pig_milk_bucket>2 emerald 16/2": the first cost, the result,
        // then max uses/XP.
        return o.getCostA().getCount() + " " + BuiltInRegistries.ITEM.getKey(o.getCostA().getItem()).getPath() + ">" + o.getResult().getCount() + " "
                + BuiltInRegistries.ITEM.getKey(o.getResult().getItem()).getPath() + " " + o.getMaxUses() + "/" + o.getXp();
    }

    @Test
    void dairymanTradesAtLevelsOneToFiveAreTheModsOwn() {
        // Each string lists the offers of one level, in the order of the listings in the trade
        // table.
        String[] expected = {
            "1 pig_milk_bucket>2 emerald 16/2, 3 emerald>1 pig_cheese 16/2, 1 emerald>6 bread 16/1",
            "1 sheep_milk_bucket>3 emerald 12/10, 1 goat_milk_bucket>3 emerald 12/10, 4 emerald>1 sheep_cheese 12/10, 4 emerald>1 goat_cheese 12/10, 4 emerald>1 cheese_rack 8/10",
            "1 camel_milk_bucket>4 emerald 12/15, 1 llama_milk_bucket>4 emerald 12/15, 5 emerald>1 camel_cheese 12/15, 5 emerald>1 llama_cheese 12/15, 3 emerald>1 mousetrap 8/15",
            "1 curdled_milk_bucket>5 emerald 8/20, 8 emerald>1 fermentation_barrel 6/20, 12 emerald>1 milk_mixer 4/20, 6 emerald>1 goat_cheese_block 6/20",
            "6 emerald>1 aged_cheese 8/30, 10 emerald>1 potion 6/30, 8 emerald>1 glowing_cheese_block 6/30, 4 emerald>1 milks_book 4/30" };
        Villager v = villager(3.5, 0.5);
        for (int level = 1; level <= 5; level++) {
            // Each listing makes its offer from this villager and its random source.
            List<MerchantOffer> offers = Arrays.stream(VillagerTrades.TRADES.get(dairyman()).get(level)).map(l -> l.getOffer(v, v.getRandom())).toList();
            assertEquals(expected[level - 1], offers.stream().map(DairymanTest::describe).collect(Collectors.joining(", ")));
            // The second level 5 offer is the named potion.
            if (level == 5) assertEquals("Dairyman's Special Brew", offers.get(1).getResult().get(DataComponents.CUSTOM_NAME).getString());
        }
        Play.give(new ItemStack(PigMilk.FERMENTATION_BARREL_ITEM.get()));
        Play.interact(v);
        // A new dairyman gets two offers, and each must come from the three level 1 offers.
        assertEquals(2, v.getOffers().size());
        for (MerchantOffer o : v.getOffers()) assertTrue(expected[0].contains(describe(o)), describe(o));
    }

    @Test
    void unemployedVillagerJoiningIsSetUpAsDairymanButNotNearAPlacedBarrel() {
        fill(997, 0, -3, 1003, 0, 3, Blocks.OAK_PLANKS);
        fill(997, 3, -3, 1003, 3, 3, Blocks.STONE);
        fill(1002, 1, 0, 1002, 1, 0, Blocks.STONE);
        fill(1001, 1, 1, 1001, 1, 1, Blocks.STONE);
        Villager v = villager(1000.5, 0.5);
        // One tick is enough for the unemployed villager at (1000, 1, 0) to become a dairyman with
        // its barrel at (1001, 1, 0).
        Play.tick(1);
        assertSame(dairyman(), v.getVillagerData().getProfession());
        assertSame(barrel(), Play.level().getBlockState(new BlockPos(1001, 1, 0)).getBlock());

        Villager near = villager(1020.5, 0.5);
        // This villager is spawned 20 blocks east of the placed barrel.
        Play.tick(3);
        Play.breakBlock(new BlockPos(1001, 1, 0));
        // This villager is spawned only after the barrel is broken, 30 blocks east of where it
        // stood.
        Villager afterBreak = villager(1030.5, 0.5);
        Play.tick(3);
        for (Villager left : List.of(near, afterBreak)) {
            assertSame(VillagerProfession.NONE, left.getVillagerData().getProfession());
            // Neither villager gets the profession or a barrel at its feet.
            assertTrue(Play.level().getBlockState(left.blockPosition()).isAir());
        }
    }

    @Test
    void setUpFallsBackToAShelteredFloorThenToTheVillagersOwnSpotAndSkipsAnyBarrelInRange() {
        fill(1098, 0, -2, 1102, 0, 2, Blocks.SPRUCE_PLANKS);
        // The spruce floor under a stone ceiling makes a sheltered 5×5 area. The barrel is
        // expected at its corner (1098, 1, -2), not next to the villager.
        fill(1098, 3, -2, 1102, 3, 2, Blocks.STONE);
        Villager sheltered = villager(1100.5, 0.5);
        // With a single stone block under it and no shelter, this villager gets its barrel on its
        // own spot (1200, 1, 0).
        fill(1200, 0, 0, 1200, 0, 0, Blocks.STONE);
        Villager open = villager(1200.5, 0.5);
        // A barrel already standing 40 blocks from nearBarrel keeps that villager unemployed.
        Play.level().setBlockAndUpdate(new BlockPos(1340, 1, 0), barrel().defaultBlockState());
        Villager nearBarrel = villager(1300.5, 0.5);
        Play.tick(1);
        assertSame(barrel(), Play.level().getBlockState(new BlockPos(1098, 1, -2)).getBlock());
        assertSame(barrel(), Play.level().getBlockState(new BlockPos(1200, 1, 0)).getBlock());
        assertSame(dairyman(), sheltered.getVillagerData().getProfession());
        assertSame(dairyman(), open.getVillagerData().getProfession());
        assertSame(VillagerProfession.NONE, nearBarrel.getVillagerData().getProfession());
        assertTrue(Play.level().getBlockState(new BlockPos(1300, 1, 0)).isAir());
    }

    @Test
    void serverStartAddsTheStallOnceToEachVillageHousesPool() throws Exception {
        // The checks run twice, the second time after serverAboutToStart is called again, so a
        // repeated start must not add the stall a second time.
        for (int start = 0; start < 2; start++) {
            if (start == 1) NeoForgeHost.serverAboutToStart(Start.server);
            for (String village : VILLAGES) {
                var pool = (StructureTemplatePoolMixin) BuiltInRegistries.registry(Registries.TEMPLATE_POOL).get(ResourceLocation.parse("village/" + village + "/houses"));
                String piece = "pigmilk:village/" + village + "/houses/dairyman_stall";
                var stall = pool.getRawTemplates().stream().filter(p -> p.getFirst().toString().contains(piece)).toList();
                // Each houses pool must hold exactly two raw entries, the stall counted once among
                // them.
                assertEquals(2, pool.getRawTemplates().size());
                assertEquals(1, stall.size());
                assertEquals(1, stall.get(0).getSecond());
                // Elements are compared by identity. A weight of 1 means the stall element appears
                // once in the expanded list.
                assertEquals(1, pool.getTemplates().stream().filter(e -> e == stall.get(0).getFirst()).count());
                try (InputStream in = ClassLoader.getSystemResourceAsStream("data/pigmilk/structure/village/" + village + "/houses/dairyman_stall.nbt")) {
                    assertNotNull(in, piece);
                    // The stall structure file must exist and begin with the gzip magic bytes.
                    assertArrayEquals(new byte[] { 0x1f, (byte) 0x8b }, in.readNBytes(2));
                }
            }
        }
    }
}
