/*
 * Draws the stored cheese kind once for each unit of the count. The copies sit in a two-by-two
 * grid at half block height, and each one is scaled to 0.4.
 */
package com.user.pigmilk;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws each stored cheese lying flat on the rack, one per quarter of the block, in the order
 * they were placed.
 */
public class CheeseRackRenderer implements BlockEntityRenderer<CheeseRackBlockEntity> {

    public CheeseRackRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void render(CheeseRackBlockEntity be, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        if (be.getStoredCheese() == null) return;
        ItemStack stack = new ItemStack(be.getStoredCheese());
        // Caps the count so a larger loaded count still draws at most four.
        int shown = Math.min(be.getCount(), CheeseRackBlock.MAX_CHEESE);
        for (int i = 0; i < shown; i++) {
            poseStack.pushPose();
            // i%2 picks the column and i/2 picks the row: i 0 goes to (0.25, 0.25), i 1 to (0.75,
            // 0.25), i 2 to (0.25, 0.75) and i 3 to (0.75, 0.75).
            poseStack.translate(0.25 + 0.5 * (i % 2), 0.5, 0.25 + 0.5 * (i / 2));
            poseStack.mulPose(Axis.XP.rotationDegrees(90.0F));
            poseStack.scale(0.4F, 0.4F, 0.4F);
            // i is passed as the seed argument, so each copy gets its own value.
            Minecraft.getInstance().getItemRenderer().renderStatic(stack, ItemDisplayContext.FIXED, packedLight,
                    packedOverlay, poseStack, bufferSource, be.getLevel(), i);
            poseStack.popPose();
        }
    }
}
