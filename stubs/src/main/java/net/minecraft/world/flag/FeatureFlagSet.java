// Stand-in for Minecraft 1.21.1 (not the real one): FeatureFlagSet, with only the members this project calls.
package net.minecraft.world.flag;

import java.util.Set;

/** A set of enabled game features, by name. */
public record FeatureFlagSet(Set<String> flags) {
    public static FeatureFlagSet of(String... flags) { return new FeatureFlagSet(Set.of(flags)); }
    public boolean contains(String flag) { return flags.contains(flag); }
    public boolean isSubsetOf(FeatureFlagSet other) { return other.flags.containsAll(flags); }
}
