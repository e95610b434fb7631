// Stand-in for Minecraft 1.21.1 (not the real one): Options, with only the members this project calls.
package net.minecraft.client;

public class Options {
    public double textBackgroundOpacity = 0.5;
    public boolean backgroundForChatOnly = true;

    /** The text background opacity setting, or the caller's default while it applies to chat only. */
    public float getBackgroundOpacity(float fallback) { return backgroundForChatOnly ? fallback : (float) textBackgroundOpacity; }
}
