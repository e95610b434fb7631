/*
 * Checks the part's pig spirit grunts, milk curdling in hot biomes, comparator updates from the
 * milk silo and the cap on queued server work per tick, driving the host through Play. Tests that
 * swap the level's biome rely on the boot biome being put back after each test; the silo test
 * reads the level's recorded neighbour updates, and the queue test reaches the private work queue
 * by reflection.
 */
package com.user.pigmilk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import pigmilk.host.Play;
import pigmilk.host.Start;

class SpiritsTest {
    static Holder<Biome> plains;

    @BeforeAll
    static void boot() throws Exception {
        Start.boot();
        // The boot biome, plains in these tests, is kept so restoreBiome can put it back after a
        // test swaps it.
        plains = Play.level().biome;
    }

    @BeforeEach
    void reset() {
        Play.reset();
    }

    @AfterEach
    void restoreBiome() {
        Play.level().biome = plains;
    }

    static Holder<Biome> biome(String namespace, String path) {
        // A bare Biome under a registry key, so a test can give the level a biome with any id.
        return new Holder.Reference<>(ResourceKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath(namespace, path)), new Biome());
    }

    static long grunts() {
        return Play.level().sounds.stream().filter(s -> s.sound() == SoundEvents.PIG_AMBIENT).count();
    }

    @Test
    void pigSpiritMakesThePlayerGrunt() {
        Play.give(new ItemStack(PigMilk.PIG_MILK_BUCKET.get()));
        Play.useItem();
        assertTrue(Play.player().hasEffect(PigMilk.PIG_SPIRIT));
        Play.level().sounds.clear();
        Play.player().getRandom().setSeed(0); // first nextInt(60) is 0
        Play.tick(1);
        Level.Sound grunt = Play.level().sounds.stream().filter(s -> s.sound() == SoundEvents.PIG_AMBIENT).findFirst().orElseThrow();
        // except() is null, so no player is left out of the grunt, which is played on the players
        // channel at a pitch from 0.3 to 0.7.
        assertEquals(null, grunt.except());
        assertEquals(SoundSource.PLAYERS, grunt.source());
        assertTrue(grunt.pitch() >= 0.3f && grunt.pitch() <= 0.7f);
    }

    @Test
    void gruntNeedsPigSpiritAndItsOneInSixtyChance() {
        Play.player().getRandom().setSeed(0);
        Play.tick(1);
        assertEquals(0, grunts()); // no effect

        Play.player().addEffect(new MobEffectInstance(PigMilk.PIG_SPIRIT, 1200));
        Play.player().getRandom().setSeed(1); // first nextInt(60) is not 0
        Play.tick(1);
        assertEquals(0, grunts());
        // One grunt per 60 ticks on average; 5 to 60 is a loose band around that.
        Play.tick(1200); // about 20 grunts expected
        assertTrue(grunts() > 5 && grunts() < 60, "grunts: " + grunts());
    }

    @Test
    void milkBucketCurdlesInTheDesert() {
        Play.level().biome = biome("minecraft", "desert");
        Play.give(new ItemStack(PigMilk.PIG_MILK_BUCKET.get()));
        Play.tick(100);
        assertTrue(Play.player().getMainHandItem().is(PigMilk.CURDLED_MILK_BUCKET.get()));
    }

    @Test
    void curdlingNeedsAHotPlaceAndTakesOneBucketPerCheck() {
        Play.give(new ItemStack(PigMilk.GOAT_MILK_BUCKET.get()));
        Play.tick(100);
        assertTrue(Play.player().getMainHandItem().is(PigMilk.GOAT_MILK_BUCKET.get())); // plains

        Holder<Biome> badlands = biome("minecraft", "eroded_badlands");
        // The badlands biome is tagged IS_BADLANDS as well as named so, so this case does not tell
        // which of the two makes it hot.
        BiomeTags.IS_BADLANDS.add(badlands.value());
        for (Holder<Biome> hot : List.of(biome("othermod", "red_desert_hills"), badlands)) {
            Play.level().biome = hot;
            var inv = Play.player().getInventory();
            inv.setItem(0, new ItemStack(Items.MILK_BUCKET));
            inv.setItem(1, new ItemStack(PigMilk.LLAMA_MILK_BUCKET.get()));
            inv.setItem(2, new ItemStack(PigMilk.SHEEP_MILK_BUCKET.get()));
            // Each 100 ticks turn one bucket: the llama milk in slot 1 first, then the sheep milk
            // in slot 2; the vanilla milk in slot 0 never curdles.
            Play.tick(100);
            assertEquals(List.of(Items.MILK_BUCKET, PigMilk.CURDLED_MILK_BUCKET.get(), PigMilk.SHEEP_MILK_BUCKET.get()), items(3));
            Play.tick(100);
            assertEquals(List.of(Items.MILK_BUCKET, PigMilk.CURDLED_MILK_BUCKET.get(), PigMilk.CURDLED_MILK_BUCKET.get()), items(3));
        }
    }

    /**
     * Item types of the first n inventory slots, in slot order.
     */
    static List<Item> items(int n) {
        List<Item> out = new ArrayList<>();
        for (int i = 0; i < n; i++) out.add(Play.player().getInventory().getItem(i).getItem());
        return out;
    }

    @Test
    void siloChangeReachesSideComparatorsOnly() {
        BlockPos silo = new BlockPos(4, 1, 4);
        Play.level().setBlockAndUpdate(silo, PigMilk.MILK_SILO.get().defaultBlockState());
        // Stone lies south of the silo with a comparator beyond it, while west of the silo is air
        // with a comparator beyond that.
        BlockPos east = silo.east(), behindStone = silo.offset(0, 0, 2), above = silo.above(), below = silo.below(), behindAir = silo.offset(-2, 0, 0);
        Play.level().setBlockAndUpdate(silo.south(), Blocks.STONE.defaultBlockState());
        for (BlockPos pos : List.of(east, behindStone, above, below, behindAir)) Play.level().setBlockAndUpdate(pos, Blocks.COMPARATOR.defaultBlockState());
        Play.level().neighborUpdates.clear();

        Play.give(new ItemStack(PigMilk.PIG_MILK_BUCKET.get()));
        Play.useOn(silo);
        List<BlockPos> told = Play.level().neighborUpdates.stream().filter(u -> u.fromPos().equals(silo)).map(u -> u.pos()).toList();
        // Only the east comparator and the one behind the stone are told; the ones above and
        // below, and the one past the air, get nothing.
        assertEquals(2, told.size());
        assertEquals(java.util.Set.of(east, behindStone), java.util.Set.copyOf(told));
        assertTrue(Stream.of(Level.class.getDeclaredMethods()).anyMatch(m -> m.getName().contains("safeUpdateNeighbourForOutputSignal")));
    }

    @Test
    void serverTickRunsAtMostFiveQueuedTasks() throws Exception {
        // SERVER_WORK_QUEUE is private, so it is read by reflection and filled with seven tasks
        // that record their index.
        Field f = PigMilk.class.getDeclaredField("SERVER_WORK_QUEUE");
        f.setAccessible(true);
        @SuppressWarnings("unchecked")
        Queue<Runnable> queue = (Queue<Runnable>) f.get(null);
        List<Integer> ran = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            int n = i;
            queue.add(() -> ran.add(n));
        }
        Play.tick(1);
        assertEquals(List.of(0, 1, 2, 3, 4), ran);
        // The first tick ran tasks 0 to 4 in order and the second the other two, so at most five
        // run per tick, first in first out.
        Play.tick(1);
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6), ran);
    }
}
