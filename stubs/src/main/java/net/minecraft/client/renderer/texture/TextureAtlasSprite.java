// Stand-in for Minecraft 1.21.1 (not the real one): TextureAtlasSprite, with only the members this project calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/**
 * UVs come from a fixed 64x64 grid of 16x16 cells in request order, unlike Minecraft, where they
 * come from stitching the real textures.
 */
public class TextureAtlasSprite {
    private static final int CELLS = 64;
    private final ResourceLocation atlas, name;
    private final int cell;

    TextureAtlasSprite(ResourceLocation atlas, ResourceLocation name, int cell) { this.atlas = atlas; this.name = name; this.cell = cell; }

    public float getU0() { return (cell % CELLS) / (float) CELLS; }

    public float getU1() { return (cell % CELLS + 1) / (float) CELLS; }

    public float getV0() { return (cell / CELLS) / (float) CELLS; }

    public float getV1() { return (cell / CELLS + 1) / (float) CELLS; }

    public ResourceLocation atlasLocation() { return atlas; }

    public ResourceLocation name() { return name; }
}
