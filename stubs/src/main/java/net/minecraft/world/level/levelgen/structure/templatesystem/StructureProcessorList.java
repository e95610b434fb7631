// Stand-in for Minecraft 1.21.1 (not the real one): StructureProcessorList, with only the members this project calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

/** A named list of block processors for structure pieces; the processors themselves are not modelled. */
public class StructureProcessorList {
}
