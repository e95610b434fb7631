/*
 * Drives the cheese golem through whole scenarios in the booted world: each test resets the world,
 * sets day time 1000, lays out chests at (x, 1, 0), still animals and a golem along z 0.5, ticks
 * the server and then checks chest slots, the golem's held bucket, animal cooldowns, mould stage,
 * health and rendering. All helpers act on the one world that Play holds. Mould age is set by
 * reloading a saved tag rather than by ticking for days. Waits go through tickUntil, so a golem
 * that never finishes fails the test instead of hanging it.
 */
package com.user.pigmilk;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import pigmilk.host.Play;
import pigmilk.host.Start;

class CheeseGolemTest {
    /**
     * Start.boot returns at once when a server already exists, so every test class can call it; a
     * recorded mixin error fails it before that check.
     */
    @BeforeAll static void boot() throws Exception { Start.boot(); }
    /**
     * Day time 1000 counts as day for the golem here; the hostile-mould test switches to 14000 for
     * night and back to 1000 to make it burn.
     */
    @BeforeEach void reset() { Play.reset(); Play.level().setDayTime(1000); }

    /**
     * Looks an item up by its id in the pigmilk namespace.
     */
    static Item item(String path) { return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("pigmilk", path)); }

    /**
     * Each chest stands on the stone floor at (x, 1, 0); the stacks fill slots 0, 1, 2 and so on
     * in order, and with none given the chest is empty.
     */
    static ChestBlockEntity chest(int x, ItemStack... stacks) {
        Play.level().setBlockAndUpdate(new BlockPos(x, 1, 0), Blocks.CHEST.defaultBlockState());
        ChestBlockEntity chest = (ChestBlockEntity) Play.level().getBlockEntity(new BlockPos(x, 1, 0));
        for (int i = 0; i < stacks.length; i++) chest.setItem(i, stacks[i]);
        return chest;
    }

    /** An animal standing still (no AI), so it stays where the test puts it. */
    static <T extends Animal> T animal(EntityType<T> type, double x) {
        T animal = Play.spawn(type, x, 1, 0.5);
        animal.setNoAi(true);
        return animal;
    }

    /**
     * The registry hands back an untyped entity type, hence the unchecked cast.
     */
    @SuppressWarnings("unchecked")
    static CheeseGolemEntity golem(double x) {
        return Play.spawn((EntityType<CheeseGolemEntity>) BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath("pigmilk", "cheese_golem")), x, 1, 0.5);
    }

    /** A golem loaded from a save with this much mould. */
    static CheeseGolemEntity aged(long moldTicks) {
        // Saving the fresh golem, overwriting MoldTicks and loading the tag back ages it without
        // ticking; 168,000 ticks are seven 24,000-tick days, so aged(167_999) is one tick short of
        // day seven.
        CheeseGolemEntity golem = golem(3.5);
        CompoundTag tag = golem.saveWithoutId(new CompoundTag());
        tag.putLong("MoldTicks", moldTicks);
        golem.load(tag);
        return golem;
    }

    /**
     * The condition is checked before every tick, so the loop stops as soon as it holds; the
     * assertion after the loop fails the test if it still does not hold after max ticks.
     */
    static void tickUntil(int max, BooleanSupplier done) {
        for (int i = 0; i < max && !done.getAsBoolean(); i++) Play.tick(1);
        assertTrue(done.getAsBoolean(), "not within " + max + " ticks");
    }

    static boolean playerHas(Item item) { return Play.player().getInventory().contains(new ItemStack(item)); }

    @Test
    void takesABucketMilksACowAndStoresTheMilk() {
        ChestBlockEntity chest = chest(4, new ItemStack(Items.BUCKET));
        Cow cow = animal(EntityType.COW, -4.5);
        CheeseGolemEntity golem = golem(0.5);
        // The loop ends on the tick the cow was milked, so the cooldown can be compared with the
        // current game time plus 6000.
        tickUntil(1200, () -> !AnimalHelper.isReadyForMilking(cow));
        assertTrue(chest.getItem(0).isEmpty());
        assertTrue(golem.getHeldBucket().is(Items.MILK_BUCKET));
        assertEquals(Play.level().getGameTime() + 6000, AnimalHelper.getCooldown(cow));
        // The client copy of the cow carries the same cooldown, so the cooldown reaches the
        // client.
        assertEquals(AnimalHelper.getCooldown(cow), AnimalHelper.getCooldown(Play.client(cow)));
        tickUntil(400, () -> chest.getItem(0).is(Items.MILK_BUCKET));
        assertTrue(golem.getHeldBucket().isEmpty());
    }

    @Test
    void handsTheMilkToThePlayerWhenNoChestHasRoom() {
        // Buckets stack to 16, so 27 stacks of 16 leave no room in any slot; the golem takes one
        // bucket from slot 0 (16 to 15) and, with nowhere to store the pig milk, gives it to the
        // player.
        ItemStack[] full = new ItemStack[27];
        for (int i = 0; i < 27; i++) full[i] = new ItemStack(Items.BUCKET, 16);
        ChestBlockEntity chest = chest(6, full);
        animal(EntityType.PIG, -4.5);
        CheeseGolemEntity golem = golem(3.5);
        tickUntil(1500, () -> playerHas(item("pig_milk_bucket")));
        assertEquals(15, chest.getItem(0).getCount());
        assertTrue(golem.getHeldBucket().isEmpty());
    }

    @Test
    void returnsAnUnusedBucketWhenNoAnimalIsInSight() {
        ChestBlockEntity chest = chest(4);
        CheeseGolemEntity golem = golem(0.5);
        // The player hands the golem a bucket directly; with no animal placed, the golem carries
        // it to the chest instead.
        Play.give(new ItemStack(Items.BUCKET));
        Play.interact(golem);
        tickUntil(600, () -> chest.getItem(0).is(Items.BUCKET));
        assertTrue(golem.getHeldBucket().isEmpty());
    }

    @Test
    void aBucketTakenBackAtTheChestIsNotStoredThere() {
        ChestBlockEntity chest = chest(4);
        CheeseGolemEntity golem = golem(0.5);
        Play.give(new ItemStack(Items.BUCKET));
        Play.interact(golem);
        // Waits until the golem is at the chest, then interacts a second time so the player takes
        // the bucket back before it is stored.
        tickUntil(600, golem::isInteractingChest);
        Play.interact(golem);
        Play.tick(100);
        assertTrue(chest.isEmpty());
        assertTrue(Play.player().getMainHandItem().is(Items.BUCKET));
        assertFalse(golem.isInteractingChest());
    }

    @Test
    void feedsAnAnimalWithFoodFromAChest() {
        ChestBlockEntity chest = chest(4, new ItemStack(Items.WHEAT, 3));
        Sheep sheep = animal(EntityType.SHEEP, -4.5);
        golem(0.5);
        // One of the three wheat is used to put the sheep in love.
        tickUntil(1200, sheep::isInLove);
        assertEquals(2, chest.getItem(0).getCount());
    }

    @Test
    void aHungryAnimalWithNoFoodInAnyChestLeavesTheGolemFreeToWander() {
        // A carrot does not feed a sheep, so after 600 ticks the golem has no task and has moved
        // more than 2 blocks (squared distance over 4) from where it spawned.
        chest(4, new ItemStack(Items.CARROT));
        animal(EntityType.SHEEP, -4.5);
        CheeseGolemEntity golem = golem(0.5);
        Play.tick(600);
        assertFalse(golem.hasActiveTask());
        assertTrue(golem.distanceToSqr(0.5, 1, 0.5) > 4, "the golem wandered");
    }

    /** A stone wall across x with the block (a door: both halves) in its one gap at z 0. */
    static void wall(int x, Block gap) {
        // Stone fills z -4 to 4 and y 1 to 3 except y 1 and 2 at z 0, leaving a two-high gap; the
        // gap block goes at y 1, a door's upper half fills y 2, and a gate or trapdoor leaves y 2
        // as air.
        for (int z = -4; z <= 4; z++) for (int y = 1; y <= 3; y++)
            if (z != 0 || y == 3) Play.level().setBlockAndUpdate(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState());
        Play.level().setBlockAndUpdate(new BlockPos(x, 1, 0), gap.defaultBlockState());
        if (gap instanceof DoorBlock) Play.level().setBlockAndUpdate(new BlockPos(x, 2, 0), gap.defaultBlockState().setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER));
    }

    /**
     * Reads the OPEN property at y 1, which for a door is its lower half.
     */
    static boolean open(int x) { return Play.level().getBlockState(new BlockPos(x, 1, 0)).getValue(BlockStateProperties.OPEN); }

    @Test
    void opensTheDoorGateAndTrapdoorOnItsWayAndClosesThemBehindIt() {
        wall(2, Blocks.OAK_DOOR); wall(4, Blocks.OAK_FENCE_GATE); wall(6, Blocks.OAK_TRAPDOOR);
        Cow cow = animal(EntityType.COW, 9.5);
        Play.give(new ItemStack(Items.BUCKET));
        Play.interact(golem(0.5));
        // Each block is open only while the golem passes and closes behind it, so each flag
        // records whether that block was ever seen open on the walk to the cow at x 9.5.
        boolean[] opened = new boolean[3];
        tickUntil(600, () -> {
            for (int i = 0; i < 3; i++) opened[i] |= open(2 + 2 * i);
            return !AnimalHelper.isReadyForMilking(cow);
        });
        assertArrayEquals(new boolean[] {true, true, true}, opened);
        tickUntil(600, () -> playerHas(Items.MILK_BUCKET));
        // The 100 extra ticks give the golem time to close the last block after it hands over the
        // milk.
        Play.tick(100);
        assertFalse(open(2) || open(4) || open(6));
    }

    @Test
    void neverOpensAnIronDoor() {
        wall(2, Blocks.IRON_DOOR);
        Cow cow = animal(EntityType.COW, 5.5);
        Play.give(new ItemStack(Items.BUCKET));
        Play.interact(golem(0.5));
        // Checks every tick, not just at the end, so a door opened and shut again within the 300
        // ticks still fails; the cow behind the wall stays unmilked.
        for (int i = 0; i < 300; i++) { Play.tick(1); assertFalse(open(2)); }
        assertTrue(AnimalHelper.isReadyForMilking(cow));
    }

    @Test
    void mouldGrowsAtSevenAndTenDays() {
        // 167,999 ticks give stage 0; one tick later, 168,000 (seven days) gives stage 1, and
        // 239,999 plus one, 240,000 (ten days), gives stage 2, both read on the client copy to
        // show that the stage is synced.
        CheeseGolemEntity golem = aged(167_999);
        assertEquals(0, golem.getMoldStage());
        Play.tick(1);
        assertEquals(1, Play.client(golem).getMoldStage());
        golem = aged(239_999);
        Play.tick(1);
        assertEquals(2, Play.client(golem).getMoldStage());
    }

    @Test
    void onDayFifteenItTurnsHostileAndBurnsByDayAndGoatMilkCuresIt() {
        Play.level().setDayTime(14000);
        // 359,999 plus one tick is 360,000, fifteen 24,000-tick days, which gives hostile stage 3;
        // at day time 14000 the golem hurts the player but loses no health itself.
        CheeseGolemEntity golem = aged(359_999);
        Play.tick(1);
        assertEquals(3, Play.client(golem).getMoldStage());
        tickUntil(200, () -> Play.player().getHealth() < Play.player().getMaxHealth());
        assertEquals(golem.getMaxHealth(), golem.getHealth());
        Play.level().setDayTime(1000);
        Play.tick(20);
        // After 20 ticks at day time 1000 it has burned away at least 2 health.
        assertTrue(golem.getHealth() <= golem.getMaxHealth() - 2);
        Play.give(new ItemStack(item("goat_milk_bucket")));
        Play.interact(golem);
        assertEquals(0, golem.getMoldStage());
        assertEquals(0, golem.getMoldTicks());
        assertEquals(golem.getMaxHealth(), golem.getHealth());
        assertNull(golem.getTarget());
    }

    @Test
    void cheeseHealsSpoiledCheeseHurtsAndItDropsGoatCheese() {
        CheeseGolemEntity golem = golem(3.5);
        // Two spoiled cheeses, fed 11 ticks apart, leave the golem at 12 health; one pig cheese
        // then brings it to 18, a 6-point heal.
        Play.give(new ItemStack(item("spoiled_cheese"), 2));
        Play.interact(golem);
        Play.tick(11);
        Play.interact(golem);
        assertEquals(12, golem.getHealth());
        Play.give(new ItemStack(item("pig_cheese"), 2));
        Play.interact(golem);
        Play.interact(golem); // full for a minute: refused
        assertEquals(18, golem.getHealth());
        // The refused pig cheese stays in the player's hand, one of the two given.
        assertEquals(1, Play.player().getMainHandItem().getCount());
        golem.kill();
        // Drops are searched within 2 blocks of the golem's box; exactly one stack of 9 goat
        // cheese is expected.
        List<ItemEntity> drops = Play.level().getEntitiesOfClass(ItemEntity.class, golem.getBoundingBox().inflate(2), e -> true);
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).getItem().is(item("goat_cheese")));
        assertEquals(9, drops.get(0).getItem().getCount());
    }

    @Test
    void rendererDrawsTheMouldTextureAndTheBucketItHolds() {
        chest(4, new ItemStack(Items.BUCKET));
        animal(EntityType.COW, -4.5);
        // 240,000 ticks is ten days, mould stage 2 without any tick, which selects the mold_2
        // texture checked below.
        CheeseGolemEntity golem = aged(240_000);
        tickUntil(400, () -> !golem.getHeldBucket().isEmpty());
        MultiBufferSource.BufferSource drawn = Play.renderEntity(golem);
        // The test takes the first buffer as the golem's body; the held bucket is drawn as an item
        // and counted separately in items.
        RenderType body = drawn.buffers.keySet().iterator().next();
        assertEquals("pigmilk:textures/entity/cheese_golem_mold_2.png", body.texture().toString());
        assertFalse(drawn.buffers.get(body).vertices.isEmpty());
        assertEquals(1, drawn.items.size());
        assertTrue(drawn.items.get(0).stack().is(Items.BUCKET));
    }
}
