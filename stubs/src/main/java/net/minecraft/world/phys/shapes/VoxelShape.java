// Stand-in for Minecraft 1.21.1 (not the real one): VoxelShape, with only the members this project calls.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

/** A shape as a plain list of boxes in block-local coordinates (0..1 for a full block). */
public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    public List<AABB> toAabbs() { return boxes; }
    public boolean isEmpty() { return boxes.isEmpty(); }
    public AABB bounds() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        double x1 = 1e9, y1 = 1e9, z1 = 1e9, x2 = -1e9, y2 = -1e9, z2 = -1e9;
        for (AABB b : boxes) {
            x1 = Math.min(x1, b.minX); y1 = Math.min(y1, b.minY); z1 = Math.min(z1, b.minZ);
            x2 = Math.max(x2, b.maxX); y2 = Math.max(y2, b.maxY); z2 = Math.max(z2, b.maxZ);
        }
        return new AABB(x1, y1, z1, x2, y2, z2);
    }
}
