/*
 * Carries a ram request from client to server, with no data. On receipt the server, on its own
 * thread, checks that the player has the GOAT_SPIRIT effect and has not rammed in the last 80
 * world ticks. It then damages and knocks back every living entity in a box ahead of the player
 * and plays a hit or miss sound. The per-player cooldown is a static map from player UUID to the
 * world time of the last accepted ram.
 */
package com.user.pigmilk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record RamPacket() implements class_8710 {

    public static final class_8710.class_9154<RamPacket> TYPE = new class_8710.class_9154<>(class_2960.method_60655("pigmilk", "ram_packet"));
    /**
     * Unit codec: nothing is written, and every decode yields this one instance.
     */
    public static final class_9139<class_2540, RamPacket> STREAM_CODEC = class_9139.method_56431(new RamPacket());

    private static final long RAM_COOLDOWN_TICKS = 80L;
    /**
     * Read and written only inside the task queued on the server thread below.
     */
    private static final Map<UUID, Long> LAST_RAM_TIMES = new HashMap<>();

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public static void handle(RamPacket payload, ServerPlayNetworking.Context context) {
        // Work is queued onto the server's executor, so world access and map updates happen on the
        // server thread rather than the network thread.
        context.player().method_5682().execute(() -> {
            class_1657 player = context.player();
            if (player.method_6059(class_7923.field_41174.method_47983(PigMilkFabric.GOAT_SPIRIT))) {
                long now = player.method_37908().method_8510();
                Long last = LAST_RAM_TIMES.get(player.method_5667());
                // Rejected while fewer than 80 ticks have passed: with last = 1000, times 1000 to
                // 1079 are blocked and 1080 is allowed. If time went backwards (now < last), the
                // check is skipped and the ram goes through.
                if (last != null && now >= last && now - last < RAM_COOLDOWN_TICKS) {
                    return;
                }
                // The timestamp is updated only for accepted rams, so repeated packets during the
                // cooldown do not extend it.
                LAST_RAM_TIMES.put(player.method_5667(), now);

                class_243 look = player.method_5720();
                // The player's bounding box is stretched 5 blocks along the look vector, then
                // grown by 2 on every side, so it reaches from 2 blocks behind to about 7 blocks
                // ahead.
                class_238 ramAabb = player.method_5829().method_18804(look.method_1021(5.0)).method_1014(2.0);
                
                // Excludes the player and anything already dead.
                List<class_1309> targets = player.method_37908().method_8390(class_1309.class, ramAabb, e -> e != player && e.method_5805());
                boolean hit = false;
                for (class_1309 target : targets) {
                    target.method_5643(player.method_48923().method_48812(player), 8.0f);
                    // Knockback gets the negated horizontal look; vanilla knockback pushes away
                    // from the given direction, so targets are driven the way the player faces.
                    target.method_6005(2.0, -look.field_1352, -look.field_1350);
                    hit = true;
                }
                
                if (hit) {
                    // A null player means the sound goes to all nearby listeners, including the
                    // rammer.
                    player.method_37908().method_8396(null, player.method_24515(), class_3417.field_33439, class_3419.field_15248, 1.0f, 1.0f);
                } else {
                    player.method_37908().method_8396(null, player.method_24515(), class_3417.field_39025, class_3419.field_15248, 1.0f, 1.0f);
                }
            }
        });
    }
}
