// Stand-in for Minecraft 1.21.1 (not the real one): MobEffects, with only the members this project calls.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/** The vanilla effects the project names. Poison and regeneration do their work; the others only mark the entity. */
public class MobEffects {
    /**
     * Speed, slowness, strength and health boost carry no attribute modifiers here, so they change
     * no stats; in Minecraft they add movement speed, attack damage or max health modifiers while
     * active.
     */
    public static final Holder<MobEffect> MOVEMENT_SPEED = register("speed", MobEffectCategory.BENEFICIAL, 0x33EBFF);
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = register("slowness", MobEffectCategory.HARMFUL, 0x8BAFE0);
    public static final Holder<MobEffect> DIG_SPEED = register("haste", MobEffectCategory.BENEFICIAL, 0xD9C043);
    public static final Holder<MobEffect> DAMAGE_BOOST = register("strength", MobEffectCategory.BENEFICIAL, 0xFFC700);
    public static final Holder<MobEffect> JUMP = register("jump_boost", MobEffectCategory.BENEFICIAL, 0xFDFF84);
    public static final Holder<MobEffect> CONFUSION = register("nausea", MobEffectCategory.HARMFUL, 0x551D4A);
    public static final Holder<MobEffect> REGENERATION = register("regeneration", new MobEffect(MobEffectCategory.BENEFICIAL, 0xCD5CAB) {
        @Override public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
            int every = 50 >> amplifier;
            return every <= 0 || duration % every == 0;
        }

        @Override public boolean applyEffectTick(LivingEntity entity, int amplifier) {
            if (entity.getHealth() < entity.getMaxHealth()) entity.heal(1.0F);
            return true;
        }
    });
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = register("resistance", MobEffectCategory.BENEFICIAL, 0x9146F0);
    public static final Holder<MobEffect> FIRE_RESISTANCE = register("fire_resistance", MobEffectCategory.BENEFICIAL, 0xFF9900);
    public static final Holder<MobEffect> POISON = register("poison", new MobEffect(MobEffectCategory.HARMFUL, 0x87A363) {
        @Override public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
            int every = 25 >> amplifier;
            return every <= 0 || duration % every == 0;
        }

        /** Never kills: stops hurting at one health point. */
        @Override public boolean applyEffectTick(LivingEntity entity, int amplifier) {
            if (entity.getHealth() > 1.0F) entity.hurt(entity.damageSources().magic(), 1.0F);
            return true;
        }
    });
    public static final Holder<MobEffect> HEALTH_BOOST = register("health_boost", MobEffectCategory.BENEFICIAL, 0xF87D23);
    public static final Holder<MobEffect> SLOW_FALLING = register("slow_falling", MobEffectCategory.BENEFICIAL, 0xF3CFB9);

    private static Holder<MobEffect> register(String id, MobEffectCategory category, int color) { return register(id, new MobEffect(category, color)); }

    private static Holder<MobEffect> register(String id, MobEffect effect) {
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, ResourceLocation.withDefaultNamespace(id), effect);
    }
}
