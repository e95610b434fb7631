// Stand-in for Minecraft 1.21.1 (not the real one): BlockState, with only the members this project calls.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/** States are made once per value combination by the block's StateDefinition, so they compare by identity. */
public class BlockState extends BlockBehaviour.BlockStateBase {
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

    @Override protected BlockState asState() { return this; }
}
