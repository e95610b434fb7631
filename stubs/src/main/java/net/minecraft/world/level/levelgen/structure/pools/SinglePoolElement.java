// Stand-in for Minecraft 1.21.1 (not the real one): SinglePoolElement, with only the members this project calls.
package net.minecraft.world.level.levelgen.structure.pools;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;

/** A pool piece that is one structure template. */
public class SinglePoolElement extends StructurePoolElement {
    private final ResourceLocation template;
    private final Holder<StructureProcessorList> processors;

    protected SinglePoolElement(ResourceLocation template, Holder<StructureProcessorList> processors, StructureTemplatePool.Projection projection) {
        super(projection);
        this.template = template;
        this.processors = processors;
    }

    @Override public String toString() { return "Single[" + template + "]"; }
}
