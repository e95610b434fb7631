/*
 * Exercises the per-animal milk data kept by AnimalHelper: fatness, cooldown and last-fed time.
 * One test reads the HUD line shown when looking at an animal. Another lets a cheese golem holding
 * an empty bucket milk a cow and follows the cooldown to the client copy and the HUD timer. The
 * third round-trips the data through entity NBT.
 */
package com.user.pigmilk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import pigmilk.host.Play;
import pigmilk.host.Start;

class MilkingTest {
    @BeforeAll
    static void boot() throws Exception {
        Start.boot();
    }

    @BeforeEach
    void reset() {
        Play.reset();
    }

    /**
     * Aims the local player at the animal, renders the HUD and keeps only the drawn strings, in
     * draw order.
     */
    static List<String> hud(Animal animal) {
        Play.lookAt(animal);
        return Play.renderHud().texts.stream().map(t -> t.text()).toList();
    }

    @Test
    void hudShowsReadyToMilkForAdultMilkableAnimalsOnly() {
        Cow cow = Play.spawn(EntityType.COW, 2.5, 1, 0.5);
        Pig piglet = Play.spawn(EntityType.PIG, 2.5, 1, 2.5);
        piglet.setBaby(true);
        Sheep white = Play.spawn(EntityType.SHEEP, 2.5, 1, -2.5);
        Play.sync();
        assertEquals(List.of("✔ §aReady to Milk§r"), hud(cow));
        // The baby pig and the sheep draw no milking line at all.
        assertEquals(List.of(), hud(piglet));
        assertEquals(List.of(), hud(white));
    }

    @Test
    void aCooldownTheGolemSetsReachesTheClientAndTheHudTimer() {
        Cow cow = Play.spawn(EntityType.COW, 3.5, 1, 0.5);
        AnimalHelper.setFatness(cow, 2);
        CheeseGolemEntity golem = Play.spawn(PigMilkFabric.CHEESE_GOLEM, 2.5, 1, 0.5);
        golem.setHeldBucket(new ItemStack(Items.BUCKET));
        // Ticks one at a time, for at most 100 ticks, until the cow has a cooldown, so the game
        // time read next is the tick the milking happened on.
        for (int i = 0; i < 100 && AnimalHelper.getCooldown(cow) == 0; i++) Play.tick(1);
        long cooldown = AnimalHelper.getCooldown(cow);
        // The cooldown is stored as an absolute game time, 6000 ticks after milking.
        assertEquals(Play.level().getGameTime() + 6000, cooldown);
        assertTrue(golem.getHeldBucket().is(Items.MILK_BUCKET));

        Animal copy = Play.client(cow);
        assertEquals(cooldown, AnimalHelper.getCooldown(copy));
        assertEquals(2, AnimalHelper.getFatness(copy));
        Play.tick(25);
        // After 25 more ticks, 5975 ticks remain; at 20 ticks a second that is 298.75 seconds,
        // shown as 4:58.
        assertEquals(List.of("⏳ Milk ready in: §c4:58§r"), hud(cow));
    }

    @Test
    void milkDataSurvivesSavingAndLoading() {
        Pig pig = Play.spawn(EntityType.PIG, 2.5, 1, 0.5);
        AnimalHelper.setFatness(pig, 3);
        AnimalHelper.setCooldown(pig, 1200);
        AnimalHelper.setLastFedTime(pig, 40);
        CompoundTag tag = pig.saveWithoutId(new CompoundTag());
        // The fatness is saved under the PigMilkFatness key of the entity tag.
        assertEquals(3, tag.getInt("PigMilkFatness"));
        Pig loaded = EntityType.PIG.create(Play.level());
        loaded.load(tag);
        assertEquals(3, AnimalHelper.getFatness(loaded));
        assertEquals(1200, AnimalHelper.getCooldown(loaded));
        assertEquals(40, AnimalHelper.getLastFedTime(loaded));
    }
}
