// Stand-in for NeoForge (not the real one): PacketDistributor, with only the members this project calls.
package net.neoforged.neoforge.network;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Sends payloads from the server to clients. The host has one client: a payload for the server
 * player that client plays as (same entity id or UUID as Minecraft.getInstance().player) is written
 * to bytes with its registered codec, read back, and handed to its client handler at once; payloads
 * for players without a client go nowhere.
 */
public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(List.of(player), payload, payloads);
    }

    /** Every player that sees the entity (here: every player in its level), not the entity itself. */
    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(trackers(entity, false), payload, payloads);
    }

    /** As sendToPlayersTrackingEntity, plus the entity itself when it is a player. */
    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(trackers(entity, true), payload, payloads);
    }

    private static List<ServerPlayer> trackers(Entity entity, boolean self) {
        if (!(entity.level() instanceof ServerLevel level)) throw new IllegalStateException("Cannot send clientbound payloads from the client");
        Set<ServerPlayer> out = new LinkedHashSet<>();
        if (self && entity instanceof ServerPlayer player) out.add(player);
        for (ServerPlayer player : level.players()) if (player != entity) out.add(player);
        return new ArrayList<>(out);
    }

    private static void send(List<ServerPlayer> players, CustomPacketPayload first, CustomPacketPayload... rest) {
        List<CustomPacketPayload> all = new ArrayList<>(List.of(first));
        all.addAll(List.of(rest));
        for (CustomPacketPayload payload : all) registration(payload, true);
        Minecraft mc = Minecraft.getInstance();
        for (ServerPlayer player : players) {
            if (mc.player == null || (mc.player.getId() != player.getId() && !mc.player.getUUID().equals(player.getUUID()))) continue;
            for (CustomPacketPayload payload : all) deliver(payload, player.level().registryAccess(), mc.player);
        }
    }

    private static PayloadRegistrar.Registration<?> registration(CustomPacketPayload payload, boolean toClient) {
        PayloadRegistrar.Registration<?> reg = PayloadRegistrar.PAYLOADS.get(payload.type().id());
        if (reg == null || (toClient ? !reg.toClient() : !reg.toServer()))
            throw new UnsupportedOperationException("Payload " + payload.type().id() + " is not registered to be sent to the " + (toClient ? "client" : "server"));
        return reg;
    }

    /** Encodes the payload, decodes it on the receiving side and runs the receiver's handler. */
    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(CustomPacketPayload payload, RegistryAccess registries, Player receiver) {
        PayloadRegistrar.Registration<T> reg = (PayloadRegistrar.Registration<T>) registration(payload, true);
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), registries);
        reg.codec().encode(buf, (T) payload);
        T received = reg.codec().decode(buf);
        if (buf.readableBytes() > 0) throw new IllegalStateException("Payload " + reg.type().id() + " left " + buf.readableBytes() + " bytes unread");
        reg.handler().handle(received, new Context(receiver));
    }

    private record Context(Player player) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            task.run();
            return CompletableFuture.completedFuture(null);
        }
    }
}
