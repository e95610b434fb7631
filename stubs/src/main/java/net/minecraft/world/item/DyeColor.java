// Stand-in for Minecraft 1.21.1 (not the real one): DyeColor, with only the members this project calls.
package net.minecraft.world.item;
public enum DyeColor { WHITE, GRAY, LIGHT_GRAY }
