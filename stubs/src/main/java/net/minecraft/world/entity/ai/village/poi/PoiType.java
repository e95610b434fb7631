// Stand-in for Minecraft 1.21.1 (not the real one): PoiType, with only the members this project calls.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Set;

import net.minecraft.world.level.block.state.BlockState;

/** A kind of point of interest: the block states that are one, how many mobs may claim it, how far it is found. */
public record PoiType(Set<BlockState> matchingStates, int maxTickets, int validRange) {
    public boolean is(BlockState state) { return matchingStates.contains(state); }
}
