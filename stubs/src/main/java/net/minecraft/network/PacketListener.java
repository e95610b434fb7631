// Stand-in for Minecraft 1.21.1 (not the real one): PacketListener, with only the members this project calls.
package net.minecraft.network;

public interface PacketListener {
}
