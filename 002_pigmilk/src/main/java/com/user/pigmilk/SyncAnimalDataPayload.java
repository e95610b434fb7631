/*
 * Carries an animal's milk cooldown and fatness from server to client, keyed by entity id.
 * STREAM_CODEC writes and reads the three record fields in order, and handleData applies them on
 * the receiving side both as entity attachments and through AnimalHelper.
 */
package com.user.pigmilk;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Packet to sync animal data (milk cooldown and fatness) from server to client.
 */
public record SyncAnimalDataPayload(int entityId, long cooldown, int fatness) implements CustomPacketPayload {
    public static final Type<SyncAnimalDataPayload> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("pigmilk", "sync_animal_data")
    );

    /**
     * The entity id uses a fixed four-byte int, while cooldown and fatness are variable-length so
     * small values take fewer bytes. The getter order here must match the constructor's
     * parameters.
     */
    public static final StreamCodec<FriendlyByteBuf, SyncAnimalDataPayload> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.INT, SyncAnimalDataPayload::entityId,
        ByteBufCodecs.VAR_LONG, SyncAnimalDataPayload::cooldown,
        ByteBufCodecs.VAR_INT, SyncAnimalDataPayload::fatness,
        SyncAnimalDataPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleData(final SyncAnimalDataPayload data, final IPayloadContext context) {
        // The update runs as queued work from the payload context. An id that no longer resolves,
        // or names a non-animal entity, is ignored.
        context.enqueueWork(() -> {
            Level world = context.player().level();
            Entity entity = world.getEntity(data.entityId());
            if (entity instanceof Animal animal) {
                animal.setData(PigMilk.MILK_COOLDOWN, data.cooldown());
                animal.setData(PigMilk.ANIMAL_FATNESS, data.fatness());
                
                // Also update the AnimalHelper values
                AnimalHelper.setCooldown(animal, data.cooldown());
                AnimalHelper.setFatness(animal, data.fatness());
            }
        });
    }
}
