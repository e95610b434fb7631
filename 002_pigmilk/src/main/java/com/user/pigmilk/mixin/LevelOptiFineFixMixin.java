package com.user.pigmilk.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Level.class)
public abstract class LevelOptiFineFixMixin {

    /**
     * Replaces the vanilla update: comparators beside pos, or one block further behind a redstone
     * conductor, get a neighbour change from block.
     */
    @Inject(method = "updateNeighbourForOutputSignal", at = @At("HEAD"), cancellable = true)
    private void pigmilk$safeUpdateNeighbourForOutputSignal(BlockPos pos, Block block, CallbackInfo ci) {
        ci.cancel(); // Skip the original method; the loop below replaces it
        Level level = (Level) (Object) this;
        // Only the four horizontal sides are checked; blocks above and below never get this
        // update.
        for(Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos blockPos = pos.relative(direction);
            if (level.hasChunkAt(blockPos)) { // Only look at neighbours in loaded chunks
                BlockState blockState = level.getBlockState(blockPos);
                if (blockState.is(Blocks.COMPARATOR)) {
                    level.neighborChanged(blockState, blockPos, block, pos, false);
                } else if (blockState.isRedstoneConductor(level, blockPos)) {
                    // Steps past the conductor in the same direction, so a comparator two blocks
                    // away is reached.
                    blockPos = blockPos.relative(direction);
                    blockState = level.getBlockState(blockPos);
                    if (blockState.is(Blocks.COMPARATOR)) {
                        level.neighborChanged(blockState, blockPos, block, pos, false);
                    }
                }
            }
        }
    }
}
