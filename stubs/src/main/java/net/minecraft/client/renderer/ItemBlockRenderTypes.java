// Stand-in for Minecraft 1.21.1 (not the real one): ItemBlockRenderTypes, with only the members this project calls.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ItemBlockRenderTypes {
    private static final Map<Block, RenderType> TYPE_BY_BLOCK = new HashMap<>();

    public static void setRenderLayer(Block block, RenderType type) { TYPE_BY_BLOCK.put(block, type); }

    /** The pass a block is drawn in; solid unless one was set. */
    public static RenderType getChunkRenderType(BlockState state) { return TYPE_BY_BLOCK.getOrDefault(state.getBlock(), RenderType.solid()); }
}
