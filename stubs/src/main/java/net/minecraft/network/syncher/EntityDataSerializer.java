// Stand-in for Minecraft 1.21.1 (not the real one): EntityDataSerializer, with only the members this project calls.
package net.minecraft.network.syncher;

/** Kind of a synched value; copy makes the value a client mirror receives. */
public interface EntityDataSerializer<T> {
    default T copy(T value) { return value; }

    default EntityDataAccessor<T> createAccessor(int id) { return new EntityDataAccessor<>(id, this); }
}
