// Stand-in for Minecraft 1.21.1 (not the real one): KeyMapping, with only the members this project calls.
package net.minecraft.client;
public class KeyMapping { public final String name; public KeyMapping(String name, int key, String category) { this.name = name; } }
