// Stand-in for Minecraft 1.21.1 (not the real one): WaterAvoidingRandomStrollGoal, with only the members this project calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/** About once every 120 ticks walks to a random dry spot on the ground within 10 blocks. */
public class WaterAvoidingRandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;
    protected double wantedX, wantedY, wantedZ;
    protected int interval = 120;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (mob.isVehicle() || mob.getRandom().nextInt(interval) != 0) return false;
        BlockPos pos = getPosition();
        if (pos == null) return false;
        wantedX = pos.getX() + 0.5;
        wantedY = pos.getY();
        wantedZ = pos.getZ() + 0.5;
        return true;
    }

    /** A random air block with solid ground under it and no water, near the mob; null if the try fails. */
    protected @Nullable BlockPos getPosition() {
        Level level = mob.level();
        BlockPos pos = mob.blockPosition().offset(mob.getRandom().nextInt(21) - 10, 0, mob.getRandom().nextInt(21) - 10);
        for (int i = 0; i < 7 && level.getBlockState(pos).blocksMotion(); i++) pos = pos.above();
        for (int i = 0; i < 7 && !level.getBlockState(pos.below()).blocksMotion(); i++) pos = pos.below();
        boolean ok = !level.getBlockState(pos).blocksMotion() && level.getBlockState(pos.below()).blocksMotion()
                && level.getBlockState(pos).getFluidState().isEmpty();
        return ok ? pos : null;
    }

    @Override public boolean canContinueToUse() { return !mob.getNavigation().isDone() && !mob.isVehicle(); }
    @Override public void start() { mob.getNavigation().moveTo(wantedX, wantedY, wantedZ, speedModifier); }
    @Override public void stop() { mob.getNavigation().stop(); }
}
