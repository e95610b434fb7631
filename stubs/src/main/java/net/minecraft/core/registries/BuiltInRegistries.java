// Stand-in for Minecraft 1.21.1 (not the real one): BuiltInRegistries, with only the members this project calls.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.material.Fluid;

/**
 * The game's registries, each listed in REGISTRY under its key. The last argument names the class
 * whose static initialiser registers the vanilla entries; it is loaded on the first read.
 */
public class BuiltInRegistries {
    public static final Registry<Registry<?>> REGISTRY = new MappedRegistry<>(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")), null, null);
    public static final Registry<Item> ITEM = create(Registries.ITEM, "air", "net.minecraft.world.item.Items");
    public static final Registry<Block> BLOCK = create(Registries.BLOCK, "air", "net.minecraft.world.level.block.Blocks");
    public static final Registry<EntityType<?>> ENTITY_TYPE = create(Registries.ENTITY_TYPE, "pig", "net.minecraft.world.entity.EntityType");
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = create(Registries.BLOCK_ENTITY_TYPE, null, "net.minecraft.world.level.block.entity.BlockEntityType");
    /**
     * No bootstrap class, so no vanilla menu type is registered here, unlike Minecraft; the
     * registry holds only what the project registers itself.
     */
    public static final Registry<MenuType<?>> MENU = create(Registries.MENU, null, null);
    public static final Registry<MobEffect> MOB_EFFECT = create(Registries.MOB_EFFECT, null, "net.minecraft.world.effect.MobEffects");
    public static final Registry<Potion> POTION = create(Registries.POTION, null, "net.minecraft.world.item.alchemy.Potions");
    public static final Registry<SoundEvent> SOUND_EVENT = create(Registries.SOUND_EVENT, null, "net.minecraft.sounds.SoundEvents");
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = create(Registries.PARTICLE_TYPE, null, "net.minecraft.core.particles.ParticleTypes");
    /**
     * No bootstrap class, so the vanilla creative tabs are absent here, unlike Minecraft; only
     * tabs the project registers exist.
     */
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = create(Registries.CREATIVE_MODE_TAB, null, null);
    public static final Registry<PoiType> POINT_OF_INTEREST_TYPE = create(Registries.POINT_OF_INTEREST_TYPE, null, "net.minecraft.world.entity.ai.village.poi.PoiTypes");
    public static final Registry<VillagerProfession> VILLAGER_PROFESSION = create(Registries.VILLAGER_PROFESSION, "none", "net.minecraft.world.entity.npc.VillagerProfession");
    /**
     * No bootstrap class, so the vanilla features are absent here, unlike Minecraft; only features
     * the project registers exist.
     */
    public static final Registry<Feature<?>> FEATURE = create(Registries.FEATURE, null, null);
    /**
     * No bootstrap class, so the vanilla fluids are absent here, unlike Minecraft; only fluids the
     * project registers exist.
     */
    public static final Registry<Fluid> FLUID = create(Registries.FLUID, null, null);
    public static final Registry<Attribute> ATTRIBUTE = create(Registries.ATTRIBUTE, null, "net.minecraft.world.entity.ai.attributes.Attributes");
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = create(Registries.DATA_COMPONENT_TYPE, null, "net.minecraft.core.component.DataComponents");
    /** Data-driven in the real game (world generation); here plain registries holding the vanilla entries the project names. */
    static {
        create(Registries.TEMPLATE_POOL, null, "net.minecraft.data.worldgen.VillagePools");
        create(Registries.PROCESSOR_LIST, null, "net.minecraft.data.worldgen.ProcessorLists");
        create(Registries.BIOME, null, null);
    }

    private static <T> Registry<T> create(ResourceKey<? extends Registry<T>> key, String defaultId, String bootstrapClass) {
        MappedRegistry<T> registry = new MappedRegistry<>(key, defaultId == null ? null : ResourceLocation.withDefaultNamespace(defaultId), bootstrapClass);
        REGISTRY.registerEntry(ResourceKey.create(REGISTRY.key(), key.location()), registry);
        return registry;
    }

    /** The registry listed under key, or null. */
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> registry(ResourceKey<? extends Registry<T>> key) { return (Registry<T>) REGISTRY.get(key.location()); }
}
