// Stand-in for Minecraft 1.21.1 (not the real one): MappedRegistry, with only the members this project calls.
package net.minecraft.core;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * A working registry: entries in insertion order with numeric ids. Reads first load the class that
 * holds the vanilla entries (bootstrapClass), so vanilla content exists whatever is touched first.
 */
public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultId;
    private String bootstrapClass;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<T> byNumber = new ArrayList<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId, String bootstrapClass) {
        this.key = key;
        this.defaultId = defaultId;
        this.bootstrapClass = bootstrapClass;
    }

    /**
     * Loads the bootstrap class once, on the first read, so its static fields register the vanilla
     * entries; Minecraft instead fills its built-in registries during game bootstrap, before any
     * read.
     */
    private void boot() {
        if (bootstrapClass == null) return;
        String c = bootstrapClass;
        bootstrapClass = null;
        try {
            Class.forName(c, true, MappedRegistry.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Accepts entries at any time, because this stub never freezes, unlike Minecraft, whose
     * registries reject new entries once frozen.
     */
    @Override public synchronized Holder.Reference<T> registerEntry(ResourceKey<T> entryKey, T value) {
        if (byId.containsKey(entryKey.location())) throw new IllegalStateException("Duplicate registration in " + key.location() + ": " + entryKey.location());
        if (byValue.containsKey(value)) throw new IllegalStateException("Value registered twice in " + key.location() + ": " + value);
        Holder.Reference<T> ref = new Holder.Reference<>(entryKey, value);
        byId.put(entryKey.location(), ref);
        byValue.put(value, ref);
        byNumber.add(value);
        return ref;
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }
    @Override public T get(ResourceKey<T> k) { return get(k.location()); }
    @Override public T get(ResourceLocation id) {
        boot();
        Holder.Reference<T> ref = byId.get(id);
        if (ref == null && defaultId != null) ref = byId.get(defaultId);
        return ref == null ? null : ref.value();
    }
    @Override public ResourceLocation getKey(T value) {
        boot();
        Holder.Reference<T> ref = byValue.get(value);
        return ref != null ? ref.key().location() : defaultId;
    }
    @Override public Optional<ResourceKey<T>> getResourceKey(T value) {
        boot();
        return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
    }
    @Override public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> k) {
        boot();
        return Optional.ofNullable(byId.get(k.location()));
    }
    /** The registered entry for a registered value; a direct holder otherwise. */
    @Override public Holder<T> wrapAsHolder(T value) {
        boot();
        Holder.Reference<T> ref = byValue.get(value);
        return ref != null ? ref : Holder.direct(value);
    }
    @Override public Set<ResourceLocation> keySet() {
        boot();
        return java.util.Collections.unmodifiableSet(byId.keySet());
    }
    @Override public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        boot();
        Set<Map.Entry<ResourceKey<T>, T>> out = new LinkedHashSet<>();
        for (Holder.Reference<T> r : byId.values()) out.add(new AbstractMap.SimpleImmutableEntry<>(r.key(), r.value()));
        return out;
    }
    @Override public int getId(T value) {
        boot();
        return byNumber.indexOf(value);
    }
    @Override public T byId(int id) {
        boot();
        return id >= 0 && id < byNumber.size() ? byNumber.get(id) : null;
    }
    @Override public int size() {
        boot();
        return byNumber.size();
    }
    @Override public Iterator<T> iterator() {
        boot();
        return List.copyOf(byNumber).iterator();
    }
    @Override public String toString() { return "Registry[" + key.location() + "]"; }
}
