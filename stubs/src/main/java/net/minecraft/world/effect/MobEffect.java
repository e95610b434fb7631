// Stand-in for Minecraft 1.21.1 (not the real one): MobEffect, with only the members this project calls.
package net.minecraft.world.effect;
public class MobEffect { final MobEffectCategory category; final int color; protected MobEffect(MobEffectCategory c, int color) { this.category = c; this.color = color; } public int getColor() { return color; } }
