// Stand-in for Minecraft 1.21.1 (not the real one): AgeableMob, with only the members this project calls.
package net.minecraft.world.entity;

import org.jetbrains.annotations.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/** A mob that grows up: negative age is a baby counting up to 0, positive age a breeding cooldown counting down. */
public abstract class AgeableMob extends PathfinderMob {
    private static final EntityDataAccessor<Boolean> DATA_BABY_ID = SynchedEntityData.defineId(AgeableMob.class, EntityDataSerializers.BOOLEAN);
    public static final int BABY_START_AGE = -24000;
    protected int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }

    public abstract @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent);

    public static int getSpeedUpSecondsWhenFeeding(int ticksUntilAdult) { return (int) ((float) (ticksUntilAdult / 20) * 0.1F); }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_BABY_ID, false);
    }

    /** On a client only the sign is known (-1 baby, 1 adult). */
    public int getAge() { return level().isClientSide() ? (entityData.get(DATA_BABY_ID) ? -1 : 1) : age; }

    public void setAge(int age) {
        this.age = age;
        entityData.set(DATA_BABY_ID, age < 0);
    }

    /** Moves a baby's age towards adulthood by the given seconds, never past 0. */
    public void ageUp(int seconds, boolean forced) {
        int a = getAge() + seconds * 20;
        setAge(Math.min(a, 0));
    }

    public void ageUp(int seconds) { ageUp(seconds, false); }
    @Override public boolean isBaby() { return getAge() < 0; }
    public void setBaby(boolean baby) { setAge(baby ? BABY_START_AGE : 0); }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
        if (DATA_BABY_ID.equals(key)) refreshDimensions();
        super.onSyncedDataUpdated(key);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (!level().isClientSide() && isAlive() && age != 0) setAge(age < 0 ? age + 1 : age - 1);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Age", getAge());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        setAge(tag.getInt("Age"));
    }
}
