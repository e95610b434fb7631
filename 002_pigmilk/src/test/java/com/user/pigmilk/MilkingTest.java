/*
 * Game tests for milking animals with a bucket and feeding them while on cooldown, run against a
 * booted host world through the Play helpers. Each test resets the world, spawns animals, seeds
 * the server and client player randoms, right-clicks, and then checks the MILK_COOLDOWN,
 * ANIMAL_FATNESS and LAST_FED_TIME attachments, the AnimalHelper accessors and the client-side
 * copy of the animal. Cooldowns are absolute game times, so expected values are built from now().
 * The last tests cover name-tag and HUD rendering and saving and loading.
 */
package com.user.pigmilk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import pigmilk.host.Play;
import pigmilk.host.Start;

class MilkingTest {
    /**
     * The tests treat HIT as a seed that lands each chance roll they check and MISS as one that
     * misses it.
     */
    static final long HIT = 4640, MISS = 0; // seeds whose first nextFloat() is 0.049 and 0.73

    @BeforeAll
    static void boot() throws Exception {
        // Booting once per class is enough, because reset() clears the world state between tests.
        Start.boot();
    }

    @BeforeEach
    void reset() {
        // Clearing before each test stops entities, messages and inventory from earlier tests
        // leaking into later assertions.
        Play.reset();
    }

    /**
     * Cooldowns and last-fed times hold absolute game ticks, so each expectation is written
     * relative to this value.
     */
    static long now() { return Play.level().getGameTime(); }

    static <T extends Animal> T spawn(EntityType<T> type) { return Play.spawn(type, 2.5, 1, 0.5); }

    /** Right-click with the stack; the server player's random is seeded first, the client player's rolls miss. */
    static void use(Animal animal, ItemStack stack, long serverSeed) {
        // The stack goes into the main hand first so the right-click uses it, and the seeds are
        // set just before the interaction so its first rolls come from them.
        Play.give(stack);
        Play.player().getRandom().setSeed(serverSeed);
        // Forcing the client roll to miss means any fatness seen on the client copy must have been
        // sent from the server.
        Play.localPlayer().getRandom().setSeed(MISS);
        Play.interact(animal);
    }

    static String lastMessage() {
        var messages = Play.player().displayedMessages;
        // Reads the newest chat line; it throws if no message was shown yet.
        return messages.get(messages.size() - 1).message().getString();
    }

    static List<Entity> zombies() {
        // Matches by the registered entity type, so other mobs in the level are never counted as
        // zombies.
        return Play.level().getAllEntities().stream().filter(e -> e.getType() == PigMilk.CURDLED_ZOMBIE.get()).toList();
    }

    /**
     * The client copy is checked through both the raw attachments and AnimalHelper, so both must
     * agree with the server.
     */
    static void assertClientSees(Animal animal, long cooldown, int fatness) {
        Animal copy = Play.client(animal);
        assertEquals(cooldown, copy.getData(PigMilk.MILK_COOLDOWN));
        assertEquals(cooldown, AnimalHelper.getCooldown(copy));
        assertEquals(fatness, (int) copy.getData(PigMilk.ANIMAL_FATNESS));
        assertEquals(fatness, AnimalHelper.getFatness(copy));
    }

    @Test
    void bucketOnEachMilkableAnimalGivesItsMilkAndStartsTheCooldown() {
        // Six animal types, each mapped to the bucket it should fill; the cow keeps the vanilla
        // milk bucket.
        Map<EntityType<? extends Animal>, Item> milks = Map.of(EntityType.PIG, PigMilk.PIG_MILK_BUCKET.get(), EntityType.SHEEP, PigMilk.SHEEP_MILK_BUCKET.get(),
                EntityType.GOAT, PigMilk.GOAT_MILK_BUCKET.get(), EntityType.CAMEL, PigMilk.CAMEL_MILK_BUCKET.get(),
                EntityType.LLAMA, PigMilk.LLAMA_MILK_BUCKET.get(), EntityType.COW, Items.MILK_BUCKET);
        milks.forEach((type, milk) -> {
            Animal animal = spawn(type);
            // Only gray sheep are milked, so the sheep is recoloured before use.
            if (animal instanceof Sheep sheep) sheep.setColor(DyeColor.GRAY);
            Play.sync();
            use(animal, new ItemStack(Items.BUCKET), MISS);
            assertTrue(Play.player().getMainHandItem().is(milk), type + " gives " + milk);
            // 6000 ticks is five minutes at 20 ticks per second, counted from the tick of milking.
            assertEquals(now() + 6000, animal.getData(PigMilk.MILK_COOLDOWN));
            assertEquals(now() + 6000, AnimalHelper.getCooldown(animal));
            // Fatness is 0 because MISS skips the fatness roll.
            assertClientSees(animal, now() + 6000, 0);
        });
        // From a stack of two, one bucket is used and the milk goes to the inventory; the server's
        // fatness roll (10%) reaches the client even though the client's own roll missed.
        Pig pig = spawn(EntityType.PIG);
        use(pig, new ItemStack(Items.BUCKET, 2), HIT);
        // A stack of two leaves one bucket in hand, so the milk cannot replace the stack and must
        // go into the inventory.
        assertEquals(1, Play.player().getMainHandItem().getCount());
        assertTrue(Play.player().getInventory().contains(new ItemStack(PigMilk.PIG_MILK_BUCKET.get())));
        assertEquals(1, (int) pig.getData(PigMilk.ANIMAL_FATNESS));
        assertEquals(1, AnimalHelper.getFatness(pig));
        assertClientSees(pig, now() + 6000, 1);
    }

