/*
 * Draws an extra layer over the curdled mob from a single render type. The type is built once from
 * the pigmilk eyes texture and returned on every call. CurdledZombieRenderer attaches it to its
 * own model.
 */
package com.user.pigmilk;

import net.minecraft.class_1642;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_4606;
import net.minecraft.class_623;

public class CurdledZombieEyesLayer extends class_4606<class_1642, class_623<class_1642>> {
    /**
     * Static, so the render type is created once for all instances.
     */
    private static final class_1921 EYES = class_1921.method_23026(
        class_2960.method_60655("pigmilk", "textures/entity/zombie/curdled_zombie_eyes.png")
    );

    public CurdledZombieEyesLayer(class_3883<class_1642, class_623<class_1642>> parent) {
        super(parent);
    }

    @Override
    public class_1921 method_23193() {
        return EYES;
    }
}
