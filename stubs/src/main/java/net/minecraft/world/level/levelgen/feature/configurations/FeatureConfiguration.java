// Stand-in for Minecraft 1.21.1 (not the real one): FeatureConfiguration, with only the members this project calls.
package net.minecraft.world.level.levelgen.feature.configurations;

public interface FeatureConfiguration {
}
