/*
 * Client-side visuals for animals and looked-at blocks. Before a living entity renders, an animal
 * with positive fatness data has its pose stack scaled evenly on all three axes. A GUI layer runs
 * every frame and reads what the crosshair is on. For a milkable animal it shows either a milk
 * countdown or a ready message. For a cheese rack it shows whether the rack is empty, aging or
 * ready. Both kinds of text are centered horizontally and drawn 15 scaled pixels below the
 * screen's vertical middle.
 */
package com.user.pigmilk;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RenderLivingEvent;

@EventBusSubscriber(modid = "pigmilk", value = Dist.CLIENT)
public class AnimalClientMechanics {

    // ==========================================
    // --- 1. ANIMAL SCALING ---
    // ==========================================
    @SubscribeEvent
    public static void onPreRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
        // Scaling seluruh tubuh hewan berdasarkan tingkat kegemukan
        if (event.getEntity() instanceof Animal animal) {
            // Fatness is read from the PigMilk.ANIMAL_FATNESS data attachment, not through
            // AnimalHelper.getFatness.
            int fatness = animal.getData(PigMilk.ANIMAL_FATNESS);
            if (fatness > 0) {
                // For example, fatness 10 gives 1 + 10 * 0.02 = 1.2, a model 20% larger. Zero or
                // negative fatness leaves the pose stack untouched.
                float scaleAmount = 1.0F + (fatness * 0.02F); // +2% per tingkat kegemukan
                event.getPoseStack().scale(scaleAmount, scaleAmount, scaleAmount);
            }
        }
    }

    // ==========================================
    // --- 2. DYNAMIC DATA COOLDOWN HUD (INDIVIDUAL TIMERS) ---
    // ==========================================
    // RegisterGuiLayersEvent is a mod-bus event, so it is subscribed from this nested mod-bus class.
    @EventBusSubscriber(modid = "pigmilk", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ModBusEvents {
    @SubscribeEvent
    public static void registerGuiLayers(RegisterGuiLayersEvent event) {
        // The layer is registered above every other GUI layer, so its text draws on top. The
        // lambda runs once per rendered frame.
        event.registerAboveAll(
                ResourceLocation.fromNamespaceAndPath("pigmilk", "cooldown_hud"),
                (guiGraphics, deltaTracker) -> {
                    Minecraft mc = Minecraft.getInstance();

                    // 🧀 ANIMAL COOLDOWN HUD
                    // Only adult, milkable animals under the crosshair get the milk timer.
                    if (mc.crosshairPickEntity instanceof Animal animal && AnimalHelper.isMilkable(animal) && mc.player != null) {
                        // Two cooldown stores exist: the attachment and the AnimalData value. Both
                        // hold an absolute game tick, and the later of the two decides the
                        // countdown.
                        long cooldown = Math.max(animal.getData(PigMilk.MILK_COOLDOWN), AnimalHelper.getCooldown(animal));
                        long currentTime = mc.level.getGameTime();

                        if (cooldown > currentTime) {
                            long ticksLeft = cooldown - currentTime;
                            // There are 20 ticks per second, and integer division truncates. For
                            // example, 1250 ticks left gives 62 seconds, shown as "1:02". Under 20
                            // ticks left still shows "0:00" until the cooldown tick passes.
                            int secondsLeft = (int) (ticksLeft / 20);

                            int minutes = secondsLeft / 60;
                            int seconds = secondsLeft % 60;
                            String timeStr = String.format("%d:%02d", minutes, seconds);

                            // The § sequences are Minecraft formatting codes: §c turns the time
                            // red and §r resets the style afterwards.
                            String text = "⏳ Milk ready in: §c" + timeStr + "§r";

                            int screenWidth = mc.getWindow().getGuiScaledWidth();
                            int screenHeight = mc.getWindow().getGuiScaledHeight();

                            int textWidth = mc.font.width(text);
                            // Subtracting the text width from the screen width and halving it
                            // centers the string. The final true argument draws it with a drop
                            // shadow.
                            guiGraphics.drawString(mc.font, text, (screenWidth - textWidth) / 2, screenHeight / 2 + 15, 0xFFFFAA, true);
                        } else {
                            String text = "✔ §aReady to Milk§r";
                            int screenWidth = mc.getWindow().getGuiScaledWidth();
                            int screenHeight = mc.getWindow().getGuiScaledHeight();

                            int textWidth = mc.font.width(text);
                            guiGraphics.drawString(mc.font, text, (screenWidth - textWidth) / 2, screenHeight / 2 + 15, 0xAAFFAA, true);
                        }
                    }

                    // 🧀 BLOCK ACTION & AGING HUD
                    if (mc.hitResult instanceof BlockHitResult blockHit && mc.level != null && mc.player != null) {
                        BlockPos hitPos = blockHit.getBlockPos();
                        BlockState hitState = mc.level.getBlockState(hitPos);

                        // Only cheese racks get a HUD line; any other block under the crosshair
                        // draws nothing.
                        if (hitState.getBlock() instanceof CheeseRackBlock) {
                            // Stage 0 means empty and stage 3 means ready. Any other stage is
                            // treated as aging.
                            int stage = hitState.getValue(CheeseRackBlock.STAGE);
                            String text;
                            int color;

                            if (stage == 0) {
                                // 1. Rak Kosong
                                text = "§6[Cheese Rack] §7Empty §8(Place cheese to age)";
                                color = 0xDDDDDD;
                            } else if (stage == 3) {
                                // 2. Rak Selesai Matang
                                text = "§a✔ Aged Cheese Ready! §e(Right-click to collect)";
                                color = 0x55FF55;
                            } else {
                                // 3. Rak Terisi & Sedang Aging
                                BlockEntity be = mc.level.getBlockEntity(hitPos);
                                String cheeseName = "Cheese";
                                // These values are used only when the block entity is not a
                                // CheeseRackBlockEntity. In that case the progress is a fixed
                                // guess of 25% for stage 1 and 75% otherwise, and the time is 60
                                // seconds.
                                int progress = (stage == 1) ? 25 : 75;
                                int secondsLeft = 60;
                                // The heat multiplier comes from the static helper using only the
                                // level and position, so it is shown even when the block entity is
                                // missing.
                                int speed = CheeseRackBlockEntity.getSpeedMultiplier(mc.level, hitPos);

                                if (be instanceof CheeseRackBlockEntity rackBE) {
                                    if (rackBE.getStoredCheese() != null) {
                                        cheeseName = rackBE.getStoredCheese().getDescription().getString();
                                    }
                                    progress = rackBE.getAgingProgress();
                                    secondsLeft = rackBE.getSecondsRemaining(mc.level, hitPos, hitState);
                                }

                                int minutes = secondsLeft / 60;
                                int seconds = secondsLeft % 60;
                                String timeStr = String.format("%d:%02d", minutes, seconds);
                                // The heat suffix appears only for a multiplier above 1.
                                String speedStr = (speed > 1) ? " §6[⚡" + speed + "x Heat]" : "";

                                // For example, this produces "Aging Cheese: 40% (1:30 left) [⚡2x
                                // Heat]". The %% writes a literal percent sign.
                                text = String.format("§6Aging %s: §e%d%% §7(§f%s left§7)%s", cheeseName, progress, timeStr, speedStr);
                                color = 0xFFA500;
                            }

                            int screenWidth = mc.getWindow().getGuiScaledWidth();
                            int screenHeight = mc.getWindow().getGuiScaledHeight();

                            int textWidth = mc.font.width(text);
                            guiGraphics.drawString(mc.font, text, (screenWidth - textWidth) / 2, screenHeight / 2 + 15, color, true);
                        }
                    }
                }
        );
    }
    }
}
