// Stand-in for NeoForge (not the real one): AttachmentType, with only the members this project calls.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;

/** A kind of data stored on entities: its default value and, when it is saved, its codec. */
public final class AttachmentType<T> {
    private final Supplier<T> defaultValue;
    private final Codec<T> codec;

    private AttachmentType(Builder<T> builder) {
        this.defaultValue = builder.defaultValue;
        this.codec = builder.codec;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValueSupplier) { return new Builder<>(defaultValueSupplier); }

    /** A fresh default value, for holders that have none yet. */
    public T createDefault() { return defaultValue.get(); }

    /** Only types with a codec are written out with their holder. */
    public boolean isSerializable() { return codec != null; }

    public Codec<T> codec() { return codec; }

    public static class Builder<T> {
        private final Supplier<T> defaultValue;
        private Codec<T> codec;

        private Builder(Supplier<T> defaultValue) { this.defaultValue = defaultValue; }

        public Builder<T> serialize(Codec<T> codec) {
            if (this.codec != null) throw new IllegalStateException("Serializer already set");
            this.codec = codec;
            return this;
        }

        public AttachmentType<T> build() { return new AttachmentType<>(this); }
    }
}
