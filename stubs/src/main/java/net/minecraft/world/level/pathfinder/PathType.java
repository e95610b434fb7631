// Stand-in for Minecraft 1.21.1 (not the real one): PathType, with only the members this project calls.
package net.minecraft.world.level.pathfinder;

/** Kinds of path node. */
public enum PathType {
    BLOCKED, OPEN, WALKABLE, WATER, FENCE, DOOR_OPEN, DOOR_WOOD_CLOSED, DOOR_IRON_CLOSED
}
