// Stand-in for Minecraft 1.21.1 (not the real one): Animal, with only the members this project calls.
package net.minecraft.world.entity.animal;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

/** An animal that breeds: fed its food it falls in love for 600 ticks; two in love make a baby (BreedGoal). */
public abstract class Animal extends AgeableMob {
    private int inLove;

    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }

    /** Animals spawn on grass. */
    public static boolean checkAnimalSpawnRules(EntityType<? extends Animal> type, LevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // Minecraft accepts any block in the animals-spawnable-on tag and also needs enough light;
        // this stub only checks for grass.
        return level.getBlockState(pos.below()).is(net.minecraft.world.level.block.Blocks.GRASS_BLOCK);
    }

    public abstract boolean isFood(ItemStack stack);

    @Override
    public void aiStep() {
        super.aiStep();
        if (getAge() != 0) inLove = 0;
        if (inLove > 0) inLove--;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return false;
        resetLove();
        return super.hurt(source, amount);
    }

    /** Food makes an adult fall in love and a baby grow up faster. */
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (isFood(stack)) {
            int age = getAge();
            if (!level().isClientSide() && age == 0 && canFallInLove()) {
                usePlayerItem(player, hand, stack);
                setInLove(player);
                return InteractionResult.SUCCESS;
            }
            if (isBaby()) {
                usePlayerItem(player, hand, stack);
                ageUp(getSpeedUpSecondsWhenFeeding(-age), true);
                return InteractionResult.sidedSuccess(level().isClientSide());
            }
            if (level().isClientSide()) return InteractionResult.CONSUME;
        }
        return super.mobInteract(player, hand);
    }

    protected void usePlayerItem(Player player, InteractionHand hand, ItemStack stack) {
        if (!player.getAbilities().instabuild) stack.shrink(1);
    }

    public boolean canFallInLove() { return inLove <= 0; }
    public boolean isInLove() { return inLove > 0; }
    public void resetLove() { inLove = 0; }

    /**
     * Unlike Minecraft, the player is ignored, so no love cause is kept or saved.
     */
    public void setInLove(@Nullable Player player) {
        inLove = 600;
        level().broadcastEntityEvent(this, (byte) 18);
    }

    public boolean canMate(Animal other) { return other != this && other.getClass() == getClass() && isInLove() && other.isInLove(); }

    /** Makes the baby of this animal and partner at this animal's position and adds it to the level. */
    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        AgeableMob child = getBreedOffspring(level, partner);
        if (child == null) return;
        child.setBaby(true);
        child.moveTo(getX(), getY(), getZ(), 0.0F, 0.0F);
        finalizeSpawnChildFromBreeding(level, partner, child);
        level.addFreshEntity(child);
    }

    /**
     * Minecraft also credits the love-causing player with a bred-animals stat and drops experience
     * orbs when mob loot is on; this stub does neither.
     */
    public void finalizeSpawnChildFromBreeding(ServerLevel level, Animal partner, @Nullable AgeableMob child) {
        setAge(6000);
        partner.setAge(6000);
        resetLove();
        partner.resetLove();
        level.broadcastEntityEvent(this, (byte) 18);
    }

    @Override
    public void handleEntityEvent(byte id) {
        if (id == 18) {
            for (int i = 0; i < 7; i++)
                level().addParticle(ParticleTypes.HEART, getX() + random.nextGaussian() * 0.5, getY() + 0.5 + random.nextDouble(), getZ() + random.nextGaussian() * 0.5, 0, 0, 0);
        } else {
            super.handleEntityEvent(id);
        }
    }

    @Override public int getAmbientSoundInterval() { return 120; }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("InLove", inLove);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        inLove = tag.getInt("InLove");
    }
}
