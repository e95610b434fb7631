// Stand-in for Minecraft 1.21.1 (not the real one): FloatTag, with only the members this project calls.
package net.minecraft.nbt;

public final class FloatTag extends NumericTag {
    private final float value;

    private FloatTag(float value) { this.value = value; }

    public static FloatTag valueOf(float value) { return new FloatTag(value); }
    @Override public Number getAsNumber() { return value; }
    @Override public byte getId() { return 5; }
}
