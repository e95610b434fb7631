// Stand-in for Minecraft 1.21.1 (not the real one): Packet, with only the members this project calls.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
}
