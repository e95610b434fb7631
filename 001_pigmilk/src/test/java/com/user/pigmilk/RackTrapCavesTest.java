/*
 * Tests the cheese rack and the mousetrap, reading their block states from the client level along
 * with the HUD and the renderer output. The rack helper places a rack on the floor and loads
 * cheeses one use at a time; aging, its roof speed-up, collection and the spoiled drop on breaking
 * follow. The trap is baited, catches a rat and holds it centred until an empty-handed use.
 */
package com.user.pigmilk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import pigmilk.host.Play;
import pigmilk.host.Start;

class RackTrapCavesTest {
    /**
     * Both sit one block above the floor, so placement is aimed at the block below each.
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

    /**
     * Uses the rack once per cheese, all of them from one stack in hand.
     */
    static void rack(int cheeses) {
        place(PigMilkFabric.CHEESE_RACK_ITEM, RACK.below());
        Play.give(new ItemStack(PigMilkFabric.PIG_CHEESE, cheeses));
        for (int i = 0; i < cheeses; i++) Play.useOn(RACK);
    }

    /**
     * Stage 1 means loaded, 2 halfway aged, 3 aged and ready.
     */
    static int stage() { return Play.clientLevel().getBlockState(RACK).getValue(CheeseRackBlock.STAGE); }

    static MousetrapBlock.TrapState trap() { return Play.clientLevel().getBlockState(TRAP).getValue(MousetrapBlock.STATE); }

    static String hud() {
        Play.lookAt(RACK);
        return Play.renderHud().texts.get(0).text();
    }

    /**
     * Renders the rack's block entity into a fresh buffer and returns the items drawn, one per
     * cheese.
     */
    static List<Item> rendered() {
        MultiBufferSource.BufferSource buffer = new MultiBufferSource.BufferSource();
        Minecraft.getInstance().getBlockEntityRenderDispatcher().render(Play.clientLevel().getBlockEntity(RACK), 0, new PoseStack(), buffer);
        return buffer.items.stream().map(i -> i.stack().getItem()).toList();
    }

    @Test
    void rackAgesCheeseTwiceAsFastUnderARoofAndYieldsAgedCheese() {
        rack(2);
        assertEquals(1, stage());
        place(PigMilkFabric.DRIPPING_CHEESE_STALACTITE_ITEM, RACK); // lets the sky through
        assertEquals("§6Aging Pig Cheese: §e0% §7(§f20:00 left§7)", hud());
        // Stone two blocks above counts as a roof and halves the time to 10:00, that is 12000
        // ticks, so after 6000 ticks the rack reads 50% with 5:00 left.
        Play.level().setBlockAndUpdate(RACK.above(2), Blocks.STONE.defaultBlockState());
        Play.sync();
        assertEquals("§6Aging Pig Cheese: §e0% §7(§f10:00 left§7) §6[⚡2x Heat]", hud());
        Play.tick(6000);
        assertEquals(2, stage());
        assertEquals("§6Aging Pig Cheese: §e50% §7(§f5:00 left§7) §6[⚡2x Heat]", hud());
        assertEquals(List.of(PigMilkFabric.PIG_CHEESE, PigMilkFabric.PIG_CHEESE), rendered());
        Play.tick(6000);
        assertEquals(3, stage());
        assertEquals("§a✔ Aged Cheese Ready! §e(Right-click to collect)", hud());
        Play.give(ItemStack.EMPTY);
        // An empty hand collects both cheeses as two aged cheese and leaves the rack empty.
        Play.useOn(RACK);
        assertTrue(ItemStack.matches(new ItemStack(PigMilkFabric.AGED_CHEESE, 2), Play.localPlayer().getMainHandItem()));
        assertEquals("§6[Cheese Rack] §7Empty §8(Place cheese to age)", hud());
        assertTrue(rendered().isEmpty());
    }

    @Test
    void rackBrokenWhileAgingDropsSpoiledCheese() {
        rack(3);
        Play.breakBlock(RACK);
        Map<Item, Integer> drops = Play.level().getEntitiesOfClass(ItemEntity.class, new AABB(RACK).inflate(1), e -> true).stream()
                .collect(Collectors.toMap(e -> e.getItem().getItem(), e -> e.getItem().getCount(), Integer::sum));
        // Counts are summed per item, so three cheeses dropped as split stacks still equal three
        // spoiled cheese beside the rack item.
        assertEquals(Map.of(PigMilkFabric.CHEESE_RACK_ITEM, 1, PigMilkFabric.SPOILED_CHEESE, 3), drops);
    }

    @Test
    void baitedTrapCatchesARatAndHoldsItUntilEmptiedByHand() {
        place(PigMilkFabric.MOUSETRAP_ITEM, TRAP.below());
        Play.give(new ItemStack(PigMilkFabric.PIG_CHEESE));
        Play.useOn(TRAP);
        assertEquals(MousetrapBlock.TrapState.BAITED, trap());
        // Spawned just off the trap centre; once caught the rat is pinned at x 6.5, z 0.5.
        GiantRatEntity rat = Play.spawn(PigMilkFabric.GIANT_RAT, 6.3, 1, 0.4);
        Play.tick(200); // its own goals keep walking it, but it stays on the trap
        assertEquals(MousetrapBlock.TrapState.TRAPPED, trap());
        assertEquals(6.5, rat.getX(), 1e-9);
        assertEquals(0.5, rat.getZ(), 1e-9);
        Play.give(ItemStack.EMPTY);
        Play.useOn(TRAP);
        assertEquals(MousetrapBlock.TrapState.EMPTY, trap());
    }
}
