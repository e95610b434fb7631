/*
 * Boots the host once, then checks that the part's registration and setup left their marks: an
 * attribute supplier for the cheese golem, a menu type under pigmilk:milk_mixer_menu, the
 * animal-data payload type, a cooldown HUD layer and a creative tab titled Milks Mod.
 */
package com.user.pigmilk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import pigmilk.host.NeoForgeHost;
import pigmilk.host.Start;

class NeoForgePartTest {
    @BeforeAll
    static void boot() throws Exception {
        Start.boot();
    }

    /**
     * Builds an id in the pigmilk namespace, the one every registry key checked here uses.
     */
    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("pigmilk", path);
    }

    @Test
    void startRunsRegistrationAndSetup() {
        assertTrue(DefaultAttributes.hasSupplier(PigMilk.CHEESE_GOLEM.get()));
        assertInstanceOf(MenuType.class, BuiltInRegistries.MENU.get(id("milk_mixer_menu")));
        assertTrue(PayloadRegistrar.PAYLOADS.containsKey(SyncAnimalDataPayload.TYPE.id()));
        assertTrue(NeoForgeHost.GUI_LAYERS.containsKey(id("cooldown_hud")));
        assertEquals("Milks Mod", BuiltInRegistries.CREATIVE_MODE_TAB.get(id("milks_tab")).getDisplayName().getString());
    }

    @Test
    void theBookItemLoadsOnADedicatedServer() throws Exception {
        // Passes as long as loading the book item class through Start.loadOnServer throws nothing;
        // no value is asserted.
        Start.loadOnServer(PigMilk.MilksBookItem.class.getName());
    }
}
