// Stand-in for Minecraft 1.21.1 (not the real one): MobCategory, with only the members this project calls.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, AMBIENT, WATER_CREATURE, MISC
}
