// Stand-in for Minecraft 1.21.1 (not the real one): PoiManager, with only the members this project calls.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.state.BlockState;

/** A level's points of interest: the placed blocks whose state PoiTypes maps to a type. Claims (tickets) are not kept. */
public class PoiManager {
    private final Map<BlockPos, BlockState> states;

    public PoiManager(Map<BlockPos, BlockState> states) { this.states = states; }

    /** How many points of interest of a matching type lie within radius blocks of pos. */
    public long getCountInRange(Predicate<Holder<PoiType>> type, BlockPos pos, int radius, Occupancy occupancy) {
        return states.entrySet().stream().filter(e -> e.getKey().distSqr(pos) <= (double) radius * radius)
                .filter(e -> PoiTypes.forState(e.getValue()).filter(type).isPresent()).count();
    }

    public enum Occupancy { ANY }
}
