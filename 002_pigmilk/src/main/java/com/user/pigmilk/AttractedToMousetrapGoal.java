/*
 * AI goal that draws an adult mob with AI enabled toward the nearest mousetrap in BAITED or EMPTY
 * state and holds it there. canUse scans a box around the mob and stores the nearest trap in
 * targetPos. start clears the mob's attack target and begins pathing. tick keeps the target
 * cleared, looks at the trap, re-paths every 10 ticks and pins the mob once close.
 * canContinueToUse rechecks the trap's state and the path each tick, and stop clears targetPos so
 * the next run must search again.
 */
package com.user.pigmilk;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class AttractedToMousetrapGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;
    private final int searchRadius;
    private BlockPos targetPos = null;
    private int nextSearchTick = 0;

    public AttractedToMousetrapGoal(PathfinderMob mob, double speedModifier, int searchRadius) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.searchRadius = searchRadius;
        // Claiming MOVE, LOOK and TARGET keeps goals that use the same flags from running
        // alongside this one.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        if (mob.isBaby() || mob.isNoAi()) return false;

        if (mob.tickCount < this.nextSearchTick) {
            return false;
        }
        // The scan runs at most once every 10 ticks. The delay is set even when nothing is found,
        // so a mob with no trap nearby does not rescan every tick.
        this.nextSearchTick = mob.tickCount + 10;

        BlockPos mobPos = mob.blockPosition();
        Level level = mob.level();
        BlockPos nearest = null;
        double nearestDistSq = Double.MAX_VALUE;

        // The scanned box spans the radius horizontally but only 4 blocks up and down. A radius of
        // 8 checks 17 * 17 * 9 = 2601 positions.
        for (int x = -searchRadius; x <= searchRadius; x++) {
            for (int y = -4; y <= 4; y++) {
                for (int z = -searchRadius; z <= searchRadius; z++) {
                    BlockPos pos = mobPos.offset(x, y, z);
                    BlockState blockState = level.getBlockState(pos);
                    if (blockState.getBlock() instanceof MousetrapBlock) {
                        MousetrapBlock.TrapState state = blockState.getValue(MousetrapBlock.STATE);
                        if (state == MousetrapBlock.TrapState.BAITED || state == MousetrapBlock.TrapState.EMPTY) {
                            double dSq = mobPos.distSqr(pos);
                            // The comparison is strict, so among traps at equal distance the first
                            // one found (in x, then y, then z order) wins.
                            if (dSq < nearestDistSq) {
                                nearestDistSq = dSq;
                                nearest = pos;
                            }
                        }
                    }
                }
            }
        }

        if (nearest != null) {
            this.targetPos = nearest;
            return true;
        }
        return false;
    }

    @Override
    public boolean canContinueToUse() {
        if (this.targetPos == null || mob.isNoAi()) return false;

        BlockState blockState = mob.level().getBlockState(this.targetPos);
        if (!(blockState.getBlock() instanceof MousetrapBlock)) return false;

        MousetrapBlock.TrapState state = blockState.getValue(MousetrapBlock.STATE);
        // Gives up when the trap is removed, leaves BAITED or EMPTY, or the path runs out short of
        // the distance at which tick holds the mob on the trap.
        return (state == MousetrapBlock.TrapState.BAITED || state == MousetrapBlock.TrapState.EMPTY) && (!mob.getNavigation().isDone()
                || mob.distanceToSqr(this.targetPos.getX() + 0.5, this.targetPos.getY(), this.targetPos.getZ() + 0.5) <= 1.2);
    }

    @Override
    public void start() {
        if (this.targetPos != null) {
            mob.setTarget(null); // Abaikan mangsa lain, tujuan mutlak adalah jebakan!
            mob.getNavigation().moveTo(this.targetPos.getX() + 0.5, this.targetPos.getY(), this.targetPos.getZ() + 0.5, this.speedModifier);
        }
    }

    @Override
    public void tick() {
        if (this.targetPos != null) {
            if (mob.getTarget() != null) {
                mob.setTarget(null);
            }

            mob.getLookControl().setLookAt(this.targetPos.getX() + 0.5, this.targetPos.getY() + 0.1, this.targetPos.getZ() + 0.5, 30.0F, 30.0F);

            // Distance is measured to the center of the trap block at its base height. A squared
            // distance of 1.2 is about 1.1 blocks.
            double dSq = mob.distanceToSqr(this.targetPos.getX() + 0.5, this.targetPos.getY(), this.targetPos.getZ() + 0.5);

            // Tempelkan mob ke jebakan saat jarak kuadratnya <= 1.2
            if (dSq <= 1.2) {
                // Setting the position every tick while close holds the mob on the trap, 0.05
                // above the block's base.
                mob.setPos(this.targetPos.getX() + 0.5, this.targetPos.getY() + 0.05, this.targetPos.getZ() + 0.5);
            } else {
                // Re-pathing every 10 ticks lets the route follow a mob that has been pushed off
                // course.
                if (mob.tickCount % 10 == 0) {
                    mob.getNavigation().moveTo(this.targetPos.getX() + 0.5, this.targetPos.getY(), this.targetPos.getZ() + 0.5, this.speedModifier);
                }
            }
        }
    }

    @Override
    public void stop() {
        // A null targetPos makes canContinueToUse return false until canUse finds a trap again.
        this.targetPos = null;
    }
}
