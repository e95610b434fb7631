// Stand-in for Minecraft 1.21.1 (not the real one): BreakDoorGoal, with only the members this project calls.
package net.minecraft.world.entity.ai.goal;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;

/** A mob that walks into a closed door keeps hitting it; after 240 ticks the door is broken. */
public class BreakDoorGoal extends Goal {
    private static final int DOOR_BREAK_TIME = 240;
    protected final Mob mob;
    private final Predicate<Difficulty> validDifficulties;
    protected BlockPos doorPos = BlockPos.ZERO;
    protected int breakTime;

    public BreakDoorGoal(Mob mob, Predicate<Difficulty> validDifficulties) {
        this.mob = mob;
        this.validDifficulties = validDifficulties;
    }

    private boolean isClosedDoor(BlockPos pos) {
        BlockState state = mob.level().getBlockState(pos);
        return state.getBlock() instanceof DoorBlock && !state.getValue(DoorBlock.OPEN);
    }

    @Override
    public boolean canUse() {
        // No mobGriefing game rule check is made here, unlike the game, and the door is looked for
        // in three fixed blocks rather than along the mob's navigation path.
        if (!mob.horizontalCollision || !validDifficulties.test(mob.level().getDifficulty())) return false;
        BlockPos ahead = mob.blockPosition().relative(mob.getDirection());
        for (BlockPos p : new BlockPos[]{ahead, ahead.above(), mob.blockPosition()})
            if (isClosedDoor(p)) { doorPos = p; return true; }
        return false;
    }

    @Override public void start() { breakTime = 0; }

    @Override
    public boolean canContinueToUse() {
        return breakTime <= DOOR_BREAK_TIME && isClosedDoor(doorPos)
                && mob.distanceToSqr(doorPos.getX() + 0.5, doorPos.getY() + 0.5, doorPos.getZ() + 0.5) < 4.0 && validDifficulties.test(mob.level().getDifficulty());
    }

    @Override
    public void tick() {
        mob.getLookControl().setLookAt(doorPos.getX() + 0.5, doorPos.getY() + 0.5, doorPos.getZ() + 0.5);
        if (mob.getRandom().nextInt(20) == 0) mob.swing(InteractionHand.MAIN_HAND);
        // The door is removed here with no crack progress, sounds or particles, and without the
        // difficulty check the game repeats at that moment.
        if (++breakTime == DOOR_BREAK_TIME) mob.level().removeBlock(doorPos, false);
    }
}
