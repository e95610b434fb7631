// Stand-in for Minecraft 1.21.1 (not the real one): HolderLookup, with only the members this project calls.
package net.minecraft.core;

public interface HolderLookup {
    /** Passed to save/load code; entries are read from BuiltInRegistries. */
    interface Provider {
    }
}
