// Stand-in for Minecraft 1.21.1 (not the real one): RegistryAccess, with only the members this project calls.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    /** The game's registries (BuiltInRegistries.REGISTRY). */
    RegistryAccess BUILTIN = fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);

    <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key);

    @SuppressWarnings("unchecked")
    static RegistryAccess fromRegistryOfRegistries(Registry<? extends Registry<?>> registries) {
        return new RegistryAccess() {
            @Override public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
                Registry<E> r = (Registry<E>) registries.get(key.location());
                if (r == null) throw new IllegalStateException("Missing registry: " + key);
                return r;
            }
        };
    }
}
