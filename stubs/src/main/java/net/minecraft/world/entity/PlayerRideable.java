// Stand-in for Minecraft 1.21.1 (not the real one): PlayerRideable, with only the members this project calls.
package net.minecraft.world.entity;

/** Marks entities a player can ride. */
public interface PlayerRideable {
}
