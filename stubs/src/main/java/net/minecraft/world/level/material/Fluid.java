// Stand-in for Minecraft 1.21.1 (not the real one): Fluid, with only the members this project calls.
package net.minecraft.world.level.material;

public abstract class Fluid {
}
