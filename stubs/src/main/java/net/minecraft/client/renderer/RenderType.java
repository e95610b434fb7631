// Stand-in for Minecraft 1.21.1 (not the real one): RenderType, with only the members this project calls.
package net.minecraft.client.renderer;

import java.util.Objects;
import net.minecraft.resources.ResourceLocation;

/** A named render pass and the texture it draws with (null for the block passes, which use the block atlas). */
public final class RenderType {
    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) { this.name = name; this.texture = texture; }

    public static RenderType solid() { return new RenderType("solid", null); }

    public static RenderType cutout() { return new RenderType("cutout", null); }

    public static RenderType translucent() { return new RenderType("translucent", null); }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull", texture); }

    public static RenderType eyes(ResourceLocation texture) { return new RenderType("eyes", texture); }

    public String name() { return name; }

    public ResourceLocation texture() { return texture; }

    @Override public boolean equals(Object o) { return o instanceof RenderType t && name.equals(t.name) && Objects.equals(texture, t.texture); }
    @Override public int hashCode() { return Objects.hash(name, texture); }
    @Override public String toString() { return texture == null ? name : name + "[" + texture + "]"; }
}
