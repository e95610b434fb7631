// Stand-in host (not NeoForge / FML): loads the NeoForge part from its META-INF/neoforge.mods.toml,
// runs its mod construction, registration and setup events, follows its biome modifiers to the
// registered features (no world generation), and prints what it registered.
package pigmilk.host;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class NeoForgeHost {
    private NeoForgeHost() {}

    /** The loaded mod's id, its mod bus and its @Mod instance. */
    public static String modId;
    public static IEventBus modBus;
    public static Object modInstance;
    /** Natural-spawn rules from RegisterSpawnPlacementsEvent, by entity type. */
    public static final Map<EntityType<?>, RegisterSpawnPlacementsEvent.Placement<?>> SPAWN_PLACEMENTS = new LinkedHashMap<>();
    /** HUD layers from RegisterGuiLayersEvent, in drawing order. */
    public static final Map<ResourceLocation, LayeredDraw.Layer> GUI_LAYERS = new LinkedHashMap<>();
    /** The last started server and the brewing recipes built for it (RegisterBrewingRecipesEvent's included). */
    public static MinecraftServer server;
    public static PotionBrewing potionBrewing;
    /** The placed features that the part's biome modifiers add, each resolved to its registered Feature. */
    public static final Map<ResourceLocation, Feature<?>> PLACED_FEATURES = new LinkedHashMap<>();
    private static final List<String> BIOME_MODIFIERS = new ArrayList<>();

    /** The game's registration order (blocks before items, and so on); registries not named here follow in listing order. */
    private static final List<ResourceKey<? extends Registry<?>>> ORDER = List.of(Registries.SOUND_EVENT, Registries.FLUID, Registries.MOB_EFFECT,
            Registries.BLOCK, Registries.ENTITY_TYPE, Registries.ITEM, Registries.POTION, Registries.PARTICLE_TYPE, Registries.BLOCK_ENTITY_TYPE,
            Registries.MENU, Registries.ATTRIBUTE, Registries.VILLAGER_PROFESSION, Registries.POINT_OF_INTEREST_TYPE, Registries.FEATURE,
            Registries.CREATIVE_MODE_TAB);

    public static void load() throws Exception {
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        URL toml = loader.getResource("META-INF/neoforge.mods.toml");
        if (toml == null) throw new IllegalStateException("META-INF/neoforge.mods.toml is not on the class path");
        String text;
        try (InputStream in = toml.openStream()) { text = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
        // Only the first modId line is read, so of several [[mods]] entries just the first is
        // loaded; FML loads each.
        Matcher id = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
        if (!id.find()) throw new IllegalStateException("neoforge.mods.toml names no modId");
        modId = id.group(1);

        List<String> mixinPackages = new ArrayList<>();
        // Classes in these packages are left out of the scan below; Mixin applies them itself and
        // rejects a mixin class being loaded as an ordinary class.
        for (Matcher m = Pattern.compile("(?m)^\\s*config\\s*=\\s*\"([^\"]+)\"").matcher(text); m.find(); ) {
            try (InputStream in = loader.getResourceAsStream(m.group(1))) {
                if (in == null) throw new IllegalStateException("Mixin config " + m.group(1) + " is not on the class path");
                JsonObject config = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                mixinPackages.add(config.get("package").getAsString() + ".");
            }
        }

        Class<?> modClass = null;
        List<Class<?>> subscribers = new ArrayList<>();
        List<String> resources = Start.partFiles();
        for (String name : resources.stream().filter(n -> n.endsWith(".class")).map(NeoForgeHost::className).toList()) {
            if (mixinPackages.stream().anyMatch(name::startsWith)) continue;
            Class<?> c = Class.forName(name, false, loader);
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                if (modClass != null) throw new IllegalStateException("Two @Mod classes for " + modId + ": " + modClass.getName() + ", " + name);
                modClass = c;
            }
            if (c.isAnnotationPresent(EventBusSubscriber.class)) subscribers.add(c);
        }
        if (modClass == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class found");

        modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        modInstance = construct(modClass);
        for (Class<?> c : subscribers) {
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            if (!sub.modid().isEmpty() && !sub.modid().equals(modId)) continue;
            if (!Arrays.asList(sub.value()).contains(Dist.CLIENT)) continue;
            IEventBus bus = sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS;
            try {
                bus.register(c);
            } catch (IllegalArgumentException e) {
                throw new IllegalStateException("@EventBusSubscriber " + c.getName() + " cannot be registered on the " + sub.bus() + " bus: " + e.getMessage(), e);
            }
        }

        Class.forName(NeoForgeRegistries.class.getName(), true, loader);
        for (Registry<?> registry : registrationOrder()) modBus.post(new RegisterEvent(registry.key(), registry));
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new RegisterSpawnPlacementsEvent(SPAWN_PLACEMENTS));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new RegisterGuiLayersEvent(GUI_LAYERS));
        loadBiomeModifiers(resources);

        serverAboutToStart(new MinecraftServer());
        print();
    }

    /** A server's start, as NeoForge runs it on the game bus: brewing recipes, villager trades, then ServerAboutToStartEvent. */
    public static void serverAboutToStart(MinecraftServer newServer) {
        server = newServer;
        // Default feature flags are used where the game builds its brewing recipes from the
        // world's enabled features.
        PotionBrewing.Builder brewing = new PotionBrewing.Builder(FeatureFlags.DEFAULT_FLAGS);
        NeoForge.EVENT_BUS.post(new RegisterBrewingRecipesEvent(brewing));
        potionBrewing = brewing.build();
        loadTrades();
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
    }

    /** The game's own trades, kept from the first start so that each start hands the events the same lists. */
    private static Map<VillagerProfession, Int2ObjectMap<VillagerTrades.ItemListing[]>> vanillaTrades;

    /** Every profession's trades by level 1 to 5: the game's own, plus what VillagerTradesEvent's listeners add. */
    private static void loadTrades() {
        if (vanillaTrades == null) vanillaTrades = new HashMap<>(VillagerTrades.TRADES);
        for (VillagerProfession profession : BuiltInRegistries.VILLAGER_PROFESSION) {
            Int2ObjectMap<VillagerTrades.ItemListing[]> own = vanillaTrades.getOrDefault(profession, new Int2ObjectOpenHashMap<>());
            Int2ObjectMap<List<VillagerTrades.ItemListing>> trades = new Int2ObjectOpenHashMap<>();
            for (int level = 1; level <= 5; level++) trades.put(level, new ArrayList<>(Arrays.asList(own.getOrDefault(level, new VillagerTrades.ItemListing[0]))));
            NeoForge.EVENT_BUS.post(new VillagerTradesEvent(trades, profession));
            Int2ObjectMap<VillagerTrades.ItemListing[]> out = new Int2ObjectOpenHashMap<>();
            trades.forEach((level, listings) -> out.put((int) level, listings.toArray(new VillagerTrades.ItemListing[0])));
            VillagerTrades.TRADES.put(profession, out);
        }
    }

    /** Prefers the (IEventBus) constructor, as FML does; a no-argument one is the fallback. */
    private static Object construct(Class<?> modClass) throws Exception {
        for (Constructor<?> c : modClass.getDeclaredConstructors()) {
            // Only the (IEventBus) and no-argument constructors are tried; FML also accepts
            // ModContainer and Dist parameters in a mod constructor.
            if (Arrays.equals(c.getParameterTypes(), new Class<?>[] { IEventBus.class })) {
                c.setAccessible(true);
                return c.newInstance(modBus);
            }
        }
        Constructor<?> c = modClass.getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    /**
     * What the game does with the part's biome modifiers, without generating a world: each
     * modifier's features are followed to their placed feature, its configured feature and the
     * registered Feature of that one's type. A link that does not resolve fails the start.
     */
    private static void loadBiomeModifiers(List<String> resources) throws Exception {
        String dir = "data/" + modId + "/neoforge/biome_modifier/";
        for (String path : resources) {
            if (!path.startsWith(dir) || !path.endsWith(".json")) continue;
            String modifier = modId + ":" + path.substring(dir.length(), path.length() - ".json".length());
            JsonObject json = Start.json(path);
            JsonElement features = link(json, "features", path);
            // Each entry must be a plain id; the game's codec also accepts a "#" tag reference,
            // which this does not follow.
            for (JsonElement placed : features.isJsonArray() ? features.getAsJsonArray() : List.of(features)) {
                ResourceLocation placedId = ResourceLocation.parse(placed.getAsString());
                String placedPath = "data/" + placedId.getNamespace() + "/worldgen/placed_feature/" + placedId.getPath() + ".json";
                ResourceLocation configured = ResourceLocation.parse(link(Start.json(placedPath), "feature", placedPath).getAsString());
                String configuredPath = "data/" + configured.getNamespace() + "/worldgen/configured_feature/" + configured.getPath() + ".json";
                ResourceLocation type = ResourceLocation.parse(link(Start.json(configuredPath), "type", configuredPath).getAsString());
                if (!BuiltInRegistries.FEATURE.containsKey(type)) throw new IllegalStateException(configuredPath + ": no feature " + type + " is registered");
                PLACED_FEATURES.put(placedId, BuiltInRegistries.FEATURE.get(type));
                BIOME_MODIFIERS.add("biome_modifier " + modifier + " -> placed_feature " + placedId + " -> feature " + type + " (" + link(json, "step", path).getAsString() + ")");
            }
        }
    }

    private static JsonElement link(JsonObject json, String key, String path) {
        if (!json.has(key)) throw new IllegalStateException(path + " names no " + key);
        return json.get(key);
    }

    private static String className(String path) { return path.substring(0, path.length() - ".class".length()).replace('/', '.'); }

    private static List<Registry<?>> registrationOrder() {
        Set<Registry<?>> out = new LinkedHashSet<>();
        for (ResourceKey<? extends Registry<?>> key : ORDER) {
            Registry<?> r = BuiltInRegistries.REGISTRY.get(key.location());
            if (r != null) out.add(r);
        }
        for (Registry<?> r : BuiltInRegistries.REGISTRY) out.add(r);
        return new ArrayList<>(out);
    }

    private static void print() {
        ids("item", BuiltInRegistries.ITEM, id -> "");
        ids("block", BuiltInRegistries.BLOCK, id -> "");
        ids("block_entity_type", BuiltInRegistries.BLOCK_ENTITY_TYPE, id -> "");
        ids("entity_type", BuiltInRegistries.ENTITY_TYPE, id -> {
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(id);
            return (DefaultAttributes.hasSupplier(type) ? " (default attributes)" : "") + (SPAWN_PLACEMENTS.containsKey(type) ? " (spawn placement)" : "");
        });
        ids("menu", BuiltInRegistries.MENU, id -> "");
        ids("effect", BuiltInRegistries.MOB_EFFECT, id -> "");
        ids("potion", BuiltInRegistries.POTION, id -> "");
        ids("poi_type", BuiltInRegistries.POINT_OF_INTEREST_TYPE, id -> "");
        ids("profession", BuiltInRegistries.VILLAGER_PROFESSION, id -> "");
        ids("feature", BuiltInRegistries.FEATURE, id -> "");
        ids("creative_tab", BuiltInRegistries.CREATIVE_MODE_TAB, id -> "");
        ids("attachment", NeoForgeRegistries.ATTACHMENT_TYPES, id -> NeoForgeRegistries.ATTACHMENT_TYPES.get(id).isSerializable() ? " (saved)" : "");
        PayloadRegistrar.PAYLOADS.forEach((id, reg) -> line("payload", id, (reg.toClient() ? " to_client" : "") + (reg.toServer() ? " to_server" : "")));
        System.out.println("brewing_recipes " + potionBrewing.recipes().size());
        ids("entity_renderer", BuiltInRegistries.ENTITY_TYPE, id -> "", EntityRenderers.PROVIDERS::containsKey);
        EntityModelSet.LAYERS.keySet().stream().filter(l -> l.getModel().getNamespace().equals(modId)).map(Object::toString).sorted()
                .forEach(l -> System.out.println("model_layer " + l));
        ids("block_entity_renderer", BuiltInRegistries.BLOCK_ENTITY_TYPE, id -> "", BlockEntityRenderers.PROVIDERS::containsKey);
        ids("screen", BuiltInRegistries.MENU, id -> "", MenuScreens.SCREENS::containsKey);
        GUI_LAYERS.keySet().forEach(id -> line("gui_layer", id, ""));
        BIOME_MODIFIERS.forEach(System.out::println);
    }

    private static void ids(String kind, Registry<?> registry, Function<ResourceLocation, String> extra) { ids(kind, registry, extra, value -> true); }

    /** The mod's entries of the registry whose value passes the filter, sorted by id. */
    private static <T> void ids(String kind, Registry<T> registry, Function<ResourceLocation, String> extra, Predicate<T> filter) {
        registry.keySet().stream().sorted().filter(id -> filter.test(registry.get(id))).forEach(id -> line(kind, id, extra.apply(id)));
    }

    private static void line(String kind, ResourceLocation id, String extra) {
        if (id != null && id.getNamespace().equals(modId)) System.out.println(kind + " " + id + extra);
    }
}
