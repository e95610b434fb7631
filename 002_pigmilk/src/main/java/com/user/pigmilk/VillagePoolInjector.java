/*
 * Adds a dairyman stall piece, weight 1, to the houses pools of five vanilla village types by
 * rewriting each pool's template lists through a mixin accessor. injectVillagePools resolves the
 * registries and the empty processor list once, then calls injectPool per biome. injectPool skips
 * pools that are missing or already hold the piece. Each level catches and logs its own
 * exceptions, so one failed pool does not stop the others and the loop still reaches the final
 * info line.
 */
package com.user.pigmilk;

import com.mojang.datafixers.util.Pair;
import com.mojang.logging.LogUtils;
import com.user.pigmilk.mixin.StructureTemplatePoolMixin;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;

public class VillagePoolInjector {

    // Vanilla empty processor list used for the injected pieces
    private static final ResourceKey<StructureProcessorList> EMPTY_PROCESSOR_LIST_KEY = ResourceKey.create(Registries.PROCESSOR_LIST, ResourceLocation.withDefaultNamespace("empty"));

    public static void injectVillagePools(RegistryAccess registryAccess) {
        try {
            Registry<StructureTemplatePool> poolRegistry = registryAccess.registryOrThrow(Registries.TEMPLATE_POOL);
            Registry<StructureProcessorList> processorRegistry = registryAccess.registryOrThrow(Registries.PROCESSOR_LIST);
            // Each of these lookups throws if its entry is absent, which the outer catch turns
            // into one warning with no pools changed.
            Holder<StructureProcessorList> emptyProcessor = processorRegistry.getHolderOrThrow(EMPTY_PROCESSOR_LIST_KEY);

            String[] biomes = {"plains", "desert", "savanna", "taiga", "snowy"};

            // Add the stall to each biome's houses pool
            for (String biome : biomes) {
                // e.g. "taiga" gives pool minecraft:village/taiga/houses and piece
                // pigmilk:village/taiga/houses/dairyman_stall.
                String poolPath = "minecraft:village/" + biome + "/houses";
                String piece = "pigmilk:village/" + biome + "/houses/dairyman_stall";
                injectPool(poolRegistry, emptyProcessor, poolPath, piece, 1);
            }

            LogUtils.getLogger().info("[PigMilk] Successfully injected Dairyman Stalls across all Village Biomes!");
        } catch (Exception e) {
            LogUtils.getLogger().warn("[PigMilk] Failed to inject village structure pools", e);
        }
    }

    private static void injectPool(Registry<StructureTemplatePool> poolRegistry, Holder<StructureProcessorList> processor, String poolName, String pieceName, int weight) {
        try {
            StructureTemplatePool pool = poolRegistry.get(ResourceLocation.parse(poolName));
            if (pool == null) {
                LogUtils.getLogger().warn("[PigMilk] Pool " + poolName + " was NULL!");
                return;
            }

            // A single-template element using the empty processor list; RIGID places the piece as
            // saved instead of bending it to the terrain.
            StructurePoolElement singleElement = StructurePoolElement.single(pieceName, processor).apply(StructureTemplatePool.Projection.RIGID);
            StructureTemplatePoolMixin mixinPool = (StructureTemplatePoolMixin) pool;

            // Check if already contains the NBT piece to prevent duplication
            for (Pair<StructurePoolElement, Integer> pair : mixinPool.getRawTemplates()) {
                // Matching the element's string form against the piece id makes a repeated call
                // add nothing.
                if (pair.getFirst().toString().contains(pieceName)) {
                    return;
                }
            }

            // 1. Add to rawTemplates (ArrayList)
            List<Pair<StructurePoolElement, Integer>> raw = new ArrayList<>(mixinPool.getRawTemplates());
            // The pool's lists are copied into new mutable lists, extended, and set back rather
            // than edited in place; rawTemplates holds one weighted pair per element.
            raw.add(Pair.of(singleElement, weight));
            mixinPool.setRawTemplates(raw);

            // 2. Add to templates (ObjectArrayList), once per unit of weight
            ObjectArrayList<StructurePoolElement> templates = new ObjectArrayList<>(mixinPool.getTemplates());
            // templates is the list random selection draws from and holds each element once per
            // unit of weight. Weight 1 adds one entry and weight 3 would add three, matching the
            // pair added above.
            for (int i = 0; i < weight; i++) {
                templates.add(singleElement);
            }
            mixinPool.setTemplates(templates);

        } catch (Exception e) {
            LogUtils.getLogger().warn("[PigMilk] Failed to inject piece " + pieceName + " into pool " + poolName, e);
        }
    }
}
