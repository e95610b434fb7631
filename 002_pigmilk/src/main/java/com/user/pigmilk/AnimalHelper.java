/*
 * Static helpers for milking data on animals. The getters and setters go through the AnimalData
 * interface. Animals that do not implement it read as 0, and writes to them are dropped.
 * isMilkable decides which animals qualify, and isReadyForMilking combines that check with the
 * stored cooldown tick. syncCooldown forwards to SYNC_HANDLER only once that hook has been
 * assigned.
 */
package com.user.pigmilk;

import java.util.function.BiConsumer;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.item.DyeColor;

/**
 * Utility class untuk mengakses data susu dan kegemukan pada Animal
 * melalui interface AnimalData.
 */
public class AnimalHelper {

    /**
     * Babies never qualify. Sheep qualify only when gray or light gray. The other listed types
     * qualify at any adult state, and the instanceof checks also accept their subclasses.
     */
    public static boolean isMilkable(Animal animal) {
        if (animal == null || animal.isBaby()) return false;
        if (animal instanceof Sheep sheep) {
            return sheep.getColor() == DyeColor.GRAY ||
                    sheep.getColor() == DyeColor.LIGHT_GRAY;
        }
        return animal instanceof Pig
                || animal instanceof Goat
                || animal instanceof Camel
                || animal instanceof Llama
                || animal instanceof Cow;
    }

    /**
     * Returns 0 for animals without AnimalData, which isReadyForMilking treats as already ready at
     * any non-negative game time.
     */
    public static long getCooldown(Animal animal) {
        if (animal instanceof AnimalData data) {
            return data.pigmilk$getMilkCooldown();
        }
        return 0;
    }

    public static void setCooldown(Animal animal, long cooldown) {
        if (animal instanceof AnimalData data) {
            data.pigmilk$setMilkCooldown(cooldown);
        }
    }

    public static int getFatness(Animal animal) {
        if (animal instanceof AnimalData data) {
            return data.pigmilk$getFatness();
        }
        return 0;
    }

    public static void setFatness(Animal animal, int fatness) {
        if (animal instanceof AnimalData data) {
            data.pigmilk$setFatness(fatness);
        }
    }

    public static long getLastFedTime(Animal animal) {
        if (animal instanceof AnimalData data) {
            return data.pigmilk$getLastFedTime();
        }
        return 0;
    }

    public static void setLastFedTime(Animal animal, long time) {
        if (animal instanceof AnimalData data) {
            data.pigmilk$setLastFedTime(time);
        }
    }

    // Handler sinkronisasi cooldown, diisi dari luar kelas ini
    public static BiConsumer<Animal, Long> SYNC_HANDLER = null;

    public static void syncCooldown(Animal animal, long cooldown) {
        if (SYNC_HANDLER != null && animal != null) {
            // Any exception from the handler is swallowed, so a failed sync never interrupts the
            // caller's milking logic.
            try { SYNC_HANDLER.accept(animal, cooldown); } catch (Exception ignored) {}
        }
    }

    public static boolean isReadyForMilking(Animal animal) {
        if (!isMilkable(animal)) return false;
        // The cooldown is an absolute tick. The animal becomes ready on the exact tick the level's
        // game time reaches it.
        return animal.level().getGameTime() >= getCooldown(animal);
    }
}
