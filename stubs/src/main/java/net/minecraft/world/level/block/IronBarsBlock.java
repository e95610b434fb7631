// Stand-in for Minecraft 1.21.1 (not the real one): IronBarsBlock, with only the members this project calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A thin bars pane (connections to neighbours are not modelled). */
public class IronBarsBlock extends Block {
    private static final VoxelShape SHAPE = Block.box(7, 0, 7, 9, 16, 9);

    public IronBarsBlock(Properties properties) { super(properties); }

    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return SHAPE; }
}
