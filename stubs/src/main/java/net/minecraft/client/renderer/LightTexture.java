// Stand-in for Minecraft 1.21.1 (not the real one): LightTexture, with only the members this project calls.
package net.minecraft.client.renderer;

public class LightTexture {
    /** Block light 15 and sky light 15, packed as (block << 4) | (sky << 20). */
    public static final int FULL_BRIGHT = 15 << 4 | 15 << 20;
}
