/*
 * Registers this mod's client-side model layers, renderers, render layers, screens and key
 * bindings, then adds a tick hook and a HUD hook. The tick hook lowers two static cooldowns and
 * drains queued spit and ram key presses. It sends SpitPacket or RamPacket only when the matching
 * cooldown is zero and field_1724 passes a method_6059 check for LLAMA_SPIRIT or GOAT_SPIRIT. The
 * HUD hook draws one centered status line below the screen middle. That line shows a milking
 * countdown for a milkable class_1429 in field_1692, or the aging state of a CheeseRackBlock in
 * the current block hit result.
 */
package com.user.pigmilk;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1429;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3929;
import net.minecraft.class_3965;
import net.minecraft.class_5605;
import net.minecraft.class_5616;
import net.minecraft.class_7923;

public class PigMilkFabricClient implements ClientModInitializer {
        
        /**
         * Ticks left before another SpitPacket may be sent. It is set to 40 on each send and
         * lowered by one at the end of every client tick, never going below zero.
         */
        private static int spitCooldown = 0;
        /**
         * Works like spitCooldown for RamPacket, but is reset to 80, so rams are allowed half as
         * often as spits.
         */
        private static int ramCooldown = 0;

        @Override
        public void onInitializeClient() {
                // The rat layer calls createBodyLayer with class_5605.field_27715, while the golem
                // layer's method reference passes no argument.
                EntityModelLayerRegistry.registerModelLayer(PigMilkFabric.ClientModEvents.GIANT_RAT_LAYER, () -> GiantRatModel.createBodyLayer(class_5605.field_27715));
                EntityModelLayerRegistry.registerModelLayer(CheeseGolemRenderer.CHEESE_GOLEM_LAYER, CheeseGolemModel::createBodyLayer);

                EntityRendererRegistry.register(PigMilkFabric.CURDLED_ZOMBIE, CurdledZombieRenderer::new);
                EntityRendererRegistry.register(PigMilkFabric.GIANT_RAT, GiantRatRenderer::new);
                EntityRendererRegistry.register(PigMilkFabric.SNOWY_RAT, SnowyRatRenderer::new);
                EntityRendererRegistry.register(PigMilkFabric.CHEESE_GOLEM, CheeseGolemRenderer::new);

                class_5616.method_32144(PigMilkFabric.MILK_SILO_BE, MilkSiloRenderer::new);
                class_5616.method_32144(PigMilkFabric.CHEESE_RACK_BE, CheeseRackRenderer::new);

                // The silo gets method_23583 while the other three blocks share method_23581, so
                // moving a block between these lines changes how it is drawn.
                BlockRenderLayerMap.INSTANCE.putBlock(PigMilkFabric.MILK_SILO, class_1921.method_23583());
                BlockRenderLayerMap.INSTANCE.putBlock(PigMilkFabric.DRIPPING_CHEESE_STALACTITE, class_1921.method_23581());
                BlockRenderLayerMap.INSTANCE.putBlock(PigMilkFabric.CHEESE_RACK, class_1921.method_23581());
                BlockRenderLayerMap.INSTANCE.putBlock(PigMilkFabric.MOUSETRAP, class_1921.method_23581());

                // Client networking is registered during init, before any tick callback can run
                // and send SpitPacket or RamPacket.
                NetworkRegistry.registerClient();
                
                class_3929.method_17542(PigMilkFabric.MILK_MIXER_MENU, MilkMixerScreen::new);
                class_3929.method_17542(PigMilkFabric.FERMENTATION_BARREL_MENU, FermentationBarrelScreen::new);

                KeyBindingHelper.registerKeyBinding(Keybinds.SPIT_KEY);
                KeyBindingHelper.registerKeyBinding(Keybinds.RAM_KEY);

                // Cooldowns drop before the key checks in the same callback. A cooldown set to 40
                // at tick T reaches 0 at T+40, and a press in that same tick is accepted, so sends
                // are 40 ticks apart.
                ClientTickEvents.END_CLIENT_TICK.register(client -> {
                        if (spitCooldown > 0) spitCooldown--;
                        if (ramCooldown > 0) ramCooldown--;
                        
                        if (client.field_1724 != null) {
                                // The loop drains every press queued since the last tick. After
                                // the first send the cooldown is nonzero, so further presses in
                                // that tick are consumed and dropped rather than saved.
                                while (Keybinds.SPIT_KEY.method_1436()) {
                                        // Use dynamic registry for llama spirit check
                                        if (spitCooldown == 0 && client.field_1724.method_6059(class_7923.field_41174.method_47983(PigMilkFabric.LLAMA_SPIRIT))) {
                                                ClientPlayNetworking.send(new SpitPacket());
                                                // Setting the cooldown only inside the success
                                                // branch means a press that fails the spirit check
                                                // costs nothing.
                                                spitCooldown = 40;
                                        }
                                }
                                while (Keybinds.RAM_KEY.method_1436()) {
                                        // Use dynamic registry for goat spirit check
                                        if (ramCooldown == 0 && client.field_1724.method_6059(class_7923.field_41174.method_47983(PigMilkFabric.GOAT_SPIRIT))) {
                                                ClientPlayNetworking.send(new RamPacket());
                                                ramCooldown = 80;
                                                // The push is applied to local velocity right away,
                                                // alongside the packet. It adds 1.5 times the look
                                                // vector's x and z, plus a fixed 0.2 upward, and
                                                // ignores the look's y. For example, a look of (0,
                                                // 0, 1) adds (0, 0.2, 1.5).
                                                class_243 look = client.field_1724.method_5720();
                                                client.field_1724.method_18799(client.field_1724.method_18798().method_1031(look.field_1352 * 1.5, 0.2, look.field_1350 * 1.5));
                                        }
                                }
                        }
                });

                // Both sections below anchor their text at the same horizontal center, 15 units
                // under the vertical middle of the scaled window.
                HudRenderCallback.EVENT.register((guiGraphics, deltaTracker) -> {
                        class_310 mc = class_310.method_1551();
                        
                        // 1. Text for milkable animals
                        if (mc.field_1692 instanceof class_1429 animal && AnimalHelper.isMilkable(animal)) {
                                if (mc.field_1724 != null) {
                                        // The cooldown and method_8510 are both treated as tick
                                        // counts, so their difference is ticks still to wait.
                                        long cooldown = AnimalHelper.getCooldown(animal);
                                        long currentTime = mc.field_1687.method_8510();
                                        if (cooldown > currentTime) {
                                                long ticksLeft = cooldown - currentTime;
                                                // Integer division truncates. For example, 2450
                                                // ticks gives 122 seconds, which prints as "2:02".
                                                int totalSeconds = (int)(ticksLeft / 20);
                                                String timeString = String.format("%d:%02d", totalSeconds / 60, totalSeconds % 60);
                                                String text = "⏳ Milk ready in: §c" + timeString + "§r";
                                                int scaledWidth = mc.method_22683().method_4486();
                                                int scaledHeight = mc.method_22683().method_4502();
                                                int textWidth = mc.field_1772.method_1727(text);
                                                // The x position (scaledWidth - textWidth) / 2
                                                // centers the string using the font's measured
                                                // width, which includes the § color codes as
                                                // measured by method_1727.
                                                guiGraphics.method_51433(mc.field_1772, text, (scaledWidth - textWidth) / 2, scaledHeight / 2 + 15, 0xFFFFAA, true);
                                        } else {
                                                // This branch also covers a cooldown exactly equal
                                                // to the current time, so readiness begins on that
                                                // tick.
                                                String text = "✔ §aReady to Milk§r";
                                                int scaledWidth = mc.method_22683().method_4486();
                                                int scaledHeight = mc.method_22683().method_4502();
                                                int textWidth = mc.field_1772.method_1727(text);
                                                guiGraphics.method_51433(mc.field_1772, text, (scaledWidth - textWidth) / 2, scaledHeight / 2 + 15, 0xAAFFAA, true);
                                        }
                                }
                        }

                        // 2. Ray-trace text for Cheese Racks (Shows cheese name and time left)
                        class_239 hitResult = mc.field_1765;
                        if (hitResult instanceof class_3965 blockHit) {
                                if (mc.field_1687 != null && mc.field_1724 != null) {
                                        class_2338 hitPos = blockHit.method_17777();
                                        class_2680 hitState = mc.field_1687.method_8320(hitPos);
                                        
                                        if (hitState.method_26204() instanceof CheeseRackBlock) {
                                                // Stage 0 means empty and 3 means ready. Any other
                                                // stage is shown as aging.
                                                int stage = hitState.method_11654(CheeseRackBlock.STAGE);
                                                String text;
                                                int color;
                                                if(stage == 0) {
                                                        text = "§6[Cheese Rack] §7Empty §8(Place cheese to age)";
                                                        color = 0xDDDDDD;
                                                } else if (stage == 3) {
                                                        text = "§a✔ Aged Cheese Ready! §e(Right-click to collect)";
                                                        color = 0x55FF55;
                                                } else {
                                                        class_2586 be = mc.field_1687.method_8321(hitPos);
                                                        String cheeseName = "Cheese";
                                                        // These defaults (25% for stage 1, 75% otherwise,
                                                        // and 60 seconds) are shown only when the block
                                                        // entity at hitPos is not a CheeseRackBlockEntity.
                                                        int progress = stage == 1 ? 25 : 75;
                                                        int secondsLeft = 60; 
                                                        
                                                        // The multiplier comes from the world and position
                                                        // alone, so it is shown even without the rack's
                                                        // block entity. It only appears when above 1.
                                                        int speedMultiplier = CheeseRackBlockEntity.getSpeedMultiplier(mc.field_1687, hitPos);

                                                        if(be instanceof CheeseRackBlockEntity rackBE) {
                                                                if(rackBE.getStoredCheese() != null) {
                                                                        // If no cheese is stored, the name stays "Cheese".
                                                                        cheeseName = rackBE.getStoredCheese().method_7848().getString();
                                                                }
                                                                
                                                                progress = rackBE.getAgingProgress();
                                                                // getSecondsRemaining receives the world, position
                                                                // and state, so the remaining time can reflect the
                                                                // same heat multiplier computed above.
                                                                secondsLeft = rackBE.getSecondsRemaining(mc.field_1687, hitPos, hitState);
                                                        }
                                                        
                                                        String timeStr = String.format("%d:%02d", secondsLeft / 60, secondsLeft % 60);
                                                        String speedStr = speedMultiplier > 1 ? " §6[⚡" + speedMultiplier + "x Heat]" : "";

                                                        // The %% prints a literal percent sign. For example,
                                                        // progress 40, 95 seconds and multiplier 2 give
                                                        // "§6Aging Cheese: §e40% §7(§f1:35 left§7) §6[⚡2x
                                                        // Heat]".
                                                        text = String.format("§6Aging %s: §e%d%% §7(§f%s left§7)%s", cheeseName, progress, timeStr, speedStr);
                                                        color = 0xFFA500;
                                                }
                                                // Centering matches the milk text, so when both
                                                // sections apply in one frame they draw at the same
                                                // spot.
                                                int scaledWidth = mc.method_22683().method_4486();
                                                int scaledHeight = mc.method_22683().method_4502();
                                                int textWidth = mc.field_1772.method_1727(text);
                                                guiGraphics.method_51433(mc.field_1772, text, (scaledWidth - textWidth) / 2, scaledHeight / 2 + 15, color, true);
                                        }
                                }
                        }
                });
        }
}
