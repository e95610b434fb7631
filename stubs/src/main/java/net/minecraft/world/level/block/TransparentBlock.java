// Stand-in for Minecraft 1.21.1 (not the real one): TransparentBlock, with only the members this project calls.
package net.minecraft.world.level.block;

/** A full see-through block such as glass. */
public class TransparentBlock extends Block {
    public TransparentBlock(Properties properties) { super(properties); }
}
