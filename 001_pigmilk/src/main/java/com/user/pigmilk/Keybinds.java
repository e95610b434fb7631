/*
 * Declares two key mappings under the pigmilk category: spit defaults to R and ram to G.
 */
package com.user.pigmilk;

import net.minecraft.class_304;

import org.lwjgl.glfw.GLFW;

public class Keybinds {
    public static final class_304 SPIT_KEY = new class_304("key.pigmilk.spit", GLFW.GLFW_KEY_R, "key.categories.pigmilk");
    public static final class_304 RAM_KEY = new class_304("key.pigmilk.ram", GLFW.GLFW_KEY_G, "key.categories.pigmilk");
}
