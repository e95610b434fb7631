// Stand-in for Minecraft 1.21.1 (not the real one): PoseStack, with only the members this project calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new Pose(new Matrix4f())); }

    public void pushPose() { poses.push(new Pose(new Matrix4f(last().pose()))); }

    public void popPose() {
        if (poses.size() == 1) throw new IllegalStateException("popPose without pushPose");
        poses.pop();
    }

    public Pose last() { return poses.peek(); }

    public void translate(double x, double y, double z) { last().pose().translate((float) x, (float) y, (float) z); }

    public void scale(float x, float y, float z) { last().pose().scale(x, y, z); }

    public void mulPose(Quaternionf rotation) { last().pose().rotate(rotation); }

    public static final class Pose {
        private final Matrix4f pose;

        Pose(Matrix4f pose) { this.pose = pose; }

        public Matrix4f pose() { return pose; }

        /** Normals transform with the inverse transpose of the position matrix. */
        public Matrix3f normal() { return new Matrix3f(pose).invert().transpose(); }
    }
}
