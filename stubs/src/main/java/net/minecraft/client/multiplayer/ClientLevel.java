// Stand-in for Minecraft 1.21.1 (not the real one): ClientLevel, with only the members this project calls.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** The client's copy of a world (isClientSide true); the host mirrors the server's entities and blocks into it. */
public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess) { super(true, dimension, registryAccess); }
    public ClientLevel() { this(Level.OVERWORLD, RegistryAccess.BUILTIN); }

    public void addEntity(Entity entity) { entities.put(entity.getId(), entity); }
    public void removeEntity(int id, Entity.RemovalReason reason) { entities.remove(id); }

    /** Client tick: advances time and ticks the mirrored entities. */
    public void tick() {
        gameTime++;
        dayTime++;
        tickEntities();
    }
}
