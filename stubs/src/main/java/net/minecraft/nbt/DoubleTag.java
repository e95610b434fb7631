// Stand-in for Minecraft 1.21.1 (not the real one): DoubleTag, with only the members this project calls.
package net.minecraft.nbt;

public final class DoubleTag extends NumericTag {
    private final double value;

    private DoubleTag(double value) { this.value = value; }

    public static DoubleTag valueOf(double value) { return new DoubleTag(value); }
    @Override public Number getAsNumber() { return value; }
    @Override public byte getId() { return 6; }
}
