// Stand-in for Minecraft 1.21.1 (not the real one): OwnableEntity, with only the members this project calls.
package net.minecraft.world.entity;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public interface OwnableEntity {
    @Nullable UUID getOwnerUUID();
}
