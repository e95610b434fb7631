/*
 * Adds three per-instance values (a fatness count, a milk cooldown and a last-fed time) to
 * class_1429 and exposes them through the AnimalData getters and setters. The values are written
 * to the tag at the end of addAdditionalSaveData and read back at the end of
 * readAdditionalSaveData under matching keys, so they survive a save and reload. The setters store
 * any value given, with no range check.
 */
package com.user.pigmilk.mixin;

import com.user.pigmilk.AnimalData;

import net.minecraft.class_1429;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin merges these members into class_1429 itself, so other code can cast an instance to
 * AnimalData to reach them.
 */
@Mixin(class_1429.class)
public class AnimalMixin implements AnimalData {

    @Unique
    private int pigmilk$fatness = 0;

    @Unique
    private long pigmilk$milkCooldown = 0;

    @Unique
    private long pigmilk$lastFedTime = 0;

    @Override
    public int pigmilk$getFatness() {
        return this.pigmilk$fatness;
    }

    @Override
    public void pigmilk$setFatness(int fatness) {
        this.pigmilk$fatness = fatness;
    }

    @Override
    public long pigmilk$getMilkCooldown() {
        return this.pigmilk$milkCooldown;
    }

    @Override
    public void pigmilk$setMilkCooldown(long time) {
        this.pigmilk$milkCooldown = time;
    }

    @Override
    public long pigmilk$getLastFedTime() {
        return this.pigmilk$lastFedTime;
    }

    @Override
    public void pigmilk$setLastFedTime(long time) {
        this.pigmilk$lastFedTime = time;
    }

    /**
     * Runs at TAIL, after the target's own saving; these three keys must match the ones read in
     * pigmilk$readData or the values are lost on reload.
     */
    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void pigmilk$saveData(class_2487 tag, CallbackInfo ci) {
        tag.method_10569("PigMilkFatness", this.pigmilk$fatness);
        tag.method_10544("PigMilkCooldown", this.pigmilk$milkCooldown);
        tag.method_10544("PigMilkLastFed", this.pigmilk$lastFedTime);
    }

    /**
     * Runs after the target's own reading and overwrites all three fields with whatever the tag
     * holds under the same keys.
     */
    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void pigmilk$readData(class_2487 tag, CallbackInfo ci) {
        this.pigmilk$fatness = tag.method_10550("PigMilkFatness");
        this.pigmilk$milkCooldown = tag.method_10537("PigMilkCooldown");
        this.pigmilk$lastFedTime = tag.method_10537("PigMilkLastFed");
    }
}
