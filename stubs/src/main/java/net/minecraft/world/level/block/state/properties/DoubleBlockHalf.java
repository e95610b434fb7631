// Stand-in for Minecraft 1.21.1 (not the real one): DoubleBlockHalf, with only the members this project calls.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum DoubleBlockHalf implements StringRepresentable {
    UPPER, LOWER;

    @Override public String getSerializedName() { return this == UPPER ? "upper" : "lower"; }
}
