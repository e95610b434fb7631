// Stand-in for Minecraft 1.21.1 (not the real one): GroundPathNavigation, with only the members this project calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class GroundPathNavigation extends PathNavigation {
    private boolean canOpenDoors, canPassDoors = true;

    public GroundPathNavigation(Mob mob, Level level) { super(mob, level); }

    public void setCanOpenDoors(boolean canOpenDoors) { this.canOpenDoors = canOpenDoors; }
    public void setCanPassDoors(boolean canPassDoors) { this.canPassDoors = canPassDoors; }
    public boolean canOpenDoors() { return canOpenDoors; }
    public boolean canPassDoors() { return canPassDoors; }
}
