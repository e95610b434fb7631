/*
 * Draws the snowy rat with the shared GiantRatModel, its own texture, the eyes layer, and a layer
 * that shows the stack from method_6047 at the rat's face. Everything is scaled by 1.8 in
 * method_4042 before the parent renders, and the held-item layer builds its own transform on top
 * of the model part's.
 */
package com.user.pigmilk;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_927;

public class SnowyRatRenderer extends class_927<SnowyRatEntity, GiantRatModel<SnowyRatEntity>> {

    private static final class_2960 TEXTURE = class_2960.method_60655("pigmilk", "textures/entity/snowy_rat.png");

    public SnowyRatRenderer(class_5617.class_5618 context) {
        super(context, new GiantRatModel<>(context.method_32167(PigMilkFabric.ClientModEvents.GIANT_RAT_LAYER)), 0.5f);
        this.method_4046(new SnowyRatEyesLayer<>(this));
        this.method_4046(new class_3887<SnowyRatEntity, GiantRatModel<SnowyRatEntity>>(this) {
            @Override
            public void method_4199(class_4587 poseStack, class_4597 buffer, int packedLight, SnowyRatEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
                class_1799 itemstack = entity.method_6047();
                // An empty stack draws nothing. Otherwise the transforms are bracketed by
                // method_22903 and method_22909, so they do not carry over to the rendering that
                // follows.
                if (!itemstack.method_7960()) {
                    poseStack.method_22903();
                    // Apply the parent model part's transform so the item moves with the rat
                    this.method_17165().method_32008().method_22703(poseStack);
                    // Re-position to the rat's face and follow the head rotation
                    poseStack.method_22904(0.0, 1.0, -0.375);
                    // Pitch is applied before yaw, both in degrees from the values passed to this
                    // layer, so the item turns with the head. The following translate then moves
                    // it along the already rotated axes.
                    poseStack.method_22907(class_7833.field_40714.rotationDegrees(headPitch));
                    poseStack.method_22907(class_7833.field_40716.rotationDegrees(netHeadYaw));
                    // Pull the item slightly forward (-Z)
                    poseStack.method_22904(0.0, -0.15, -0.65);
                    // Halves the item size and turns it 90 degrees about field_40714 before
                    // method_23177 draws it with field_4318, the given packedLight and the
                    // entity's method_5628().
                    poseStack.method_22905(0.5F, 0.5F, 0.5F);
                    poseStack.method_22907(class_7833.field_40714.rotationDegrees(90.0F));
                    class_310.method_1551().method_1480().method_23177(
                            entity, itemstack, class_811.field_4318,
                            false, poseStack, buffer, entity.method_37908(), packedLight,
                            class_4608.field_21444, entity.method_5628()
                    );
                    poseStack.method_22909();
                }
            }
        });
    }

    @Override
    public class_2960 method_3931(SnowyRatEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void method_4042(SnowyRatEntity entity, class_4587 poseStack, float partialTickTime) {
        // Render the model at 1.8x size
        poseStack.method_22905(1.8f, 1.8f, 1.8f);
        // Because the scaling comes before super, the 1.8 factor applies to everything super draws
        // for this entity.
        super.method_4042(entity, poseStack, partialTickTime);
    }
}
