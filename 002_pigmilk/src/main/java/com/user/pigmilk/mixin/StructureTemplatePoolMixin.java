package com.user.pigmilk.mixin;

import com.mojang.datafixers.util.Pair;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Opens the pool's two private final template lists to VillagePoolInjector. rawTemplates holds
 * (element, weight) pairs; templates holds each element once per unit of weight.
 */
@Mixin(StructureTemplatePool.class)
public interface StructureTemplatePoolMixin {
    @Accessor("rawTemplates")
    List<Pair<StructurePoolElement, Integer>> getRawTemplates();

    @Accessor("rawTemplates")
    @Mutable
    void setRawTemplates(List<Pair<StructurePoolElement, Integer>> rawTemplates);

    @Accessor("templates")
    ObjectArrayList<StructurePoolElement> getTemplates();

    @Accessor("templates")
    @Mutable
    void setTemplates(ObjectArrayList<StructurePoolElement> templates);
}
