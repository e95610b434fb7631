// Stand-in for Minecraft 1.21.1 (not the real one): IdMap, with only the members this project calls.
package net.minecraft.core;

public interface IdMap<T> extends Iterable<T> {
    int getId(T value);
    T byId(int id);
    int size();
}
