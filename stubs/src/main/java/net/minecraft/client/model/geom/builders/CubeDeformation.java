// Stand-in for Minecraft 1.21.1 (not the real one): CubeDeformation, with only the members this project calls.
package net.minecraft.client.model.geom.builders;

/** How far a cube grows outward on each axis, in model units. */
public class CubeDeformation {
    public static final CubeDeformation NONE = new CubeDeformation(0.0F);
    final float growX, growY, growZ;

    public CubeDeformation(float grow) { this(grow, grow, grow); }

    public CubeDeformation(float growX, float growY, float growZ) { this.growX = growX; this.growY = growY; this.growZ = growZ; }
}
