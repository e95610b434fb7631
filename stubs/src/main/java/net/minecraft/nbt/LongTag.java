// Stand-in for Minecraft 1.21.1 (not the real one): LongTag, with only the members this project calls.
package net.minecraft.nbt;

public final class LongTag extends NumericTag {
    private final long value;

    private LongTag(long value) { this.value = value; }

    public static LongTag valueOf(long value) { return new LongTag(value); }
    @Override public Number getAsNumber() { return value; }
    @Override public byte getId() { return 4; }
}
