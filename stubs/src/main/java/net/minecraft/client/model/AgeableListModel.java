// Stand-in for Minecraft 1.21.1 (not the real one): AgeableListModel, with only the members this project calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public abstract class AgeableListModel<E extends Entity> extends EntityModel<E> {
    protected abstract Iterable<ModelPart> headParts();

    protected abstract Iterable<ModelPart> bodyParts();

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, int color) {
        // Ignores the young flag, unlike Minecraft, which scales and offsets baby heads and
        // bodies.
        for (ModelPart part : headParts()) part.render(poseStack, buffer, light, overlay, color);
        for (ModelPart part : bodyParts()) part.render(poseStack, buffer, light, overlay, color);
    }
}
