// Stand-in for Minecraft 1.21.1 (not the real one): ByteBufCodecs, with only the members this project calls.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.FriendlyByteBuf;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buf, v) -> FriendlyByteBuf.writeVarLong(buf, v & 0xFFFFFFFFL), buf -> (int) FriendlyByteBuf.readVarLong(buf, 5));
    StreamCodec<ByteBuf, Long> LONG = StreamCodec.of(ByteBuf::writeLong, ByteBuf::readLong);
    StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of((buf, v) -> FriendlyByteBuf.writeVarLong(buf, v), buf -> FriendlyByteBuf.readVarLong(buf, 10));
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::writeDouble, ByteBuf::readDouble);
    /**
     * This codec has no length cap, while vanilla's STRING_UTF8 limits strings to 32767
     * characters.
     */
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buf, v) -> FriendlyByteBuf.writeUtf(buf, v), buf -> FriendlyByteBuf.readUtf(buf));
}
