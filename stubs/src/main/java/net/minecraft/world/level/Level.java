// Stand-in for Minecraft 1.21.1 (not the real one): Level, with only the members this project calls.
package net.minecraft.world.level;
public class Level { public long time; public long getGameTime() { return time; } }
