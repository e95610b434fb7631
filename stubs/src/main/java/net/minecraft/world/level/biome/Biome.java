// Stand-in for Minecraft 1.21.1 (not the real one): Biome, with only the members this project calls.
package net.minecraft.world.level.biome;

/** A biome; its identity comes from the registry holder it is reached through. */
public class Biome {
}
