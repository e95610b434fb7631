// Stand-in for Minecraft 1.21.1 (not the real one): MobEffectCategory, with only the members this project calls.
package net.minecraft.world.effect;
public enum MobEffectCategory { BENEFICIAL, HARMFUL, NEUTRAL }
