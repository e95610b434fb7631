// Stand-in for Minecraft 1.21.1 (not the real one): WorldGenLevel, with only the members this project calls.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
}
