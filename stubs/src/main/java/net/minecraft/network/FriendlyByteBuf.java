// Stand-in for Minecraft 1.21.1 (not the real one): FriendlyByteBuf, with only the members this project calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;
import java.nio.charset.StandardCharsets;

/** A byte buffer over the source's bytes (with reader/writer indices of its own) plus the game's encodings. */
@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    /**
     * Vanilla's wrapper forwards every call to the source, so there reads and writes move the
     * source's own indices.
     */
    public FriendlyByteBuf(ByteBuf source) { super(source); }

    public static void writeVarLong(ByteBuf buf, long value) {
        while ((value & ~0x7FL) != 0) {
            buf.writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte((int) value);
    }

    public static long readVarLong(ByteBuf buf, int maxBytes) {
        long value = 0;
        for (int i = 0; ; i++) {
            if (i >= maxBytes) throw new IllegalStateException("VarInt/VarLong too big");
            byte b = buf.readByte();
            value |= (long) (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) return value;
        }
    }

    public static void writeUtf(ByteBuf buf, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarLong(buf, bytes.length);
        buf.writeBytes(bytes);
    }

    public static String readUtf(ByteBuf buf) {
        // This read has no 32767-character cap, while vanilla rejects longer strings with a
        // DecoderException.
        int n = (int) readVarLong(buf, 5);
        if (n < 0 || n > buf.readableBytes()) throw new IllegalStateException("Bad string length " + n);
        byte[] bytes = new byte[n];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf writeVarInt(int value) { writeVarLong(this, value & 0xFFFFFFFFL); return this; }
    public int readVarInt() { return (int) readVarLong(this, 5); }
    public FriendlyByteBuf writeVarLong(long value) { writeVarLong(this, value); return this; }
    public long readVarLong() { return readVarLong(this, 10); }
    public FriendlyByteBuf writeUtf(String s) { writeUtf(this, s); return this; }
    public String readUtf() { return readUtf(this); }
}
