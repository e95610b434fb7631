// Stand-in for Minecraft 1.21.1 (not the real one): VillagePools, the vanilla village house pools the project names.
package net.minecraft.data.worldgen;

import java.util.List;

import com.mojang.datafixers.util.Pair;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

/** Loaded by the template pool registry on its first read: each village's houses pool, holding one house piece of its own. */
public class VillagePools {
    static {
        var empty = BuiltInRegistries.registry(Registries.PROCESSOR_LIST).getHolderOrThrow(ProcessorLists.EMPTY);
        for (String village : List.of("plains", "desert", "savanna", "taiga", "snowy")) {
            String pool = "village/" + village + "/houses";
            StructurePoolElement house = StructurePoolElement.single("minecraft:" + pool + "/" + village + "_small_house_1", empty).apply(StructureTemplatePool.Projection.RIGID);
            Registry.register(BuiltInRegistries.registry(Registries.TEMPLATE_POOL), ResourceLocation.withDefaultNamespace(pool), new StructureTemplatePool(List.of(Pair.of(house, 2))));
        }
    }
}
