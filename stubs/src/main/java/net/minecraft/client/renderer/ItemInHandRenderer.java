// Stand-in for Minecraft 1.21.1 (not the real one): ItemInHandRenderer, with only the members this project calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    private final ItemRenderer itemRenderer;

    /**
     * The game's constructor also takes the Minecraft client and the entity render dispatcher;
     * this stub needs only the item renderer.
     */
    public ItemInHandRenderer(ItemRenderer itemRenderer) { this.itemRenderer = itemRenderer; }

    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int light) {
        if (!stack.isEmpty())
            itemRenderer.renderStatic(entity, stack, context, leftHand, poseStack, buffer, entity.level(), light, OverlayTexture.NO_OVERLAY, entity.getId() + context.ordinal());
    }
}
