// Stand-in for Minecraft 1.21.1 (not the real one): ServerLevelAccessor, with only the members this project calls.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel getLevel();
}
