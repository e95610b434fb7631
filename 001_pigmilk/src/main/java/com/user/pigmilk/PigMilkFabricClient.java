/*
 * Client-side setup registers entity and block-entity renderers, a model layer, a render layer for
 * one block, two container screens, two key bindings and the client network receiver. It then
 * hooks an end-of-tick handler that turns spit and ram key presses into packets. Each press is
 * sent only when a local tick cooldown is zero and the player has the matching effect, and a ram
 * press also gives the player a forward push locally.
 */
package com.user.pigmilk;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_3929;
import net.minecraft.class_5605;
import net.minecraft.class_5616;
import net.minecraft.class_7923;

public class PigMilkFabricClient implements ClientModInitializer {

    /**
     * Ticks left before the next spit or ram packet may be sent; shared with the static tick
     * handler and decremented once per client tick.
     */
    private static int spitCooldown = 0;
    private static int ramCooldown = 0;

    @Override
    public void onInitializeClient() {
        // Entity Model Layers
        EntityModelLayerRegistry.registerModelLayer(PigMilkFabric.ClientModEvents.GIANT_RAT_LAYER, () -> GiantRatModel.createBodyLayer(class_5605.field_27715));

        EntityRendererRegistry.register(PigMilkFabric.CURDLED_ZOMBIE, CurdledZombieRenderer::new);
        EntityRendererRegistry.register(PigMilkFabric.GIANT_RAT, GiantRatRenderer::new);
        EntityRendererRegistry.register(PigMilkFabric.SNOWY_RAT, SnowyRatRenderer::new);

        class_5616.method_32144(PigMilkFabric.MILK_SILO_BE, MilkSiloRenderer::new);
        BlockRenderLayerMap.INSTANCE.putBlock(PigMilkFabric.MILK_SILO, class_1921.method_23583());

        NetworkRegistry.registerClient();

        // Screen Registrations
        class_3929.method_17542(PigMilkFabric.MILK_MIXER_MENU, MilkMixerScreen::new);
        class_3929.method_17542(PigMilkFabric.FERMENTATION_BARREL_MENU, FermentationBarrelScreen::new);

        // Keybind Registrations
        KeyBindingHelper.registerKeyBinding(Keybinds.SPIT_KEY);
        KeyBindingHelper.registerKeyBinding(Keybinds.RAM_KEY);

        // Client Tick Event for Abilities
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Counting down before the player check lets cooldowns run out even while no player
            // exists.
            if (spitCooldown > 0) spitCooldown--;
            if (ramCooldown > 0) ramCooldown--;

            if (client.field_1724 == null) return;

            // The loop drains every queued press, but only the first can send: it sets the
            // cooldown, so later presses in the same tick are consumed and dropped.
            while (Keybinds.SPIT_KEY.method_1436()) {
                if (spitCooldown == 0 && client.field_1724.method_6059(class_7923.field_41174.method_47983(PigMilkFabric.LLAMA_SPIRIT))) {
                    ClientPlayNetworking.send(new SpitPacket());
                    spitCooldown = 40; // 2 seconds cooldown
                }
            }

            while (Keybinds.RAM_KEY.method_1436()) {
                if (ramCooldown == 0 && client.field_1724.method_6059(class_7923.field_41174.method_47983(PigMilkFabric.GOAT_SPIRIT))) {
                    ClientPlayNetworking.send(new RamPacket());
                    // Same length as the server's 80-tick check in RamPacket.
                    ramCooldown = 80; // 4 seconds cooldown
                    
                    // Client-side lunge
                    class_243 look = client.field_1724.method_5720();
                    // RamPacket's server handler moves only the targets, so this is the player's
                    // only push. Facing straight along +X, look (1, 0, 0) adds (1.5, 0.2, 0) to
                    // the current velocity; the vertical look component is ignored.
                    client.field_1724.method_18799(client.field_1724.method_18798().method_1031(look.field_1352 * 1.5, 0.2, look.field_1350 * 1.5));
                }
            }
        });
    }
}
