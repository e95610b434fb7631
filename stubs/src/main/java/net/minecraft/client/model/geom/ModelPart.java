// Stand-in for Minecraft 1.21.1 (not the real one): ModelPart, with only the members this project calls.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/** A node of a baked model: its pose relative to its parent (in 1/16 block units), its cubes and named children. */
public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    public float xScale = 1.0F, yScale = 1.0F, zScale = 1.0F;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) { this.cubes = cubes; this.children = children; }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void loadPose(PartPose pose) {
        x = pose.x; y = pose.y; z = pose.z;
        xRot = pose.xRot; yRot = pose.yRot; zRot = pose.zRot;
    }

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0 || yRot != 0 || zRot != 0) poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        if (xScale != 1 || yScale != 1 || zScale != 1) poseStack.scale(xScale, yScale, zScale);
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int light, int overlay) { render(poseStack, buffer, light, overlay, -1); }

    /** Emits one quad per cube face, then renders the children inside this part's pose. Invisible parts hide their children too. */
    public void render(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, int color) {
        if (!visible) return;
        poseStack.pushPose();
        translateAndRotate(poseStack);
        Matrix4f pose = poseStack.last().pose();
        Matrix3f normal = poseStack.last().normal();
        for (Cube cube : cubes) cube.emit(pose, normal, buffer, light, overlay, color);
        for (ModelPart child : children.values()) child.render(poseStack, buffer, light, overlay, color);
        poseStack.popPose();
    }

    public static final class Cube {
        /** Per face: normal, then its 4 corners as bits (x max = 4, y max = 2, z max = 1). */
        private static final int[][] FACES = {
                {0, -1, 0, 0, 4, 5, 1}, {0, 1, 0, 3, 7, 6, 2}, {0, 0, -1, 4, 0, 2, 6},
                {0, 0, 1, 1, 5, 7, 3}, {-1, 0, 0, 0, 1, 3, 2}, {1, 0, 0, 5, 4, 6, 7}};
        public final float minX, minY, minZ, maxX, maxY, maxZ;
        /** Per face: u, v, width, height on the texture, in texels (the usual box unwrap from texOffs). */
        private final float[][] uvs;
        private final float texWidth, texHeight;

        public Cube(int u, int v, float minX, float minY, float minZ, float maxX, float maxY, float maxZ,
                    float w, float h, float d, int texWidth, int texHeight) {
            this.minX = minX; this.minY = minY; this.minZ = minZ; this.maxX = maxX; this.maxY = maxY; this.maxZ = maxZ;
            this.texWidth = texWidth; this.texHeight = texHeight;
            uvs = new float[][] {{u + d, v, w, d}, {u + d + w, v, w, d}, {u + d, v + d, w, h},
                    {u + 2 * d + w, v + d, w, h}, {u, v + d, d, h}, {u + d + w, v + d, d, h}};
        }

        void emit(Matrix4f pose, Matrix3f normalMatrix, VertexConsumer buffer, int light, int overlay, int color) {
            for (int f = 0; f < 6; f++) {
                int[] face = FACES[f];
                float[] uv = uvs[f];
                Vector3f n = normalMatrix.transform(new Vector3f(face[0], face[1], face[2])).normalize();
                for (int i = 0; i < 4; i++) {
                    int c = face[3 + i];
                    float cu = i == 1 || i == 2 ? uv[0] + uv[2] : uv[0], cv = i >= 2 ? uv[1] + uv[3] : uv[1];
                    buffer.addVertex(pose, ((c & 4) != 0 ? maxX : minX) / 16.0F, ((c & 2) != 0 ? maxY : minY) / 16.0F, ((c & 1) != 0 ? maxZ : minZ) / 16.0F)
                            .setColor(color).setUv(cu / texWidth, cv / texHeight).setOverlay(overlay).setLight(light).setNormal(n.x, n.y, n.z);
                }
            }
        }
    }
}
