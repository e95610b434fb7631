// Stand-in for NeoForge (not the real one): ServerTickEvent, with only the members this project calls.
package net.neoforged.neoforge.event.tick;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;

public abstract class ServerTickEvent extends Event {
    private final MinecraftServer server;

    protected ServerTickEvent(MinecraftServer server) { this.server = server; }

    public MinecraftServer getServer() { return server; }

    /** Before the server ticks its levels. */
    public static class Pre extends ServerTickEvent {
        public Pre(MinecraftServer server) { super(server); }
    }

    /** After the server ticked its levels. */
    public static class Post extends ServerTickEvent {
        public Post(MinecraftServer server) { super(server); }
    }
}
