// Stand-in for Minecraft 1.21.1 (not the real one): Window, with only the members this project calls.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width, height, guiScale;

    public Window(int width, int height, int guiScale) { this.width = width; this.height = height; this.guiScale = guiScale; }

    public int getGuiScaledWidth() { return (width + guiScale - 1) / guiScale; }

    public int getGuiScaledHeight() { return (height + guiScale - 1) / guiScale; }
}
