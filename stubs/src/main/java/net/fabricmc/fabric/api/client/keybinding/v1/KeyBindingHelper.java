// Stand-in for Fabric Loader / Fabric API (not the real one): KeyBindingHelper, with only the members this project calls.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.client.KeyMapping;

public final class KeyBindingHelper {
    private KeyBindingHelper() {}

    public static KeyMapping registerKeyBinding(KeyMapping keyBinding) { return KeyMapping.register(keyBinding); }
}
