// Stand-in for Minecraft 1.21.1 (not the real one): DataComponentHolder, with only the members this project calls.
package net.minecraft.core.component;

public interface DataComponentHolder {
    /** The value, or null when absent. */
    <T> T get(DataComponentType<? extends T> type);

    default <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    default boolean has(DataComponentType<?> type) { return get(type) != null; }
}
