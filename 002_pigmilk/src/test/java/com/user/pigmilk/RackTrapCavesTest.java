/*
 * Plays the part's cheese rack, mousetrap and cheese-cave feature through the host, acting on the
 * server level via Play and reading stages, trap states and the HUD from the client side. Rack
 * tests age pig cheese at RACK and check stage, HUD line, rendered items and drops; trap tests
 * bait a mousetrap at TRAP and watch rats spring it; cave tests build a rock box, optionally
 * hollow a pocket in it, run the placed cheese_cave feature inside and count blocks by type.
 */
package com.user.pigmilk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import pigmilk.host.NeoForgeHost;
import pigmilk.host.Play;
import pigmilk.host.Start;

class RackTrapCavesTest {
    /**
     * An item lands one block above the block it is used on, as the goat cheese block reaching
     * RACK.above(2) shows, so the rack and trap are placed by using them on the block below these
     * positions.
     */
    static final BlockPos RACK = new BlockPos(2, 1, 2), TRAP = new BlockPos(6, 1, 0);

    @BeforeAll
    static void boot() throws Exception { Start.boot(); }

    @BeforeEach
    void reset() { Play.reset(); }

    static void place(Item item, BlockPos on) {
        Play.give(new ItemStack(item));
        Play.useOn(on);
    }

    static void rack(int cheeses) {
        place(PigMilk.CHEESE_RACK_ITEM.get(), RACK.below());
        Play.give(new ItemStack(PigMilk.PIG_CHEESE.get(), cheeses));
        for (int i = 0; i < cheeses; i++) Play.useOn(RACK);
    }

    static int stage() { return Play.clientLevel().getBlockState(RACK).getValue(CheeseRackBlock.STAGE); }

    static MousetrapBlock.TrapState trap() { return Play.clientLevel().getBlockState(TRAP).getValue(MousetrapBlock.STATE); }

    static String hud() {
        Play.lookAt(RACK);
        return Play.renderHud().texts.get(0).text();
    }

    /**
     * Runs the block entity renderer on the rack into a fresh buffer and returns the stacks it
     * drew, one per cheese on the rack.
     */
    static List<ItemStack> rendered() {
        MultiBufferSource.BufferSource buffer = new MultiBufferSource.BufferSource();
        Minecraft.getInstance().getBlockEntityRenderDispatcher().render(Play.clientLevel().getBlockEntity(RACK), 0, new PoseStack(), buffer);
        return buffer.items.stream().map(MultiBufferSource.BufferSource.Item::stack).toList();
    }

    @Test
    void rackAgesCheeseShowsItOnTheHudAndYieldsAgedCheese() {
        rack(2);
        Play.level().setBlockAndUpdate(RACK.above(), Blocks.STONE.defaultBlockState()); // a dark cave: twice the pace
        // stage() and hud() read Play.clientLevel() while the stone went into Play.level(), so
        // Play.sync() runs before the first read.
        Play.sync();
        assertEquals(1, stage());
        assertEquals("§6Aging Pig Cheese: §e0% §7(§f10:00 left§7) §6[⚡2x Heat]", hud());
        // The times fit 24000 ticks of aging in all (20:00 at 20 ticks a second): at 2x, 6000
        // ticks cover 12000, giving 50% with 5:00 left, and 6000 more finish it.
        Play.tick(6000);
        assertEquals(2, stage());
        assertEquals("§6Aging Pig Cheese: §e50% §7(§f5:00 left§7) §6[⚡2x Heat]", hud());
        assertEquals(List.of(PigMilk.PIG_CHEESE.get(), PigMilk.PIG_CHEESE.get()), rendered().stream().map(ItemStack::getItem).toList());
        Play.tick(6000);
        assertEquals(3, stage());
        assertEquals("§a✔ Aged Cheese Ready! §e(Right-click to collect)", hud());
        // An empty hand collects: both cheeses come back as one stack of two aged cheese and the
        // rack drops to stage 0.
        Play.give(ItemStack.EMPTY);
        Play.useOn(RACK);
        assertTrue(ItemStack.matches(new ItemStack(PigMilk.AGED_CHEESE.get(), 2), Play.localPlayer().getMainHandItem()));
        assertEquals(0, stage());
        assertEquals("§6[Cheese Rack] §7Empty §8(Place cheese to age)", hud());
        assertTrue(rendered().isEmpty());
    }

