// Stand-in host (not Fabric Loader): loads the Fabric part from its fabric.mod.json and prints what it registered.
package pigmilk.host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Stream;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;

public final class FabricHost {
    private FabricHost() {}

    /** Runs every "main" entrypoint, then every "client" one (the host is a client), then prints the registrations. */
    public static void load() throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        JsonObject mod;
        try (InputStream in = loader.getResourceAsStream("fabric.mod.json")) {
            if (in == null) throw new IllegalStateException("fabric.mod.json is not on the class path");
            mod = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        JsonObject entrypoints = mod.has("entrypoints") ? mod.getAsJsonObject("entrypoints") : new JsonObject();
        // Every main entrypoint runs before any client one; the host always acts as a client, so
        // Fabric's server entrypoints are never run.
        for (String name : entrypoints(entrypoints, "main")) ((ModInitializer) instantiate(loader, name)).onInitialize();
        for (String name : entrypoints(entrypoints, "client")) ((ClientModInitializer) instantiate(loader, name)).onInitializeClient();
        print(mod.get("id").getAsString());
    }

    /** An entrypoint is a class name, or an object whose "value" is one. */
    private static List<String> entrypoints(JsonObject entrypoints, String key) {
        List<String> out = new ArrayList<>();
        if (entrypoints.has(key)) for (JsonElement e : entrypoints.getAsJsonArray(key)) {
            // An object's "adapter" is ignored and each name must be a class with a no-argument
            // constructor; Fabric's default adapter also accepts "Class::member" references.
            out.add(e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString());
        }
        return out;
    }

    private static Object instantiate(ClassLoader loader, String name) throws Exception {
        return Class.forName(name, true, loader).getDeclaredConstructor().newInstance();
    }

    private static void print(String modId) {
        ids("item", BuiltInRegistries.ITEM, modId, id -> "");
        ids("block", BuiltInRegistries.BLOCK, modId, id -> "");
        ids("block_entity_type", BuiltInRegistries.BLOCK_ENTITY_TYPE, modId, id -> "");
        ids("entity_type", BuiltInRegistries.ENTITY_TYPE, modId,
                id -> DefaultAttributes.hasSupplier(BuiltInRegistries.ENTITY_TYPE.get(id)) ? " (default attributes)" : "");
        ids("menu", BuiltInRegistries.MENU, modId, id -> "");
        ids("effect", BuiltInRegistries.MOB_EFFECT, modId, id -> "");
        ids("potion", BuiltInRegistries.POTION, modId, id -> "");
        ids("creative_tab", BuiltInRegistries.CREATIVE_MODE_TAB, modId, id -> "");
        lines("entity_renderer", EntityRenderers.PROVIDERS.keySet().stream().map(t -> BuiltInRegistries.ENTITY_TYPE.getKey(t)), modId);
        lines("model_layer", EntityModelSet.LAYERS.keySet().stream().filter(l -> l.getModel().getNamespace().equals(modId)).map(Object::toString), null);
        lines("block_entity_renderer", BlockEntityRenderers.PROVIDERS.keySet().stream().map(t -> BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(t)), modId);
        lines("screen", MenuScreens.SCREENS.keySet().stream().map(t -> BuiltInRegistries.MENU.getKey(t)), modId);
        lines("key_mapping", KeyMapping.ALL.keySet().stream(), null);
    }

    private static void ids(String kind, Registry<?> registry, String modId, Function<ResourceLocation, String> extra) {
        registry.keySet().stream().sorted().forEach(id -> { if (id.getNamespace().equals(modId)) System.out.println(kind + " " + id + extra.apply(id)); });
    }

    /** Sorted; registry ids only when in the mod's namespace (modId null: all). */
    private static void lines(String kind, Stream<?> names, String modId) {
        names.filter(n -> n != null && (modId == null || ((ResourceLocation) n).getNamespace().equals(modId)))
                .map(Object::toString).sorted().forEach(n -> System.out.println(kind + " " + n));
    }
}
