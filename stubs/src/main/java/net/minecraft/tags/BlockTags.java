// Stand-in for Minecraft 1.21.1 (not the real one): BlockTags, with only the members this project calls.
package net.minecraft.tags;

public class BlockTags {
}
