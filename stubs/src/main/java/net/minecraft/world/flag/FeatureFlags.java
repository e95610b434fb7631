// Stand-in for Minecraft 1.21.1 (not the real one): FeatureFlags, with only the members this project calls.
package net.minecraft.world.flag;

public class FeatureFlags {
    public static final FeatureFlagSet VANILLA_SET = FeatureFlagSet.of("vanilla");
    public static final FeatureFlagSet DEFAULT_FLAGS = VANILLA_SET;
}
