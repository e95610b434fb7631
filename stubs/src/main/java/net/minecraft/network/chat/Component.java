// Stand-in for Minecraft 1.21.1 (not the real one): Component, with only the members this project calls.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    /** The plain text, with translation keys resolved through the language files. */
    String getString();
    Style getStyle();
    List<Component> getSiblings();
    MutableComponent copy();

    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
    static MutableComponent empty() { return literal(""); }
}