    @Test
    void heatDoublesThePaceOnlyInTheDarkUnderARoof() {
        rack(1);
        place(PigMilk.DRIPPING_CHEESE_STALACTITE_ITEM.get(), RACK); // lets the sky through
        // On the 24000-tick total: 20 ticks at 1x leave 23980 (19:59); 20 at 2x add 40, leaving
        // 23940, or 11970 ticks (9:58); 20 more at 1x leave 23920 (19:56).
        Play.tick(20);
        assertEquals("§6Aging Pig Cheese: §e0% §7(§f19:59 left§7)", hud());
        // Used on the stalactite at RACK.above(), the goat cheese block sits two above the rack
        // and roofs it.
        place(PigMilk.GOAT_CHEESE_BLOCK_ITEM.get(), RACK.above());
        assertTrue(Play.clientLevel().getBlockState(RACK.above(2)).is(PigMilk.GOAT_CHEESE_BLOCK.get()));
        Play.tick(20);
        assertEquals("§6Aging Pig Cheese: §e0% §7(§f9:58 left§7) §6[⚡2x Heat]", hud());
        // Used on the block under RACK's east neighbour, the glowing block lands beside the rack
        // and the heat bonus goes away.
        place(PigMilk.GLOWING_CHEESE_BLOCK_ITEM.get(), RACK.below().east()); // lights the rack up
        Play.tick(20);
        assertEquals("§6Aging Pig Cheese: §e0% §7(§f19:56 left§7)", hud());
    }

    @Test
    void rackTakesOnlyFourFreshCheesesAndSpoilsThemWhenBrokenEarly() {
        // Of five cheeses one stays in hand, so the rack holds four; the aged cheese offered next
        // is refused, leaving the count at 1.
        rack(5);
        assertEquals(1, Play.player().getMainHandItem().getCount());
        place(PigMilk.AGED_CHEESE.get(), RACK);
        assertEquals(1, Play.player().getMainHandItem().getCount());
        Play.breakBlock(RACK);
        // Sums counts per item over all item entities within a block of the rack; breaking before
        // the cheese is ready drops the rack and the four cheeses as spoiled cheese.
        Map<Item, Integer> drops = Play.level().getEntitiesOfClass(ItemEntity.class, new AABB(RACK).inflate(1), e -> true).stream()
                .collect(Collectors.toMap(e -> e.getItem().getItem(), e -> e.getItem().getCount(), Integer::sum));
        assertEquals(Map.of(PigMilk.CHEESE_RACK_ITEM.get(), 1, PigMilk.SPOILED_CHEESE.get(), 4), drops);
    }

    @Test
    void ratWalksToTheBaitedTrapIsHeldThereAndTheTrapIsEmptiedByHand() {
        place(PigMilk.MOUSETRAP_ITEM.get(), TRAP.below());
        Play.give(new ItemStack(PigMilk.PIG_CHEESE.get()));
        Play.useOn(TRAP);
        assertEquals(MousetrapBlock.TrapState.BAITED, trap());
        SnowyRatEntity rat = Play.spawn(PigMilk.SNOWY_RAT.get(), -2.5, 1, 0.5);
        Play.tick(100);
        assertEquals(MousetrapBlock.TrapState.TRAPPED, trap());
        Play.tick(300); // the rat now goes for the player but stays on the trap
        assertEquals(6.5, rat.getX(), 1e-9);
        assertEquals(0.5, rat.getZ(), 1e-9);
        Play.give(ItemStack.EMPTY);
        Play.useOn(TRAP);
        assertEquals(MousetrapBlock.TrapState.EMPTY, trap());
    }

    @Test
    void trapTakesOneCheeseAndSpringsOnlyForARatStandingOnIt() {
        place(PigMilk.MOUSETRAP_ITEM.get(), TRAP.below());
        place(Items.WHEAT, TRAP);
        assertEquals(MousetrapBlock.TrapState.EMPTY, trap());
        Play.give(new ItemStack(PigMilk.PIG_CHEESE.get(), 2));
        Play.useOn(TRAP);
        Play.useOn(TRAP);
        // One of two cheeses stays in hand: a baited trap takes no second one.
        assertEquals(1, Play.player().getMainHandItem().getCount());
        Play.spawn(EntityType.PIG, 6.5, 1, 0.5);
        GiantRatEntity rat = Play.spawn(PigMilk.GIANT_RAT.get(), 5.5, 1, 0.5); // its box reaches into the trap
        // With AI off the rat stays put; its position x 5.5 lies in the block west of the trap, so
        // the trap stays BAITED although its box overlaps the trap.
        rat.setNoAi(true);
        Play.tick(1);
        assertEquals(MousetrapBlock.TrapState.BAITED, trap());
        // Once its position is inside the trap block the trap springs and pulls the rat to x 6.5,
        // the block's centre.
        rat.moveTo(6.2, 1, 0.3, 0, 0);
        Play.tick(1);
        assertEquals(MousetrapBlock.TrapState.TRAPPED, trap());
        assertEquals(6.5, rat.getX(), 1e-9);
    }

