/*
 * Adds a render layer whose only customisation is the class_1921 from method_23193, built once
 * from the snowy_rat_eyes texture and shared by every instance.
 */
package com.user.pigmilk;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_4606;

public class SnowyRatEyesLayer<T extends SnowyRatEntity, M extends GiantRatModel<T>>
        extends class_4606<T, M> {

    private static final class_1921 SNOWY_RAT_EYES = class_1921.method_23026(
            class_2960.method_60655("pigmilk", "textures/entity/snowy_rat_eyes.png")
    );

    public SnowyRatEyesLayer(class_3883<T, M> parent) {
        super(parent);
    }

    @Override
    public class_1921 method_23193() {
        return SNOWY_RAT_EYES;
    }
}
