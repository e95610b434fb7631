/*
 * Public subclass that passes name, color and overlay to the parent constructor unchanged, with no
 * behaviour of its own.
 */
package com.user.pigmilk;

import net.minecraft.class_1259;
import net.minecraft.class_2561;
import net.minecraft.class_3213;

public class CustomServerBossEvent extends class_3213 {
    public CustomServerBossEvent(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 overlay) {
        super(name, color, overlay);
    }
}
