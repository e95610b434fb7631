/*
 * Registers the mod's three packet types with their codecs and attaches handlers: two
 * client-to-server packets handled on the server, and one server-to-client sync packet handled on
 * the client.
 */
package com.user.pigmilk;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public class NetworkRegistry {

    /**
     * Types are registered before the receivers below; the sync type registered here is the one
     * registerClient listens for.
     */
    public static void register() {
        PayloadTypeRegistry.playS2C().register(SyncAnimalDataPayload.TYPE, SyncAnimalDataPayload.STREAM_CODEC);

        PayloadTypeRegistry.playC2S().register(SpitPacket.TYPE, SpitPacket.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(RamPacket.TYPE, RamPacket.STREAM_CODEC);

        ServerPlayNetworking.registerGlobalReceiver(SpitPacket.TYPE, (payload, context) -> SpitPacket.handle(payload, context));
        ServerPlayNetworking.registerGlobalReceiver(RamPacket.TYPE, (payload, context) -> RamPacket.handle(payload, context));
    }

    public static void registerClient() {
        ClientPlayNetworking.registerGlobalReceiver(SyncAnimalDataPayload.TYPE, (payload, context) -> SyncAnimalDataPayload.handleData(payload, context));
    }
}
