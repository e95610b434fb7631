/*
 * Sends one animal's cooldown and fatness to the client, keyed by entity id. The codec writes
 * entityId, cooldown and fatness in that order, each with its own class_9135 codec, and rebuilds
 * the record through the constructor.
 */
package com.user.pigmilk;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1429;
import net.minecraft.class_1937;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SyncAnimalDataPayload(
        int entityId,
        long cooldown,
        int fatness
) implements class_8710 {

    public static final class_8710.class_9154<SyncAnimalDataPayload> TYPE = new class_8710.class_9154<>(class_2960.method_60655("pigmilk", "sync_animal_data"));

    public static final class_9139<class_2540, SyncAnimalDataPayload> STREAM_CODEC = class_9139.method_56436(
            class_9135.field_49675,
            SyncAnimalDataPayload::entityId,
            class_9135.field_48551,
            SyncAnimalDataPayload::cooldown,
            class_9135.field_48550,
            SyncAnimalDataPayload::fatness,
            SyncAnimalDataPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public static void handleData(SyncAnimalDataPayload payload, ClientPlayNetworking.Context context) {
        // Runs on the object class_310.method_1551() returns. An id that finds nothing, or finds
        // something other than a class_1429, is ignored; otherwise both values go through the
        // AnimalData setters.
        class_310.method_1551().execute(() -> {
            class_1937 level = context.player().method_37908();
            class_1297 entity = level.method_8469(payload.entityId());
            if (entity instanceof class_1429 animal) {
                ((AnimalData) animal).pigmilk$setMilkCooldown(payload.cooldown());
                ((AnimalData) animal).pigmilk$setFatness(payload.fatness());
            }
        });
    }
}