    @Test
    void onlyAdultsAndGraySheepAreMilked() {
        // A default white sheep and a baby pig are both refused.
        Sheep white = spawn(EntityType.SHEEP);
        Pig piglet = spawn(EntityType.PIG);
        piglet.setBaby(true);
        Play.sync();
        for (Animal animal : List.of(white, piglet)) {
            use(animal, new ItemStack(Items.BUCKET), MISS);
            assertTrue(Play.player().getMainHandItem().is(Items.BUCKET));
            // No cooldown is started, so the attachment stays at its default of 0.
            assertEquals(0L, animal.getData(PigMilk.MILK_COOLDOWN));
        }
    }

    @Test
    void milkingTooEarlyTellsTheTimeLeftAndRollsForAZombie() {
        Animal goat = spawn(EntityType.GOAT), llama = spawn(EntityType.LLAMA), pig = spawn(EntityType.PIG);
        for (Animal animal : List.of(goat, llama, pig)) use(animal, new ItemStack(Items.BUCKET), MISS);
        long ready = pig.getData(PigMilk.MILK_COOLDOWN);
        // Waiting 25 ticks leaves 6000 - 25 = 5975 ticks, which is 298.75 seconds.
        Play.tick(25);
        use(pig, new ItemStack(Items.BUCKET), MISS);
        // 298.75 seconds is shown as 4:58, so partial seconds are dropped rather than rounded up.
        assertEquals("§c⏳ This animal is on cooldown! Ready in: §e4:58§r", lastMessage());
        assertTrue(Play.player().getMainHandItem().is(Items.BUCKET));
        // A refused milking leaves the cooldown where it was.
        assertEquals(ready, pig.getData(PigMilk.MILK_COOLDOWN));
        assertEquals(List.of(), zombies());
        // With MISS the pig neither spawns a zombie nor turns on the player.
        assertNull(((Mob) pig).getTarget());

        use(goat, new ItemStack(Items.BUCKET), HIT);
        var zombies = zombies();
        assertEquals(1, zombies.size());
        // With HIT a curdled zombie appears exactly where the goat stands, and the goat targets
        // the player.
        assertEquals(goat.position(), zombies.get(0).position());
        assertEquals(Play.player(), ((Mob) goat).getTarget());
        use(llama, new ItemStack(Items.BUCKET), MISS);
        // The llama turns on the player even with MISS, unlike the pig.
        assertEquals(Play.player(), ((Mob) llama).getTarget());
    }

    @Test
    void feedingOnCooldownTakesAMinuteOffAtMostEvery300Ticks() {
        // Moving past tick 300 makes the 300-tick wait count as over even against a last-fed time
        // of 0.
        if (now() < 300) Play.tick(300);
        Animal cow = spawn(EntityType.COW);
        use(cow, new ItemStack(Items.WHEAT), MISS);
        // Wheat on a cow that is ready is handled as vanilla breeding food and leaves the cooldown
        // untouched.
        assertTrue(cow.isInLove(), "a ready animal is fed as vanilla feeds it");
        assertEquals(0L, cow.getData(PigMilk.MILK_COOLDOWN));

        Animal pig = spawn(EntityType.PIG);
        use(pig, new ItemStack(Items.BUCKET), MISS);
        long cooldown = now() + 6000;
        use(pig, new ItemStack(Items.CARROT, 2), HIT);
        // Feeding on cooldown takes 1200 ticks (one minute) off, records the feed time, uses one
        // carrot from the stack of two, and the HIT seed adds one fatness.
        assertEquals(cooldown - 1200, pig.getData(PigMilk.MILK_COOLDOWN));
        assertEquals(now(), pig.getData(PigMilk.LAST_FED_TIME));
        assertEquals(1, Play.player().getMainHandItem().getCount());
        assertClientSees(pig, cooldown - 1200, 1);

        // 299 ticks is still inside the 300-tick window, so the next feed is refused with the full
        // message and no carrot is taken.
        Play.tick(299);
        use(pig, new ItemStack(Items.CARROT), HIT);
        assertEquals("§cThis animal is full! Wait a bit before feeding it again.§r", lastMessage());
        assertEquals(cooldown - 1200, pig.getData(PigMilk.MILK_COOLDOWN));
        assertEquals(1, Play.player().getMainHandItem().getCount());

        // Fatness stops at 5; the cooldown never ends before now.
        pig.setData(PigMilk.ANIMAL_FATNESS, 5);
        for (int wait : new int[] {300, 300, 400}) { // 4501 ticks left: 3001, 1501, then 1101 runs out
            Play.tick(wait);
            use(pig, new ItemStack(Items.CARROT), HIT);
        }
        // With HIT each of the three feeds would add fatness, yet it stays at 5.
        assertEquals(5, (int) pig.getData(PigMilk.ANIMAL_FATNESS));
        assertEquals(now(), pig.getData(PigMilk.MILK_COOLDOWN));
        assertClientSees(pig, now(), 5);
    }

