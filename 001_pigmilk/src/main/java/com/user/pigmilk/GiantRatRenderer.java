/*
 * Renders the giant rat mob with a model built from the giant rat layer, a 0.5 shadow radius and
 * one fixed texture for every entity.
 */
package com.user.pigmilk;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_927;

public class GiantRatRenderer extends class_927<GiantRatEntity, GiantRatModel<GiantRatEntity>> {
    private static final class_2960 TEXTURE = class_2960.method_60655("pigmilk", "textures/entity/giant_rat.png");

    public GiantRatRenderer(class_5617.class_5618 context) {
        super(context, new GiantRatModel<>(context.method_32167(PigMilkFabric.ClientModEvents.GIANT_RAT_LAYER)), 0.5f);
    }

    @Override
    public class_2960 method_3931(GiantRatEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void method_4042(GiantRatEntity livingEntity, class_4587 matrixStack, float partialTickTime) {
        // All three axes grow by 1.6 before the parent step runs, so the rat is drawn 1.6 times
        // its model size.
        matrixStack.method_22905(1.6f, 1.6f, 1.6f);
        super.method_4042(livingEntity, matrixStack, partialTickTime);
    }
}
