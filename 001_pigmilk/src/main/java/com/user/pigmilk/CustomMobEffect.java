/*
 * Forwards the category and color to the parent constructor and adds nothing else.
 */
package com.user.pigmilk;

import net.minecraft.class_1291;
import net.minecraft.class_4081;

public class CustomMobEffect extends class_1291 {
    public CustomMobEffect(class_4081 category, int color) {
        super(category, color);
    }
}
