// Stand-in for Minecraft 1.21.1 (not the real one): ProcessorLists, the vanilla processor list the project names.
package net.minecraft.data.worldgen;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;

/** Loaded by the processor list registry on its first read. */
public class ProcessorLists {
    public static final ResourceKey<StructureProcessorList> EMPTY = ResourceKey.create(Registries.PROCESSOR_LIST, ResourceLocation.withDefaultNamespace("empty"));

    static { Registry.register(BuiltInRegistries.registry(Registries.PROCESSOR_LIST), EMPTY, new StructureProcessorList()); }
}
