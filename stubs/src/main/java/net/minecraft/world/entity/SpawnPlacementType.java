// Stand-in for Minecraft 1.21.1 (not the real one): SpawnPlacementType, with only the members this project calls.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;

/** Where an entity type may appear, judged from the blocks at and below the position. */
public interface SpawnPlacementType {
    boolean isSpawnPositionOk(LevelReader level, BlockPos pos, EntityType<?> type);
}
