// Stand-in for Minecraft 1.21.1 (not the real one): MinecraftServer, with only the members this project calls.
package net.minecraft.server;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/** Holds the server levels (the overworld is made at construction) and ticks them. */
public class MinecraftServer {
    private final RegistryAccess registryAccess;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

    public MinecraftServer(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
    }
    public MinecraftServer() { this(RegistryAccess.BUILTIN); }

    public RegistryAccess registryAccess() { return registryAccess; }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    /** The level of that dimension, made on first request. */
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.computeIfAbsent(dimension, d -> new ServerLevel(this, d)); }
    public Collection<ServerLevel> getAllLevels() { return levels.values(); }

    public void tickServer() {
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.tick.ServerTickEvent.Pre(this));
        for (ServerLevel level : levels.values()) level.tick();
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.tick.ServerTickEvent.Post(this));
    }
    /** Runs the task at once (the stand-in has a single thread). */
    public void execute(Runnable task) { task.run(); }
}
