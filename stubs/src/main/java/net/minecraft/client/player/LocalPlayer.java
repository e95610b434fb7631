// Stand-in for Minecraft 1.21.1 (not the real one): LocalPlayer, with only the members this project calls.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;

/** The player on the client side, in the client's own level. */
public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level) { super(level); }
}
