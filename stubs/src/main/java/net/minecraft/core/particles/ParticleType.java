// Stand-in for Minecraft 1.21.1 (not the real one): ParticleType, with only the members this project calls.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;

public abstract class ParticleType<T extends ParticleOptions> {
    private final boolean overrideLimiter;

    protected ParticleType(boolean overrideLimiter) { this.overrideLimiter = overrideLimiter; }

    public boolean getOverrideLimiter() { return overrideLimiter; }
    @Override public String toString() { return "ParticleType[" + BuiltInRegistries.PARTICLE_TYPE.getKey(this) + "]"; }
}
