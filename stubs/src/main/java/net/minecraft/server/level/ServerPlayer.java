// Stand-in for Minecraft 1.21.1 (not the real one): ServerPlayer, with only the members this project calls.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

/** A player in a server level (no network connection in this host). */
public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) { super(level); }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    /** The server's menu; the host opens the same menu type and its screen on the client. */
    @Override
    public java.util.OptionalInt openMenu(net.minecraft.world.MenuProvider provider) {
        java.util.OptionalInt id = super.openMenu(provider);
        if (id.isPresent()) pigmilk.host.Play.openScreen(this, containerMenu, provider.getDisplayName());
        return id;
    }
}
