// Stand-in for Minecraft 1.21.1 (not the real one): BufferBuilder, with only the members this project calls.
// Here it records the vertices it is given, so a test can read what was drawn.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    public final List<Vertex> vertices = new ArrayList<>();

    private Vertex current() {
        if (vertices.isEmpty()) throw new IllegalStateException("No vertex started");
        return vertices.get(vertices.size() - 1);
    }

    @Override public VertexConsumer addVertex(float x, float y, float z) { vertices.add(new Vertex(x, y, z)); return this; }
    @Override public VertexConsumer setColor(int r, int g, int b, int a) { current().color = a << 24 | r << 16 | g << 8 | b; return this; }
    @Override public VertexConsumer setUv(float u, float v) { Vertex c = current(); c.u = u; c.v = v; return this; }
    @Override public VertexConsumer setOverlay(int overlay) { current().overlay = overlay; return this; }
    @Override public VertexConsumer setLight(int light) { current().light = light; return this; }
    @Override public VertexConsumer setNormal(float x, float y, float z) { Vertex c = current(); c.nx = x; c.ny = y; c.nz = z; return this; }

    /** Quads are drawn as runs of four vertices. */
    public int quadCount() { return vertices.size() / 4; }

    public static final class Vertex {
        public final float x, y, z;
        public int color = -1, overlay, light;
        public float u, v, nx, ny, nz;

        Vertex(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }
    }
}
