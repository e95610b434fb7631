// Stand-in for Minecraft 1.21.1 (not the real one): AbstractGolem, with only the members this project calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class AbstractGolem extends PathfinderMob {
    protected AbstractGolem(EntityType<? extends AbstractGolem> type, Level level) { super(type, level); }

    @Override public int getAmbientSoundInterval() { return 120; }
}
