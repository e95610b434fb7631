// Stand-in for Minecraft 1.21.1 (not the real one): CubeDefinition, with only the members this project calls.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public final class CubeDefinition {
    private final int texU, texV;
    private final float x, y, z, width, height, depth;
    private final CubeDeformation grow;

    CubeDefinition(int texU, int texV, float x, float y, float z, float width, float height, float depth, CubeDeformation grow) {
        this.texU = texU; this.texV = texV; this.x = x; this.y = y; this.z = z;
        this.width = width; this.height = height; this.depth = depth; this.grow = grow;
    }

    public ModelPart.Cube bake(int texWidth, int texHeight) {
        // Never mirrors the texture, unlike Minecraft, where cubes added after
        // CubeListBuilder.mirror() flip it.
        return new ModelPart.Cube(texU, texV, x - grow.growX, y - grow.growY, z - grow.growZ,
                x + width + grow.growX, y + height + grow.growY, z + depth + grow.growZ, width, height, depth, texWidth, texHeight);
    }
}
