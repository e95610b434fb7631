// Stand-in for Minecraft 1.21.1 (not the real one): FollowParentGoal, with only the members this project calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.animal.Animal;

/** A baby follows the nearest adult of its kind (within 8 blocks) while more than 3 blocks away. */
public class FollowParentGoal extends Goal {
    private final Animal animal;
    private Animal parent;
    private final double speedModifier;
    private int timeToRecalcPath;

    public FollowParentGoal(Animal animal, double speedModifier) {
        this.animal = animal;
        this.speedModifier = speedModifier;
    }

    @Override
    public boolean canUse() {
        if (animal.getAge() >= 0) return false;
        Animal nearest = null;
        for (Animal a : animal.level().getEntitiesOfClass(animal.getClass(), animal.getBoundingBox().inflate(8.0, 4.0, 8.0)))
            if (a.getAge() >= 0 && (nearest == null || animal.distanceToSqr(a) < animal.distanceToSqr(nearest))) nearest = a;
        if (nearest == null || animal.distanceToSqr(nearest) < 9.0) return false;
        parent = nearest;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        if (animal.getAge() >= 0 || !parent.isAlive()) return false;
        double d = animal.distanceToSqr(parent);
        return d >= 9.0 && d <= 256.0;
    }

    @Override public void start() { timeToRecalcPath = 0; }
    @Override public void stop() { parent = null; }

    @Override
    public void tick() {
        if (--timeToRecalcPath <= 0) {
            timeToRecalcPath = adjustedTickDelay(10);
            animal.getNavigation().moveTo(parent, speedModifier);
        }
    }
}
