package com.user.pigmilk;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.effect.MobEffectCategory;
import org.junit.jupiter.api.Test;

class AnimalMixinTest {
    @Test
    void fatnessSurvivesSaveAndLoad() {
        Pig pig = new Pig();
        ((AnimalData) pig).pigmilk$setFatness(3);
        ((AnimalData) pig).pigmilk$setMilkCooldown(1200);
        CompoundTag tag = pig.saveWithoutId(new CompoundTag());
        Pig loaded = new Pig();
        loaded.load(tag);
        assertEquals(3, AnimalHelper.getFatness(loaded));
        assertEquals(1200, AnimalHelper.getCooldown(loaded));
    }

    @Test
    void customEffectKeepsItsColor() {
        assertEquals(0xFFC0CB, new CustomMobEffect(MobEffectCategory.BENEFICIAL, 0xFFC0CB).getColor());
    }
}
