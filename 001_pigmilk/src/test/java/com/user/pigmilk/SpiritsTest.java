/*
 * Checks the llama and goat spirit abilities on the R and G keys: a spit launched ahead of the
 * player, and a ram that pushes the player and hurts what is in front. Tests press keys through
 * Play and also send SpitPacket and RamPacket directly, so the client-side checks and the server's
 * own checks for the effect and the cooldown are both exercised.
 */
package com.user.pigmilk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.projectile.LlamaSpit;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import pigmilk.host.Play;
import pigmilk.host.Start;

class SpiritsTest {
    @BeforeAll
    static void boot() throws Exception {
        Start.boot();
    }

    @BeforeEach
    void reset() {
        Play.reset();
        Play.tick(80); // lets the client's and server's cooldowns of an earlier test run out
        // Cleared after the wait so the sound counts below start at zero.
        Play.level().sounds.clear();
    }

    /**
     * Gives the effect for 1200 ticks and syncs so the client sees it before any key is pressed.
     */
    static void spirit(MobEffect effect) {
        Play.player().addEffect(new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect), 1200));
        Play.sync();
    }

    static long sounds(SoundEvent sound) {
        return Play.level().sounds.stream().filter(s -> s.sound() == sound).count();
    }

    static long spits() {
        return Play.level().getAllEntities().stream().filter(e -> e instanceof LlamaSpit).count();
    }

    @Test
    void spitKeySpawnsSpitInFrontOfPlayer() {
        spirit(PigMilkFabric.LLAMA_SPIRIT);
        Play.press(GLFW.GLFW_KEY_R);
        LlamaSpit spit = (LlamaSpit) Play.level().getAllEntities().stream().filter(e -> e instanceof LlamaSpit).findFirst().orElseThrow();
        assertEquals(Play.player(), spit.getOwner());
        // At the default facing, spit starts 0.8 blocks ahead along +z from the player at x 0.5, z
        // 0.5, and 0.1 below eye height.
        assertEquals(0.5, spit.getX(), 1e-6);
        assertEquals(0.5 + 0.8, spit.getZ(), 1e-6);
        assertEquals(Play.player().getEyeY() - 0.1, spit.getY(), 1e-6);
        assertTrue(spit.getDeltaMovement().z > 1.0);
        assertEquals(1, sounds(SoundEvents.LLAMA_SPIT));
    }

    @Test
    void spitNeedsLlamaSpiritAndWaitsOutClientCooldown() {
        // Without the spirit, neither the key nor the direct packet spawns spit or plays its
        // sound.
        Play.press(GLFW.GLFW_KEY_R);
        ClientPlayNetworking.send(new SpitPacket()); // reaches the server's own check
        assertEquals(0, spits());
        assertEquals(0, sounds(SoundEvents.LLAMA_SPIT));

        spirit(PigMilkFabric.LLAMA_SPIRIT);
        Play.press(GLFW.GLFW_KEY_R);
        // The client cooldown is thus 40 ticks: a press on the 39th tick after spitting makes no
        // sound and one on the 40th spits again.
        Play.tick(38);
        Play.press(GLFW.GLFW_KEY_R); // 39th tick after: still cooling down
        assertEquals(1, sounds(SoundEvents.LLAMA_SPIT));
        Play.press(GLFW.GLFW_KEY_R); // 40th tick after
        assertEquals(2, sounds(SoundEvents.LLAMA_SPIT));
    }

    @Test
    void ramKeyPushesPlayerAndHitsWhatIsInFront() {
        Pig front = Play.spawn(EntityType.PIG, 0.5, 1, 3.5);
        Pig behind = Play.spawn(EntityType.PIG, 0.5, 1, -3.5);
        spirit(PigMilkFabric.GOAT_SPIRIT);
        Vec3 before = Play.localPlayer().getDeltaMovement();
        Play.press(GLFW.GLFW_KEY_G);
        Vec3 push = Play.localPlayer().getDeltaMovement();
        // The ram sets forward speed to exactly 1.5 along the facing direction and lifts the
        // player by more than 0.1.
        assertEquals(1.5, push.z, 1e-6);
        assertEquals(0.0, push.x, 1e-6);
        assertTrue(push.y > before.y + 0.1);
        // The pig ahead loses 8 health and is knocked away, while the pig behind is untouched.
        assertEquals(front.getMaxHealth() - 8, front.getHealth(), 1e-4);
        assertTrue(front.getDeltaMovement().z > 2.0); // knocked away from the player
        assertEquals(behind.getMaxHealth(), behind.getHealth());
        assertEquals(1, sounds(SoundEvents.GOAT_RAM_IMPACT));
    }

    @Test
    void ramNeedsGoatSpiritAndServerCooldown() {
        Pig pig = Play.spawn(EntityType.PIG, 0.5, 1, 3.5);
        Play.press(GLFW.GLFW_KEY_G);
        ClientPlayNetworking.send(new RamPacket());
        assertEquals(0.0, Play.localPlayer().getDeltaMovement().z, 1e-6);
        assertEquals(pig.getMaxHealth(), pig.getHealth());

        spirit(PigMilkFabric.GOAT_SPIRIT);
        ClientPlayNetworking.send(new RamPacket());
        assertEquals(pig.getMaxHealth() - 8, pig.getHealth(), 1e-4);
        pig.discard();
        // The server cooldown is 80 ticks: a packet after 79 ticks is refused with no horn sound,
        // and one after 80 rams with horn and impact sounds even with nothing ahead.
        Play.tick(79);
        ClientPlayNetworking.send(new RamPacket()); // 79 ticks later: refused, no sound at all
        assertEquals(0, sounds(SoundEvents.GOAT_HORN_PLAY));
        Play.tick(1);
        ClientPlayNetworking.send(new RamPacket()); // 80 ticks later, nothing in front
        assertEquals(1, sounds(SoundEvents.GOAT_RAM_IMPACT));
        assertEquals(1, sounds(SoundEvents.GOAT_HORN_PLAY));
    }
}
