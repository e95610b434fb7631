// Stand-in for Minecraft 1.21.1 (not the real one): BlockEntityRenderer, with only the members this project calls.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityRenderer<T extends BlockEntity> {
    /** Draws in block space: the pose's origin is the block's lower north-west corner. */
    void render(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay);
}
