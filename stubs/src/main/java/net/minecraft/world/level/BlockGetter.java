// Stand-in for Minecraft 1.21.1 (not the real one): BlockGetter, with only the members this project calls.
package net.minecraft.world.level;

import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
    BlockState getBlockState(BlockPos pos);
    BlockEntity getBlockEntity(BlockPos pos);
    default FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    /**
     * Visits, in order, every block the segment from..to passes through (starting with the block holding
     * from) and returns the first non-null visitor result, or onMiss's result when none.
     */
    static <T, C> T traverseBlocks(Vec3 from, Vec3 to, C context, BiFunction<C, BlockPos, T> visitor, Function<C, T> onMiss) {
        if (from.equals(to)) return onMiss.apply(context);
        int x = (int) Math.floor(from.x), y = (int) Math.floor(from.y), z = (int) Math.floor(from.z);
        T result = visitor.apply(context, new BlockPos(x, y, z));
        if (result != null) return result;
        double dx = to.x - from.x, dy = to.y - from.y, dz = to.z - from.z;
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double stepX = sx == 0 ? Double.MAX_VALUE : sx / dx, stepY = sy == 0 ? Double.MAX_VALUE : sy / dy, stepZ = sz == 0 ? Double.MAX_VALUE : sz / dz;
        double tx = firstCrossing(from.x, x, sx, stepX), ty = firstCrossing(from.y, y, sy, stepY), tz = firstCrossing(from.z, z, sz, stepZ);
        while (tx <= 1 || ty <= 1 || tz <= 1) {
            if (tx < ty && tx < tz) { x += sx; tx += stepX; }
            else if (ty < tz) { y += sy; ty += stepY; }
            else { z += sz; tz += stepZ; }
            result = visitor.apply(context, new BlockPos(x, y, z));
            if (result != null) return result;
        }
        return onMiss.apply(context);
    }

    /** Fraction of the segment at which it first leaves the current block along one axis. */
    private static double firstCrossing(double start, int cell, int sign, double step) {
        if (sign == 0) return Double.MAX_VALUE;
        return step * (sign > 0 ? cell + 1 - start : start - cell);
    }
}
