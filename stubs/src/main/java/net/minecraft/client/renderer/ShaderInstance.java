// Stand-in for Minecraft 1.21.1 (not the real one): ShaderInstance, with only the members this project calls.
package net.minecraft.client.renderer;

public class ShaderInstance {
    private final String name;

    public ShaderInstance(String name) { this.name = name; }

    public String getName() { return name; }
}
