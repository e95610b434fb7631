// Stand-in for Minecraft 1.21.1 (not the real one): ZombieModel, with only the members this project calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.Zombie;

public class ZombieModel<T extends Zombie> extends AbstractZombieModel<T> {
    public ZombieModel(ModelPart root) { super(root); }

    @Override
    public boolean isAggressive(T entity) { return entity.getTarget() != null; }
}
