// Stand-in for Minecraft 1.21.1 (not the real one): BlockEntityRenderDispatcher, with only the members this project calls.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** Builds each block entity type's renderer on first use from the registered providers, and draws block entities with it. */
public class BlockEntityRenderDispatcher {
    private final BlockEntityRendererProvider.Context context;
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();

    public BlockEntityRenderDispatcher(ItemRenderer itemRenderer, EntityModelSet modelSet, Font font) {
        this.context = new BlockEntityRendererProvider.Context(itemRenderer, modelSet, font);
    }

    /** The renderer for the block entity's type, or null when none is registered. */
    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E blockEntity) {
        BlockEntityType<?> type = blockEntity.getType();
        BlockEntityRenderer<?> renderer = renderers.get(type);
        BlockEntityRendererProvider<?> provider = BlockEntityRenderers.PROVIDERS.get(type);
        if (renderer == null && provider != null) renderers.put(type, renderer = provider.create(context));
        return (BlockEntityRenderer<E>) renderer;
    }

    /** Draws the block entity, lit at full brightness (the stand-in has no light engine), in the caller's pose. */
    public <E extends BlockEntity> boolean render(E blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffer) {
        BlockEntityRenderer<E> renderer = getRenderer(blockEntity);
        if (renderer == null) return false;
        renderer.render(blockEntity, partialTick, poseStack, buffer, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
        return true;
    }
}
