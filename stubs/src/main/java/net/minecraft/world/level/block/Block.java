// Stand-in for Minecraft 1.21.1 (not the real one): Block, with only the members this project calls.
package net.minecraft.world.level.block;
public class Block {}
