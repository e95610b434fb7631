/*
 * Boots the host once and checks what the mod's Fabric entrypoints register: the milk bucket item,
 * mob attributes, the creative tab, an entity renderer and the spit key. Another test loads the
 * main entrypoint through the host's dedicated-server path. The last test bakes the giant rat
 * model and poses it for a climbing rat.
 */
package com.user.pigmilk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.NoSuchElementException;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.animal.Pig;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import pigmilk.host.Start;

class FabricPartTest {
    @BeforeAll
    static void boot() throws Exception {
        Start.boot();
    }

    /**
     * Builds ids in the pigmilk namespace for the registry lookups below.
     */
    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("pigmilk", path);
    }

    @Test
    void startRunsBothEntrypoints() {
        assertSame(PigMilkFabric.PIG_MILK_BUCKET, BuiltInRegistries.ITEM.get(id("pig_milk_bucket")));
        assertTrue(DefaultAttributes.hasSupplier(PigMilkFabric.GIANT_RAT));
        assertTrue(DefaultAttributes.hasSupplier(PigMilkFabric.CHEESE_GOLEM));
        assertEquals("Milks Mod", BuiltInRegistries.CREATIVE_MODE_TAB.get(id("milks_tab")).getDisplayName().getString());
        assertTrue(EntityRenderers.PROVIDERS.containsKey(PigMilkFabric.GIANT_RAT));
        // KeyMapping.ALL is keyed by translation key, so the binding must be registered under
        // key.pigmilk.spit.
        assertTrue(KeyMapping.ALL.containsKey("key.pigmilk.spit"));
    }

    @Test
    void theMainEntrypointLoadsOnADedicatedServer() throws Exception {
        Start.loadOnServer(PigMilkFabric.class.getName());
    }

    @Test
    void giantRatModelBuildsItsParts() {
        ModelPart root = GiantRatModel.createBodyLayer(CubeDeformation.NONE).bakeRoot();
        GiantRatModel<GiantRatEntity> model = new GiantRatModel<>(root);
        assertSame(root, model.root());
        root.getChild("head").getChild("snout");
        root.getChild("body").getChild("saddle");
        // The saddle is a child of body and not of the root, and getChild throws for a name that
        // is not a direct child.
        assertThrows(NoSuchElementException.class, () -> root.getChild("saddle"));
        GiantRatEntity rat = PigMilkFabric.GIANT_RAT.create(Start.level);
        rat.setClimbing(true);
        // Every animation input is zero, so the root y of 10 checked below comes from the rat's
        // climbing flag, as the assertion message states.
        model.setupAnim(rat, 0, 0, 0, 0, 0);
        assertEquals(10, root.y, "a climbing adult keeps the climbing shift");
    }
}
