// Stand-in for Minecraft 1.21.1 (not the real one): DataComponentType, with only the members this project calls.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.core.registries.BuiltInRegistries;

/** A kind of data an item stack can carry; persistent ones (with a codec) are saved with the stack. */
public class DataComponentType<T> {
    private final Codec<T> codec;

    private DataComponentType(Codec<T> codec) { this.codec = codec; }

    public static <T> Builder<T> builder() { return new Builder<>(); }
    /** The codec, or null for a component that is not saved. */
    public Codec<T> codec() { return codec; }
    public boolean isTransient() { return codec == null; }
    @Override public String toString() { return String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this)); }

    public static class Builder<T> {
        private Codec<T> codec;

        public Builder<T> persistent(Codec<T> codec) { this.codec = codec; return this; }
        public DataComponentType<T> build() { return new DataComponentType<>(codec); }
    }
}
