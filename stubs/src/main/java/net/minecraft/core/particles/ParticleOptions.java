// Stand-in for Minecraft 1.21.1 (not the real one): ParticleOptions, with only the members this project calls.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
