// Stand-in for Minecraft 1.21.1 (not the real one): BiomeTags, with only the members this project calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public class BiomeTags {
    public static final TagKey<Biome> IS_BADLANDS = TagKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace("is_badlands"));
}
