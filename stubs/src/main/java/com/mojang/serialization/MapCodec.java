// Stand-in for Minecraft 1.21.1 (not the real one): MapCodec, with only the members this project calls.
package com.mojang.serialization;

import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;

/** A codec whose encoded form is a compound of named fields. */
public final class MapCodec<A> {
    private final Function<A, CompoundTag> encoder;
    private final Function<CompoundTag, A> decoder;

    private MapCodec(Function<A, CompoundTag> encoder, Function<CompoundTag, A> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public static <A> MapCodec<A> of(Function<A, CompoundTag> encoder, Function<CompoundTag, A> decoder) { return new MapCodec<>(encoder, decoder); }
    /** A codec with no fields: decoding yields the supplier's value. */
    public static <A> MapCodec<A> unit(Supplier<A> value) { return new MapCodec<>(a -> new CompoundTag(), t -> value.get()); }

    public CompoundTag encode(A value) { return encoder.apply(value); }
    public A decode(CompoundTag tag) { return decoder.apply(tag); }
    public Codec<A> codec() { return Codec.of(this::encode, t -> decode(t instanceof CompoundTag c ? c : new CompoundTag())); }
}
