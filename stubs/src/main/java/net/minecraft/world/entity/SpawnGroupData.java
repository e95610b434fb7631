// Stand-in for Minecraft 1.21.1 (not the real one): SpawnGroupData, with only the members this project calls.
package net.minecraft.world.entity;

/** Data shared by the mobs of one spawn group (passed along finalizeSpawn). */
public interface SpawnGroupData {
}
