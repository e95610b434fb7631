// Stand-in for Minecraft 1.21.1 (not the real one): RenderSystem, with only the members this project calls.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;

public class RenderSystem {
    // GPU state: nothing is drawn on a GPU in the stand-in, so these do nothing.
    public static void setShader(Supplier<ShaderInstance> shader) {}

    public static void setShaderColor(float red, float green, float blue, float alpha) {}
}
