// Stand-in for Minecraft 1.21.1 (not the real one): SoundType, with only the members this project calls.
package net.minecraft.world.level.block;

/** A block's sound group, named only; the stand-in plays no block sounds from it. */
public class SoundType {
    public static final SoundType STONE = new SoundType("stone"), WOOD = new SoundType("wood"), METAL = new SoundType("metal"),
            SLIME_BLOCK = new SoundType("slime_block"), TUFF = new SoundType("tuff"), DRIPSTONE_BLOCK = new SoundType("dripstone_block"),
            GRAVEL = new SoundType("gravel"), GLASS = new SoundType("glass"), GRASS = new SoundType("grass"), EMPTY = new SoundType("empty");

    private final String name;

    public SoundType(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
