// Stand-in for Minecraft 1.21.1 (not the real one): LevelReader, with only the members this project calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    /** The y just above the highest block at x, z that the heightmap type counts (min build height when none). */
    int getHeight(Heightmap.Types type, int x, int z);
    boolean canSeeSky(BlockPos pos);
    Holder<Biome> getBiome(BlockPos pos);
    default boolean hasChunkAt(BlockPos pos) { return true; }
    default boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }
}
