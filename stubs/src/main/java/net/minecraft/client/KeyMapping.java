// Stand-in for Minecraft 1.21.1 (not the real one): KeyMapping, with only the members this project calls.
package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;

public class KeyMapping {
    /** Registered mappings by name. */
    public static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private final String name, category;
    private final int key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, int key, String category) { this.name = name; this.key = key; this.category = category; }

    /** Called by the loaders' key registration; only registered mappings receive presses. */
    public static KeyMapping register(KeyMapping mapping) {
        ALL.put(mapping.name, mapping);
        return mapping;
    }

    /** Host input: the GLFW key goes down, giving one click to every registered mapping bound to it. */
    public static void press(int glfwKey) {
        for (KeyMapping m : ALL.values()) if (m.key == glfwKey) { m.down = true; m.clickCount++; }
    }

    public static void release(int glfwKey) {
        for (KeyMapping m : ALL.values()) if (m.key == glfwKey) m.down = false;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean isDown() { return down; }

    public String getName() { return name; }
}
