// Stand-in for Minecraft 1.21.1 (not the real one): StreamDecoder, with only the members this project calls.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamDecoder<I, T> {
    T decode(I buffer);
}
