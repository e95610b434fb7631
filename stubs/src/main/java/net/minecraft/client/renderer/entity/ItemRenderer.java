// Stand-in for Minecraft 1.21.1 (not the real one): ItemRenderer, with only the members this project calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.joml.Matrix4f;

/** Item models are not rebuilt: a drawn item is recorded, with its pose, into a recording buffer source. */
public class ItemRenderer {
    public void renderStatic(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack, MultiBufferSource buffer, Level level, int seed) {
        if (!stack.isEmpty() && buffer instanceof MultiBufferSource.BufferSource recorder)
            recorder.items.add(new MultiBufferSource.BufferSource.Item(stack.copy(), context, new Matrix4f(poseStack.last().pose()), light));
    }

    public void renderStatic(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer,
                             Level level, int light, int overlay, int seed) {
        renderStatic(stack, context, light, overlay, poseStack, buffer, level, seed);
    }
}
