// Stand-in for Minecraft 1.21.1 (not the real one): RenderShape, with only the members this project calls.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL
}
