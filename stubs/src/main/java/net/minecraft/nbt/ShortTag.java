// Stand-in for Minecraft 1.21.1 (not the real one): ShortTag, with only the members this project calls.
package net.minecraft.nbt;

public final class ShortTag extends NumericTag {
    private final short value;

    private ShortTag(short value) { this.value = value; }

    public static ShortTag valueOf(short value) { return new ShortTag(value); }
    @Override public Number getAsNumber() { return value; }
    @Override public byte getId() { return 2; }
}
