// Stand-in for Fabric Loader / Fabric API (not the real one): PlayerLookup, with only the members this project calls.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collection;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class PlayerLookup {
    private PlayerLookup() {}

    /** The players whose clients see the entity (here: every player in its level), not the entity itself. */
    public static Collection<ServerPlayer> tracking(Entity entity) {
        if (!(entity.level() instanceof ServerLevel level)) throw new IllegalArgumentException("Only supported on server worlds!");
        return level.players().stream().filter(player -> player != entity).toList();
    }
}
