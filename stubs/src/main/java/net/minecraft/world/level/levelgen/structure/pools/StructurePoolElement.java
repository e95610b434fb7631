// Stand-in for Minecraft 1.21.1 (not the real one): StructurePoolElement, with only the members this project calls.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.function.Function;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;

public abstract class StructurePoolElement {
    private final StructureTemplatePool.Projection projection;

    protected StructurePoolElement(StructureTemplatePool.Projection projection) { this.projection = projection; }

    /** A piece made from the structure template with that id, processed by processors. */
    public static Function<StructureTemplatePool.Projection, SinglePoolElement> single(String id, Holder<StructureProcessorList> processors) {
        return projection -> new SinglePoolElement(ResourceLocation.parse(id), processors, projection);
    }
}
