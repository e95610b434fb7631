// Stand-in for Minecraft 1.21.1 (not the real one): ClientGamePacketListener, with only the members this project calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
}