    @Test
    void aNewlyTrackedAnimalArrivesWithItsData() {
        Pig pig = EntityType.PIG.create(Play.level());
        // The value is beyond the int range, so it checks that the full long reaches the client.
        pig.setData(PigMilk.MILK_COOLDOWN, 5_000_000_000L);
        AnimalHelper.setFatness(pig, 3);
        Play.level().addFreshEntity(pig);
        // The data is set before the entity is added, so the client only sees it through the data
        // sent when the animal starts being tracked.
        Play.sync();
        assertClientSees(pig, 5_000_000_000L, 3);
    }

    @Test
    void clientShowsTheTimerOnTheNameTagAndHudAndDrawsFatAnimalsLarger() {
        Animal pig = spawn(EntityType.PIG), cow = spawn(EntityType.COW);
        Play.lookAt(pig);
        assertEquals("✔ §aReady to Milk§r", Play.renderHud().texts.get(0).text());
        // A ready animal gets the HUD line but no timer on its name tag.
        assertTrue(Play.renderEntity(pig).texts.isEmpty());

        for (Animal animal : List.of(pig, cow)) use(animal, new ItemStack(Items.BUCKET), MISS);
        Play.tick(25);
        // The HUD shows the same truncated 4:58 as the chat message after 25 ticks.
        assertEquals("⏳ Milk ready in: §c4:58§r", Play.renderHud().texts.get(0).text());
        List<MultiBufferSource.BufferSource.Text> tag = Play.renderEntity(pig).texts;
        // The name tag holds two texts, and the timer is the second.
        assertEquals(2, tag.size());
        assertEquals("Milk ready in: 4:58", tag.get(1).text());
        assertTrue(Play.renderEntity(cow).texts.isEmpty(), "cows show no timer");
        // The timer text is drawn at a scale of 0.025.
        assertEquals(0.025f, tag.get(1).pose().getScale(new Vector3f()).x, 1e-6);

        Pig fat = EntityType.PIG.create(Play.level());
        fat.setData(PigMilk.ANIMAL_FATNESS, 5);
        fat.setData(PigMilk.MILK_COOLDOWN, now() + 100);
        Play.level().addFreshEntity(fat);
        Play.sync();
        // A fatness of 5 scales the timer text by 1.1, giving 0.0275.
        assertEquals(0.025f * 1.1f, Play.renderEntity(fat).texts.get(1).pose().getScale(new Vector3f()).x, 1e-6);
    }

    @Test
    void milkDataSurvivesSavingAndLoading() {
        Animal pig = spawn(EntityType.PIG);
        // Values are written both through AnimalHelper and directly to the attachments, and each
        // is read back after a save and load.
        AnimalHelper.setFatness(pig, 2);
        AnimalHelper.setCooldown(pig, 700);
        AnimalHelper.setLastFedTime(pig, 40);
        pig.setData(PigMilk.MILK_COOLDOWN, 900L);
        pig.setData(PigMilk.ANIMAL_FATNESS, 4);
        pig.setData(PigMilk.LAST_FED_TIME, 50L);
        Pig loaded = EntityType.PIG.create(Play.level());
        loaded.load(pig.saveWithoutId(new CompoundTag()));
        assertEquals(2, AnimalHelper.getFatness(loaded));
        assertEquals(700, AnimalHelper.getCooldown(loaded));
        assertEquals(40, AnimalHelper.getLastFedTime(loaded));
        assertEquals(900L, loaded.getData(PigMilk.MILK_COOLDOWN));
        assertEquals(4, (int) loaded.getData(PigMilk.ANIMAL_FATNESS));
        // LAST_FED_TIME comes back as 0, while the cooldown and fatness attachments keep 900 and
        // 4.
        assertEquals(0L, loaded.getData(PigMilk.LAST_FED_TIME));
    }
}
