// Stand-in for Minecraft 1.21.1 (not the real one): BreedGoal, with only the members this project calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;

/** An animal in love walks to the nearest free partner in love within 8 blocks; after 60 ticks close together they breed. */
public class BreedGoal extends Goal {
    protected final Animal animal;
    private final Class<? extends Animal> partnerClass;
    protected Animal partner;
    private int loveTime;
    private final double speedModifier;

    public BreedGoal(Animal animal, double speedModifier) { this(animal, speedModifier, animal.getClass()); }

    public BreedGoal(Animal animal, double speedModifier, Class<? extends Animal> partnerClass) {
        this.animal = animal;
        this.speedModifier = speedModifier;
        this.partnerClass = partnerClass;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!animal.isInLove()) return false;
        partner = null;
        for (Animal a : animal.level().getEntitiesOfClass(partnerClass, animal.getBoundingBox().inflate(8.0)))
            if (a != animal && a.isAlive() && animal.canMate(a) && a.isInLove() && (partner == null || animal.distanceToSqr(a) < animal.distanceToSqr(partner)))
                partner = a;
        return partner != null;
    }

    @Override public boolean canContinueToUse() { return partner.isAlive() && partner.isInLove() && loveTime < 60; }
    @Override public void stop() { partner = null; loveTime = 0; }

    @Override
    public void tick() {
        animal.getLookControl().setLookAt(partner, 10.0F, animal.getMaxHeadXRot());
        animal.getNavigation().moveTo(partner, speedModifier);
        loveTime++;
        // adjustedTickDelay(60) gives 60 in this stub; in the game this goal is not ticked every
        // tick, so the delay is halved to 30. A level that is not a ServerLevel skips breeding
        // here, while the game casts the level.
        if (loveTime >= adjustedTickDelay(60) && animal.distanceToSqr(partner) < 9.0 && animal.level() instanceof ServerLevel level)
            animal.spawnChildFromBreeding(level, partner);
    }
}
