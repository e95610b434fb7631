// Stand-in for Minecraft 1.21.1 (not the real one): WallBlock, with only the members this project calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A wall post (connections to neighbours are not modelled). */
public class WallBlock extends Block {
    private static final VoxelShape SHAPE = Block.box(4, 0, 4, 12, 24, 12);

    public WallBlock(Properties properties) { super(properties); }

    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return SHAPE; }
}
