// Stand-in for Minecraft 1.21.1 (not the real one): Codec, with only the members this project calls.
package com.mojang.serialization;

import java.util.function.Function;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

/** Turns a value into an NBT tag and back (the real one works over any data format). */
public interface Codec<A> {
    Tag encode(A value);
    /** Throws IllegalArgumentException when the tag does not hold such a value. */
    A decode(Tag tag);

    Codec<Integer> INT = of(IntTag::valueOf, t -> num(t).getAsInt());
    Codec<Long> LONG = of(LongTag::valueOf, t -> num(t).getAsLong());
    Codec<Float> FLOAT = of(FloatTag::valueOf, t -> num(t).getAsFloat());
    Codec<Double> DOUBLE = of(DoubleTag::valueOf, t -> num(t).getAsDouble());
    Codec<Boolean> BOOL = of(b -> ByteTag.valueOf((byte) (b ? 1 : 0)), t -> num(t).getAsByte() != 0);
    Codec<String> STRING = of(StringTag::valueOf, t -> {
        if (t instanceof StringTag s) return s.value();
        throw new IllegalArgumentException("Not a string: " + t);
    });

    static <A> Codec<A> of(Function<A, Tag> encoder, Function<Tag, A> decoder) {
        return new Codec<>() {
            @Override public Tag encode(A value) { return encoder.apply(value); }
            @Override public A decode(Tag tag) { return decoder.apply(tag); }
        };
    }

    private static NumericTag num(Tag t) {
        if (t instanceof NumericTag n) return n;
        throw new IllegalArgumentException("Not a number: " + t);
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(s -> encode(from.apply(s)), t -> to.apply(decode(t)));
    }
}
