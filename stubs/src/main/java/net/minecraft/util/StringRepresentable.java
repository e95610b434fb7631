// Stand-in for Minecraft 1.21.1 (not the real one): StringRepresentable, with only the members this project calls.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
