/*
 * Draws the giant rat on the client using a model baked from GIANT_RAT_LAYER, a single texture
 * shared by every rat, and a shadow radius of 0.5. On each frame, the pose is enlarged 1.6 times
 * on all three axes before the parent class applies its own scaling.
 */
package com.user.pigmilk;

import net.minecraft.resources.ResourceLocation;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;

public class GiantRatRenderer extends MobRenderer<GiantRatEntity, GiantRatModel<GiantRatEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("pigmilk", "textures/entity/giant_rat.png");

    public GiantRatRenderer(EntityRendererProvider.Context context) {
        super(context, new GiantRatModel<>(context.bakeLayer(PigMilk.ClientEntityEvents.GIANT_RAT_LAYER)), 0.5f);
    }

    @Override
    public ResourceLocation getTextureLocation(GiantRatEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void scale(GiantRatEntity livingEntity, PoseStack matrixStack, float partialTickTime) {
        // This scale is multiplied into the pose stack before super runs, so any scale the parent
        // applies combines with the 1.6 factor.
        matrixStack.scale(1.6f, 1.6f, 1.6f);
        super.scale(livingEntity, matrixStack, partialTickTime);
    }
}
