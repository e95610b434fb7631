package com.user.pigmilk;

/**
 * The milk data every Animal carries. AnimalMixin adds it to Animal, and callers reach it by
 * casting an Animal to this type. The milk cooldown is the absolute game tick at which the animal
 * can be milked again.
 */
public interface AnimalData {
    int pigmilk$getFatness();

    void pigmilk$setFatness(int fatness);

    long pigmilk$getMilkCooldown();

    void pigmilk$setMilkCooldown(long cooldown);

    long pigmilk$getLastFedTime();

    void pigmilk$setLastFedTime(long time);
}
