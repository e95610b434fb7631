/*
 * Carries a request with no fields to the server side. On receipt, handle checks whether
 * method_6059 is true for the LLAMA_SPIRIT registry entry; if so, it launches a class_1673
 * projectile from beside the player along the look direction and plays a sound.
 */
package com.user.pigmilk;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1673;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record SpitPacket() implements class_8710 {

    public static final class_8710.class_9154<SpitPacket> TYPE = new class_8710.class_9154<>(class_2960.method_60655("pigmilk", "spit_packet"));

    /**
     * Built from one shared instance, since the record has no fields to write.
     */
    public static final class_9139<class_2540, SpitPacket> STREAM_CODEC = class_9139.method_56431(new SpitPacket());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public static void handle(SpitPacket packet, ServerPlayNetworking.Context context) {
        // The work is passed to execute on the object method_5682() returns, rather than run
        // inline in the handler.
        context.player().method_5682().execute(() -> {
            class_1657 player = context.player();
            if (player.method_6059(class_7923.field_41174.method_47983(PigMilkFabric.LLAMA_SPIRIT))) {
                // Spawn a llama spit beside the player and fire it along the look direction
                class_1937 level = player.method_37908();
                class_1673 spit = new class_1673(class_1299.field_6124, level);
                spit.method_7432(player);
                // The spit is offset sideways from the player. field_6283 times 0.017453292
                // (π/180) turns degrees into radians, and the distance is (method_17681() + 1) *
                // 0.5, for example 0.8 for a method_17681() of 0.6. The height is method_23320()
                // minus 0.1.
                spit.method_5814(player.method_23317() - (player.method_17681() + 1.0F) * 0.5D * class_3532.method_15374(player.field_6283 * 0.017453292F),
                        player.method_23320() - 0.1D,
                        player.method_23321() + (player.method_17681() + 1.0F) * 0.5D * class_3532.method_15362(player.field_6283 * 0.017453292F));

                class_243 look = player.method_5720();
                // The velocity follows the look vector, with 1.5F and 1.0F as the last two
                // arguments. The projectile is added to the level before the sound plays at the
                // player's block position.
                spit.method_7485(look.field_1352, look.field_1351, look.field_1350, 1.5F, 1.0F);
                level.method_8649(spit);
                level.method_8396(null, player.method_24515(), class_3417.field_14789, class_3419.field_15248, 1.0F, 1.0F);
            }
        });
    }
}
