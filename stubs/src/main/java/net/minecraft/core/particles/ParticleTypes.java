// Stand-in for Minecraft 1.21.1 (not the real one): ParticleTypes, with only the members this project calls.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    public static final SimpleParticleType ANGRY_VILLAGER = register("angry_villager");
    public static final SimpleParticleType CLOUD = register("cloud");
    public static final SimpleParticleType HAPPY_VILLAGER = register("happy_villager");
    public static final SimpleParticleType HEART = register("heart");
    public static final SimpleParticleType ITEM_SLIME = register("item_slime");
    public static final SimpleParticleType LARGE_SMOKE = register("large_smoke");
    public static final SimpleParticleType LAVA = register("lava");
    public static final SimpleParticleType SMOKE = register("smoke");
    public static final SimpleParticleType SPLASH = register("splash");
    public static final SimpleParticleType TOTEM_OF_UNDYING = register("totem_of_undying");

    private static SimpleParticleType register(String id) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.withDefaultNamespace(id), new SimpleParticleType(false));
    }
}
