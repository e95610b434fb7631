// Stand-in for NeoForge (not the real one): DeferredHolder, with only the members this project calls.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A registry entry known by key before it exists; it finds its value in the registry once registered. */
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    private Holder<R> holder;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) { return new DeferredHolder<>(key); }

    /** The registered value. Before registration: NullPointerException, as in NeoForge. */
    @SuppressWarnings("unchecked")
    @Override
    public T value() {
        if (!isBound()) throw new NullPointerException("Registry Object not present: " + key.location());
        return (T) holder.value();
    }

    @Override public T get() { return value(); }

    @SuppressWarnings("unchecked")
    public boolean isBound() {
        if (holder == null) {
            Registry<R> registry = (Registry<R>) BuiltInRegistries.REGISTRY.get(key.registry());
            if (registry != null) holder = registry.getHolder(key).orElse(null);
        }
        return holder != null;
    }

    public ResourceLocation getId() { return key.location(); }

    public ResourceKey<R> getKey() { return key; }

    @Override public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }

    /** Equal to any holder of the same registry key. */
    @Override public boolean equals(Object o) { return o == this || o instanceof Holder<?> h && h.unwrapKey().map(key::equals).orElse(false); }

    @Override public int hashCode() { return key.hashCode(); }

    @Override public String toString() { return "DeferredHolder{" + key + "}"; }
}
