// Stand-in for Minecraft 1.21.1 (not the real one): PoiTypes, with only the members this project calls.
package net.minecraft.world.entity.ai.village.poi;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.world.level.block.state.BlockState;

/** Which point-of-interest type each block state belongs to. */
public class PoiTypes {
    private static final Map<BlockState, Holder<PoiType>> TYPE_BY_STATE = new HashMap<>();

    static void registerBlockStates(Holder<PoiType> poi, Set<BlockState> states) {
        for (BlockState state : states) {
            Holder<PoiType> old = TYPE_BY_STATE.put(state, poi);
            if (old != null && old != poi) throw new IllegalStateException(state + " is defined in more than one PoI type");
        }
    }

    public static Optional<Holder<PoiType>> forState(BlockState state) { return Optional.ofNullable(TYPE_BY_STATE.get(state)); }
}
