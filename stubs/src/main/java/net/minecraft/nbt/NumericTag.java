// Stand-in for Minecraft 1.21.1 (not the real one): NumericTag, with only the members this project calls.
package net.minecraft.nbt;

/** One number tag class for every numeric NBT type; the type id says which. */
public abstract class NumericTag implements Tag {
    public abstract Number getAsNumber();
    public int getAsInt() { return getAsNumber().intValue(); }
    public long getAsLong() { return getAsNumber().longValue(); }
    public float getAsFloat() { return getAsNumber().floatValue(); }
    public double getAsDouble() { return getAsNumber().doubleValue(); }
    public byte getAsByte() { return getAsNumber().byteValue(); }
    public short getAsShort() { return getAsNumber().shortValue(); }
    @Override public Tag copy() { return this; }
    @Override public boolean equals(Object o) { return o instanceof NumericTag t && t.getId() == getId() && t.getAsNumber().equals(getAsNumber()); }
    @Override public int hashCode() { return getAsNumber().hashCode(); }
    @Override public String toString() { return getAsNumber().toString(); }
}
