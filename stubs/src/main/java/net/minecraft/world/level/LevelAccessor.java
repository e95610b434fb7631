// Stand-in for Minecraft 1.21.1 (not the real one): LevelAccessor, with only the members this project calls.
package net.minecraft.world.level;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends LevelReader {
    boolean setBlock(BlockPos pos, BlockState state, int flags);
    boolean removeBlock(BlockPos pos, boolean movedByPiston);
    RandomSource getRandom();
    boolean isClientSide();
    MinecraftServer getServer();
    long getGameTime();
    /** Runs the block's tick(...) at pos after delay game ticks, if the block is still there then. */
    void scheduleTick(BlockPos pos, Block block, int delay);

    default boolean isStateAtPosition(BlockPos pos, Predicate<BlockState> predicate) { return predicate.test(getBlockState(pos)); }
}
