// Stand-in for Minecraft 1.21.1 (not the real one): EntityDataAccessor, with only the members this project calls.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
