// Stand-in for Minecraft 1.21.1 (not the real one): TagKey, with only the members this project calls.
package net.minecraft.tags;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    /** Tag members (no data packs here): whatever the host or a test adds. */
    private static final Map<TagKey<?>, Set<Object>> MEMBERS = new ConcurrentHashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return new TagKey<>(registry, location); }

    public void add(T value) { MEMBERS.computeIfAbsent(this, k -> ConcurrentHashMap.newKeySet()).add(value); }
    public boolean contains(T value) { return MEMBERS.getOrDefault(this, Set.of()).contains(value); }
}
