/*
 * Adds three per-animal values (fatness, milk cooldown and last-fed time) to every Animal through
 * the AnimalData interface, exposed by plain getters and setters. They are stored in the entity's
 * save tag, so they survive unloading and reloading.
 */
package com.user.pigmilk.mixin;

import com.user.pigmilk.AnimalData;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.animal.Animal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Animal.class)
public class AnimalMixin implements AnimalData {

    @Unique
    private long pigmilk$milkCooldown = 0;

    @Unique
    private int pigmilk$fatness = 0;

    @Unique
    private long pigmilk$lastFedTime = 0;

    @Override
    public int pigmilk$getFatness() {
        return pigmilk$fatness;
    }

    @Override
    public void pigmilk$setFatness(int fatness) {
        this.pigmilk$fatness = fatness;
    }

    @Override
    public long pigmilk$getMilkCooldown() {
        return pigmilk$milkCooldown;
    }

    @Override
    public void pigmilk$setMilkCooldown(long cooldown) {
        this.pigmilk$milkCooldown = cooldown;
    }

    @Override
    public long pigmilk$getLastFedTime() {
        return pigmilk$lastFedTime;
    }

    @Override
    public void pigmilk$setLastFedTime(long time) {
        this.pigmilk$lastFedTime = time;
    }

    /**
     * Runs after vanilla writes its data; these key names must match those read in
     * pigmilk$readData exactly, or values reset on reload.
     */
    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void pigmilk$saveData(CompoundTag tag, CallbackInfo ci) {
        tag.putInt("PigMilkFatness", pigmilk$fatness);
        tag.putLong("PigMilkCooldown", pigmilk$milkCooldown);
        tag.putLong("PigMilkLastFed", pigmilk$lastFedTime);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void pigmilk$readData(CompoundTag tag, CallbackInfo ci) {
        // Animals saved without these keys read as 0, matching the field defaults.
        this.pigmilk$fatness = tag.getInt("PigMilkFatness");
        this.pigmilk$milkCooldown = tag.getLong("PigMilkCooldown");
        this.pigmilk$lastFedTime = tag.getLong("PigMilkLastFed");
    }
}
