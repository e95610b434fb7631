// Stand-in for Fabric Loader / Fabric API (not the real one): BlockRenderLayerMap, with only the members this project calls.
package net.fabricmc.fabric.api.blockrenderlayer.v1;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.Block;

public final class BlockRenderLayerMap {
    public static final BlockRenderLayerMap INSTANCE = new BlockRenderLayerMap();

    private BlockRenderLayerMap() {}

    public void putBlock(Block block, RenderType renderType) { ItemBlockRenderTypes.setRenderLayer(block, renderType); }
}
