// Stand-in for Minecraft 1.21.1 (not the real one): StructureTemplatePool, with only the members this project calls.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.List;

import com.mojang.datafixers.util.Pair;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

/** A weighted pool of structure pieces: rawTemplates as (element, weight) pairs, templates with each element once per weight unit. */
public class StructureTemplatePool {
    private final List<Pair<StructurePoolElement, Integer>> rawTemplates;
    private final ObjectArrayList<StructurePoolElement> templates;

    public StructureTemplatePool(List<Pair<StructurePoolElement, Integer>> rawTemplates) {
        this.rawTemplates = rawTemplates;
        this.templates = new ObjectArrayList<>();
        for (Pair<StructurePoolElement, Integer> p : rawTemplates)
            for (int i = 0; i < p.getSecond(); i++) templates.add(p.getFirst());
    }

    public enum Projection { TERRAIN_MATCHING, RIGID }
}
