// Stand-in for Minecraft 1.21.1 (not the real one): FluidState, with only the members this project calls.
package net.minecraft.world.level.material;

/** The fluid in a block: none, or water (the only fluid the stand-in models). */
public final class FluidState {
    public static final FluidState EMPTY = new FluidState(true), WATER = new FluidState(false);
    private final boolean empty;

    private FluidState(boolean empty) { this.empty = empty; }

    public boolean isEmpty() { return empty; }
}
