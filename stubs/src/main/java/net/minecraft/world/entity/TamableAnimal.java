// Stand-in for Minecraft 1.21.1 (not the real one): TamableAnimal, with only the members this project calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal implements OwnableEntity {
    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }
}
