// Stand-in for Fabric Loader / Fabric API (not the real one): ClientPlayNetworking, with only the members this project calls.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.impl.networking.PayloadWire;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class ClientPlayNetworking {
    private static final Map<ResourceLocation, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {}

    /** Returns false (keeping the old one) if the type already has a receiver; the type must be registered S2C first. */
    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        PayloadTypeRegistry.playS2C().codec(type);
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    /** Delivers at once to the host's integrated server, as sent by the local player. */
    public static void send(CustomPacketPayload payload) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null) throw new IllegalStateException("Cannot send packets when not in game!");
        ServerPlayer sender = null;
        for (ServerLevel level : client.getSingleplayerServer().getAllLevels()) {
            if (level.getPlayerByUUID(client.player.getUUID()) instanceof ServerPlayer p) sender = p;
        }
        if (sender == null) throw new IllegalStateException("The server has no player " + client.player.getUUID());
        ServerPlayNetworking.receive(PayloadWire.transfer(PayloadTypeRegistry.playC2S(), payload, sender.registryAccess()), sender);
    }

    /** Host side: the client receiving a payload the server sent; a type with no receiver is dropped. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receive(T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type().id());
        Minecraft client = Minecraft.getInstance();
        if (handler != null) handler.receive(payload, new Context() {
            public LocalPlayer player() { return client.player; }
            public Minecraft client() { return client; }
        });
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public interface Context {
        LocalPlayer player();

        Minecraft client();
    }
}
