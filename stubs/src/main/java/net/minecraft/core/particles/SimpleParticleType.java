// Stand-in for Minecraft 1.21.1 (not the real one): SimpleParticleType, with only the members this project calls.
package net.minecraft.core.particles;

/** A particle with no options: the type is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    protected SimpleParticleType(boolean overrideLimiter) { super(overrideLimiter); }

    @Override public SimpleParticleType getType() { return this; }
}
