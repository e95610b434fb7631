// Stand-in for Minecraft 1.21.1 (not the real one): Feature, with only the members this project calls.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

/** World-generation step that changes blocks around an origin; true when it placed anything. */
public abstract class Feature<FC extends FeatureConfiguration> {
    private final Codec<FC> configCodec;

    public Feature(Codec<FC> configCodec) { this.configCodec = configCodec; }

    public abstract boolean place(FeaturePlaceContext<FC> context);
}
