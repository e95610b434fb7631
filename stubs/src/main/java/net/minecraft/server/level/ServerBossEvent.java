// Stand-in for Minecraft 1.21.1 (not the real one): ServerBossEvent, with only the members this project calls.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

/** A server-side boss bar (the project only constructs one; showing it to players is not modelled). */
public class ServerBossEvent extends BossEvent {
    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) { super(UUID.randomUUID(), name, color, overlay); }
}
