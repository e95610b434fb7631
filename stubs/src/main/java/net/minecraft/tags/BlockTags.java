// Stand-in for Minecraft 1.21.1 (not the real one): BlockTags, with only the members this project calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockTags {
    /** Every kind of planks block (of the stand-in's blocks). */
    public static final TagKey<Block> PLANKS = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("planks"));

    static {
        PLANKS.add(Blocks.OAK_PLANKS);
        PLANKS.add(Blocks.SPRUCE_PLANKS);
    }
}
