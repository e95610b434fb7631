/*
 * Renderer that returns the same pigmilk texture for every entity it draws. Its constructor adds
 * CurdledZombieEyesLayer, so that layer is drawn with the base model.
 */
package com.user.pigmilk;

import net.minecraft.class_1642;
import net.minecraft.class_2960;
import net.minecraft.class_3886;
import net.minecraft.class_5617;

public class CurdledZombieRenderer extends class_3886 {
    private static final class_2960 TEXTURE = class_2960.method_60655("pigmilk", "textures/entity/zombie/curdled_zombie.png");

    public CurdledZombieRenderer(class_5617.class_5618 context) {
        super(context);
        this.method_4046(new CurdledZombieEyesLayer(this));
    }

    @Override
    public class_2960 method_4163(class_1642 entity) {
        return TEXTURE;
    }
}
