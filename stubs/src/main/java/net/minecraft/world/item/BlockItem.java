// Stand-in for Minecraft 1.21.1 (not the real one): BlockItem, with only the members this project calls.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Places its block's default state: in the clicked block if that is air or replaceable, else against the clicked face. */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() { return block; }
    @Override public String getDescriptionId() { return block.getDescriptionId(); }

    @Override public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        if (!free(level.getBlockState(pos))) pos = pos.relative(context.getClickedFace());
        if (!free(level.getBlockState(pos))) return InteractionResult.FAIL;
        BlockState state = block.defaultBlockState();
        if (!level.setBlock(pos, state, Block.UPDATE_ALL)) return InteractionResult.FAIL;
        block.setPlacedBy(level, pos, state, context.getPlayer(), context.getItemInHand());
        context.getItemInHand().consume(1, context.getPlayer());
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    private static boolean free(BlockState state) { return state.isAir() || state.canBeReplaced(); }
}