    static Map<Block, Integer> blocks(BlockPos from, BlockPos to) {
        Map<Block, Integer> counts = new HashMap<>();
        for (BlockPos p : BlockPos.betweenClosed(from, to)) counts.merge(Play.level().getBlockState(p).getBlock(), 1, Integer::sum);
        return counts;
    }

    static final BlockPos LOW = new BlockPos(-7, 1, -7), HIGH = new BlockPos(7, 22, 7);

    /**
     * A block of rock with a stone-roofed 7x7x3 air pocket under y 17 (or none), and the feature run
     * from inside it: the one that the part's biome modifier leads to through its data files.
     */
    @SuppressWarnings("unchecked")
    static boolean cave(Block rock, boolean pocket) {
        var level = Play.level();
        // Every block of the box is rock except layer y 17, which is stone; the pocket then clears
        // y 14 to 16 over x and z from -3 to 3, 147 blocks.
        BlockPos.betweenClosed(LOW, HIGH).forEach(p -> level.setBlock(p, (p.getY() == 17 ? Blocks.STONE : rock).defaultBlockState(), 2));
        if (pocket) BlockPos.betweenClosed(new BlockPos(-3, 14, -3), new BlockPos(3, 16, 3)).forEach(p -> level.setBlock(p, Blocks.AIR.defaultBlockState(), 2));
        level.getRandom().setSeed(3);
        var feature = (Feature<NoneFeatureConfiguration>) NeoForgeHost.PLACED_FEATURES.get(ResourceLocation.parse("pigmilk:cheese_cave"));
        // The origin (0, 15, 0) is the middle of the pocket, and the seed set above keeps the
        // feature's random choices the same on every run.
        return feature.place(new FeaturePlaceContext<>(level, level.getRandom(), new BlockPos(0, 15, 0), NoneFeatureConfiguration.INSTANCE));
    }

    @Test
    void caveFeatureCoatsAnAirPocketWithTheRegisteredCheeseBlocks() {
        assertTrue(cave(Blocks.STONE, true));
        Map<Block, Integer> ceiling = blocks(new BlockPos(-7, 17, -7), new BlockPos(7, 17, 7));
        assertTrue(ceiling.get(PigMilk.CHEESE_STONE.get()) > 0 && ceiling.get(PigMilk.GLOWING_CHEESE_BLOCK.get()) > 0);
        assertTrue(blocks(new BlockPos(-3, 16, -3), new BlockPos(3, 16, 3)).get(PigMilk.DRIPPING_CHEESE_STALACTITE.get()) > 0);
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(-3, 16, -3), new BlockPos(3, 16, 3)))
            if (Play.level().getBlockState(p).is(PigMilk.DRIPPING_CHEESE_STALACTITE.get())) assertFalse(Play.level().getBlockState(p.above()).is(Blocks.STONE));
        // y 13 is the floor under the pocket and x 4 the rock just east of it, checked over the
        // pocket's height.
        assertTrue(blocks(new BlockPos(-7, 13, -7), new BlockPos(7, 13, 7)).get(PigMilk.CHEESE_STONE.get()) > 0);
        Map<Block, Integer> walls = blocks(new BlockPos(4, 14, -7), new BlockPos(4, 16, 7));
        assertTrue(walls.get(PigMilk.CHEESE_STONE.get()) + walls.getOrDefault(PigMilk.GLOWING_CHEESE_BLOCK.get(), 0) > 0);
    }

    @Test
    void caveFeatureNeedsAPocketUnderStoneAndNeverCoatsDeepslate() {
        assertFalse(cave(Blocks.STONE, false));
        // Without a pocket the feature reports failure and all 15 * 15 * 22 = 4950 blocks stay
        // stone.
        assertEquals(Map.of(Blocks.STONE, 15 * 15 * 22), blocks(LOW, HIGH));
        assertTrue(cave(Blocks.DEEPSLATE, true));
        // 21 of the 22 layers are deepslate (y 17 is stone); less the 147 air blocks that leaves
        // 4578, so no deepslate was replaced.
        assertEquals(15 * 15 * 21 - 147, blocks(LOW, HIGH).get(Blocks.DEEPSLATE));
    }
}
