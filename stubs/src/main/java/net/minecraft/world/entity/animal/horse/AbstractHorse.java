// Stand-in for Minecraft 1.21.1 (not the real one): AbstractHorse, with only the members this project calls.
package net.minecraft.world.entity.animal.horse;

import java.util.Optional;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.PlayerRideable;
import net.minecraft.world.entity.Saddleable;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A rideable animal with an owner: a saddle makes a tamed adult steerable by its rider, and an
 * interaction that nothing else takes mounts the player.
 */
public abstract class AbstractHorse extends Animal implements OwnableEntity, PlayerRideable, Saddleable {
    private static final EntityDataAccessor<Byte> DATA_ID_FLAGS = SynchedEntityData.defineId(AbstractHorse.class, EntityDataSerializers.BYTE);
    private static final EntityDataAccessor<Optional<UUID>> DATA_ID_OWNER_UUID = SynchedEntityData.defineId(AbstractHorse.class, EntityDataSerializers.OPTIONAL_UUID);
    private static final int FLAG_TAME = 2, FLAG_SADDLE = 4;

    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createBaseHorseAttributes() {
        return Mob.createMobAttributes().add(Attributes.JUMP_STRENGTH, 0.7).add(Attributes.MAX_HEALTH, 53.0).add(Attributes.MOVEMENT_SPEED, 0.225)
                .add(Attributes.STEP_HEIGHT, 1.0).add(Attributes.SAFE_FALL_DISTANCE, 6.0).add(Attributes.FALL_DAMAGE_MULTIPLIER, 0.5);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_ID_FLAGS, (byte) 0);
        builder.define(DATA_ID_OWNER_UUID, Optional.empty());
    }

    protected boolean getFlag(int flag) { return (entityData.get(DATA_ID_FLAGS) & flag) != 0; }
    protected void setFlag(int flag, boolean on) {
        byte b = entityData.get(DATA_ID_FLAGS);
        entityData.set(DATA_ID_FLAGS, (byte) (on ? b | flag : b & ~flag));
    }

    public boolean isTamed() { return getFlag(FLAG_TAME); }
    public void setTamed(boolean tamed) { setFlag(FLAG_TAME, tamed); }
    @Override public @Nullable UUID getOwnerUUID() { return entityData.get(DATA_ID_OWNER_UUID).orElse(null); }
    public void setOwnerUUID(@Nullable UUID owner) { entityData.set(DATA_ID_OWNER_UUID, Optional.ofNullable(owner)); }

    public boolean tameWithName(Player player) {
        setOwnerUUID(player.getUUID());
        setTamed(true);
        return true;
    }

    @Override public boolean isSaddleable() { return isAlive() && !isBaby() && isTamed(); }
    /**
     * This stub only sets the flag and ignores the stack and the sound source, while Minecraft
     * puts the saddle into the horse's inventory and plays the saddle sound when a source is
     * given.
     */
    @Override public void equipSaddle(ItemStack saddle, @Nullable SoundSource source) { setFlag(FLAG_SADDLE, true); }
    @Override public boolean isSaddled() { return getFlag(FLAG_SADDLE); }

    @Override
    public boolean isFood(ItemStack stack) { return stack.is(Items.WHEAT) || stack.is(Items.APPLE) || stack.is(Items.GOLDEN_CARROT) || stack.is(Items.HAY_BLOCK); }

    /** A saddle goes on a tamed adult; food is eaten as by any animal; otherwise the player mounts. */
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Unlike Minecraft, a sneaking player on a tamed horse mounts it here instead of opening
        // its inventory, and no body armour is handled.
        if (isVehicle() || isBaby()) return super.mobInteract(player, hand);
        ItemStack stack = player.getItemInHand(hand);
        if (!stack.isEmpty()) {
            if (stack.is(Items.SADDLE) && isSaddleable() && !isSaddled()) {
                if (!level().isClientSide()) equipSaddle(player.getAbilities().instabuild ? stack.copyWithCount(1) : stack.split(1), SoundSource.NEUTRAL);
                return InteractionResult.sidedSuccess(level().isClientSide());
            }
            InteractionResult result = super.mobInteract(player, hand);
            if (result.consumesAction()) return result;
        }
        doPlayerRide(player);
        return InteractionResult.sidedSuccess(level().isClientSide());
    }

    protected void doPlayerRide(Player player) {
        if (level().isClientSide()) return;
        player.setYRot(getYRot());
        player.setXRot(getXRot());
        player.startRiding(this);
    }

    @Override
    public @Nullable LivingEntity getControllingPassenger() {
        return isSaddled() && getFirstPassenger() instanceof Player p ? p : null;
    }

    /**
     * This turns the horse to face as the rider does but, unlike Minecraft, handles no jumping.
     */
    @Override
    protected void tickRidden(Player rider, Vec3 input) {
        setRot(rider.getYRot(), rider.getXRot() * 0.5F);
        yRotO = yBodyRot = yHeadRot = getYRot();
    }

    @Override
    protected Vec3 getRiddenInput(Player rider, Vec3 input) {
        float forward = rider.zza;
        return new Vec3(rider.xxa * 0.5F, 0.0, forward <= 0 ? forward * 0.25F : forward);
    }

    @Override protected float getRiddenSpeed(Player rider) { return (float) getAttributeValue(Attributes.MOVEMENT_SPEED); }

    /**
     * The saddle is saved as a boolean Saddle flag, while Minecraft saves the saddle stack under
     * SaddleItem.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("Tame", isTamed());
        if (getOwnerUUID() != null) tag.putUUID("Owner", getOwnerUUID());
        tag.putBoolean("Saddle", isSaddled());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        setTamed(tag.getBoolean("Tame"));
        setOwnerUUID(tag.hasUUID("Owner") ? tag.getUUID("Owner") : null);
        setFlag(FLAG_SADDLE, tag.getBoolean("Saddle"));
    }
}
