/*
 * Draws the snowy rat with the shared giant-rat model baked from the client layer, one fixed
 * texture, an eyes layer, and an inline layer that renders the main-hand item at the rat's head.
 * scale enlarges the whole model 1.8 times before the superclass hook runs. The held-item layer
 * draws inside that already posed and scaled space, and wraps its own transforms in a push/pop
 * pair.
 */
package com.user.pigmilk;

import net.minecraft.world.item.ItemStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import com.mojang.math.Axis;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.client.renderer.entity.MobRenderer;

public class SnowyRatRenderer extends MobRenderer<SnowyRatEntity, GiantRatModel<SnowyRatEntity>> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("pigmilk", "textures/entity/snowy_rat.png");

    public SnowyRatRenderer(EntityRendererProvider.Context context) {
        // 0.5f is the shadow radius handed to MobRenderer; it is separate from the 1.8x model
        // scale applied in scale below.
        super(context, new GiantRatModel<>(context.bakeLayer(PigMilk.ClientEntityEvents.GIANT_RAT_LAYER)), 0.5f);
        this.addLayer(new SnowyRatEyesLayer<>(this));
        this.addLayer(new RenderLayer<SnowyRatEntity, GiantRatModel<SnowyRatEntity>>(this) {
            @Override
            public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, SnowyRatEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
                ItemStack itemstack = entity.getMainHandItem();
                // An empty hand skips the whole block, including the push/pop pair.
                if (!itemstack.isEmpty()) {
                    // Paired with popPose at the end, so every transform below stays local to
                    // the held item.
                    poseStack.pushPose();
                    // Apply the parent model part's transform so the item moves with the rat
                    this.getParentModel().root().translateAndRotate(poseStack);
                    // Re-position to the rat's face and follow the head rotation
                    poseStack.translate(0.0, 1.0, -0.375);
                    // Both angles arrive in degrees and pivot about the face point set by the
                    // translate above, so the item turns with the head rather than about the body
                    // origin.
                    poseStack.mulPose(Axis.XP.rotationDegrees(headPitch));
                    poseStack.mulPose(Axis.YP.rotationDegrees(netHeadYaw));
                    // Pull the item slightly forward (-Z)
                    poseStack.translate(0.0, -0.15, -0.65);
                    poseStack.scale(0.5F, 0.5F, 0.5F);
                    poseStack.mulPose(Axis.XP.rotationDegrees(90.0F));
                    // The item is drawn with the GROUND display and leftHand false, and the entity
                    // id is the random seed, so one rat keeps the same item model variation from
                    // frame to frame.
                    Minecraft.getInstance().getItemRenderer().renderStatic(
                            entity, itemstack, ItemDisplayContext.GROUND,
                            false, poseStack, buffer, entity.level(), packedLight,
                            OverlayTexture.NO_OVERLAY, entity.getId()
                    );
                    poseStack.popPose();
                }
            }
        });
    }

    @Override
    public ResourceLocation getTextureLocation(SnowyRatEntity entity) {
        // Every snowy rat uses this single texture regardless of its state.
        return TEXTURE;
    }

    @Override
    protected void scale(SnowyRatEntity entity, PoseStack poseStack, float partialTickTime) {
        // Render the model at 1.8x size
        poseStack.scale(1.8f, 1.8f, 1.8f);
        // Called after the 1.8x scale, so any scaling the superclass adds stacks on top of it.
        super.scale(entity, poseStack, partialTickTime);
    }
}
