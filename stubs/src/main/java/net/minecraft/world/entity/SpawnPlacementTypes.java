// Stand-in for Minecraft 1.21.1 (not the real one): SpawnPlacementTypes, with only the members this project calls.
package net.minecraft.world.entity;

public interface SpawnPlacementTypes {
    SpawnPlacementType ON_GROUND = (level, pos, type) ->
            level.getBlockState(pos.below()).isSolid() && !level.getBlockState(pos).blocksMotion() && !level.getBlockState(pos.above()).blocksMotion();
    SpawnPlacementType IN_WATER = (level, pos, type) -> !level.getBlockState(pos).getFluidState().isEmpty();
    SpawnPlacementType NO_RESTRICTIONS = (level, pos, type) -> true;
}
