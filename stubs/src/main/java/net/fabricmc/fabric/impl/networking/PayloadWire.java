// Stand-in for Fabric Loader / Fabric API (not the real one): PayloadWire (host side), with only the members this project calls.
package net.fabricmc.fabric.impl.networking;

import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Sends a payload across the host's single-process "connection": encoded to bytes with its registered codec, decoded into a new object. */
public final class PayloadWire {
    private PayloadWire() {}

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> T transfer(PayloadTypeRegistry<RegistryFriendlyByteBuf> direction, T payload, RegistryAccess registries) {
        StreamCodec<? super RegistryFriendlyByteBuf, T> codec = direction.codec((CustomPacketPayload.Type<T>) payload.type());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), registries);
        codec.encode(buf, payload);
        T received = codec.decode(buf);
        if (buf.readableBytes() > 0) throw new IllegalStateException("Payload " + payload.type().id() + " left " + buf.readableBytes() + " bytes unread");
        return received;
    }
}
