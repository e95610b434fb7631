// Stand-in for Minecraft 1.21.1 (not the real one): OverlayTexture, with only the members this project calls.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** Overlay coordinates packed as u | v << 16: u 0 (no white flash), v 10 (no red hurt tint). */
    public static final int NO_OVERLAY = 10 << 16;
}
