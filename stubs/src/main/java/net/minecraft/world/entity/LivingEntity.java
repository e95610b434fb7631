// Stand-in for Minecraft 1.21.1 (not the real one): LivingEntity, with only the members this project calls.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A living entity: health, attributes from its type's defaults, effects ticked each tick, damage
 * with a short invulnerability after each hit, death after 20 ticks, equipment, item use and
 * eating, and movement (input turned by yaw, gravity, friction).
 */
public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.FLOAT);
    private final AttributeMap attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public float xxa, yya, zza;
    public float yBodyRot, yHeadRot;
    public int hurtTime, deathTime;
    public boolean swinging;
    public InteractionHand swingingArm;
    protected boolean jumping;
    protected boolean dead;
    private int noJumpDelay;
    private float speed;
    private float lastHurt;
    private @Nullable LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private @Nullable Entity lastHurtMob;
    private int lastHurtMobTimestamp;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.setHealth(this.getMaxHealth());
        this.yBodyRot = this.yHeadRot = this.getYRot();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        // The game's builder also adds further attributes, among them SCALE, armor toughness and
        // max absorption, so those are missing from mobs built on this one.
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR).add(Attributes.STEP_HEIGHT).add(Attributes.SAFE_FALL_DISTANCE).add(Attributes.FALL_DAMAGE_MULTIPLIER)
                .add(Attributes.JUMP_STRENGTH).add(Attributes.GRAVITY);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) { builder.define(DATA_HEALTH_ID, 1.0F); }

    // ---- attributes and health
    public AttributeMap getAttributes() { return attributes; }
    public @Nullable AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }
    public float getHealth() { return entityData.get(DATA_HEALTH_ID); }
    public void setHealth(float health) { entityData.set(DATA_HEALTH_ID, Math.max(0.0F, Math.min(health, getMaxHealth()))); }
    public final float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void heal(float amount) { if (getHealth() > 0.0F) setHealth(getHealth() + amount); }
    public boolean isHurt() { return getHealth() > 0.0F && getHealth() < getMaxHealth(); }
    public boolean isDeadOrDying() { return getHealth() <= 0.0F; }
    @Override public boolean isAlive() { return !isRemoved() && getHealth() > 0.0F; }
    public boolean isBaby() { return false; }
    /**
     * Scale comes only from isBaby; the game multiplies the SCALE attribute by this baby factor.
     */
    public float getScale() { return isBaby() ? 0.5F : 1.0F; }
    @Override public void refreshDimensions() { dimensions = getType().getDimensions().scale(getScale()); setPos(position()); }
    @Override public float maxUpStep() { return (float) getAttributeValue(Attributes.STEP_HEIGHT); }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public void setZza(float v) { zza = v; }
    public void setJumping(boolean jumping) { this.jumping = jumping; }
    public boolean onClimbable() { return false; }
    public boolean isSpectator() { return false; }
    public int getMaxHeadXRot() { return 40; }
    public int getMaxHeadYRot() { return 75; }
    public int getHeadRotSpeed() { return 10; }

    // ---- effects
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }
    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect); }
    public @Nullable MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }
    public boolean addEffect(MobEffectInstance effect) { return addEffect(effect, null); }

    /** Adds the effect, or upgrades the one already there when the new one is stronger or lasts longer. */
    public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        if (old != null && old.getAmplifier() > effect.getAmplifier()) return false;
        if (old != null && old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration()) return false;
        activeEffects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) { return activeEffects.remove(effect) != null; }
    public void removeAllEffects() { activeEffects.clear(); }


    protected void tickEffects() {
        for (MobEffectInstance inst : activeEffects.values().toArray(new MobEffectInstance[0]))
            if (activeEffects.get(inst.getEffect()) == inst && !inst.tick(this, () -> {})) removeEffect(inst.getEffect());
    }

    // ---- damage and death
    /** Damage after a hit within the last 10 ticks counts only by how much it exceeds that hit. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide() || isDeadOrDying()) return false;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount);
            hurtTime = 10;
        }
        if (source.getEntity() instanceof LivingEntity attacker) {
            setLastHurtByMob(attacker);
            attacker.setLastHurtMob(this);
        }
        Entity direct = source.getDirectEntity();
        if (direct != null && direct != this) knockback(0.4, direct.getX() - getX(), direct.getZ() - getZ());
        if (isDeadOrDying()) {
            SoundEvent death = getDeathSound();
            if (death != null) playSound(death, getSoundVolume(), getVoicePitch());
            die(source);
        } else {
            SoundEvent hurt = getHurtSound(source);
            if (hurt != null) playSound(hurt, getSoundVolume(), getVoicePitch());
        }
        return true;
    }

    /**
     * No armor, resistance effect or absorption lowers the amount, as they would in the game.
     */
    protected void actuallyHurt(DamageSource source, float amount) { if (amount > 0) setHealth(getHealth() - amount); }

    public void knockback(double strength, double x, double z) {
        strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength <= 0) return;
        Vec3 dir = new Vec3(x, 0, z).normalize().scale(strength), v = getDeltaMovement();
        setDeltaMovement(v.x / 2 - dir.x, onGround() ? Math.min(0.4, v.y / 2 + strength) : v.y, v.z / 2 - dir.z);
    }

    /**
     * Only custom death loot drops here. The game also drops its loot table, equipment and
     * experience, and sets the dying pose.
     */
    public void die(DamageSource source) {
        if (isRemoved() || dead) return;
        dead = true;
        if (level() instanceof ServerLevel server) {
            dropCustomDeathLoot(server, source, source.getEntity() instanceof Player);
            level().broadcastEntityEvent(this, (byte) 3);
        }
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {}

    protected void tickDeath() {
        if (++deathTime >= 20 && !level().isClientSide() && !isRemoved()) remove(RemovalReason.KILLED);
    }

    @Override public void kill() { hurt(damageSources().genericKill(), Float.MAX_VALUE); }
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        // The game also takes jump boost levels off the fall distance and plays a fall sound; this
        // stub does neither.
        int damage = (int) Math.ceil((fallDistance - getAttributeValue(Attributes.SAFE_FALL_DISTANCE)) * multiplier * getAttributeValue(Attributes.FALL_DAMAGE_MULTIPLIER));
        if (damage <= 0) return false;
        hurt(source, damage);
        return true;
    }

    public @Nullable LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }
    public void setLastHurtByMob(@Nullable LivingEntity mob) { lastHurtByMob = mob; lastHurtByMobTimestamp = tickCount; }
    public @Nullable LivingEntity getLastHurtMob() { return lastHurtMob instanceof LivingEntity l ? l : null; }
    public int getLastHurtMobTimestamp() { return lastHurtMobTimestamp; }
    public void setLastHurtMob(Entity entity) { lastHurtMob = entity; lastHurtMobTimestamp = tickCount; }

    /** Whether target can be attacked by this entity. */
    public boolean canAttack(LivingEntity target) { return target.canBeSeenAsEnemy(); }
    public boolean canBeSeenAsEnemy() { return canBeSeenByAnyone(); }
    public boolean canBeSeenByAnyone() { return !isSpectator() && isAlive(); }

    /** True when no motion-blocking block lies on the line between the two entities' eyes. */
    public boolean hasLineOfSight(Entity other) {
        // The path is sampled at quarter-block steps and checked with blocksMotion, whereas the
        // game ray-traces block collision shapes. Because i runs from 1 to steps - 1, the blocks
        // at the two eye positions are not tested.
        if (other.level() != level()) return false;
        Vec3 a = getEyePosition(), b = other.getEyePosition();
        double dist = a.distanceTo(b);
        if (dist > 128.0) return false;
        int steps = (int) Math.ceil(dist / 0.25);
        for (int i = 1; i < steps; i++) {
            Vec3 p = a.add(b.subtract(a).scale((double) i / steps));
            if (level().getBlockState(BlockPos.containing(p.x, p.y, p.z)).blocksMotion()) return false;
        }
        return true;
    }

    // ---- sounds
    protected @Nullable SoundEvent getHurtSound(DamageSource source) { return SoundEvents.GENERIC_HURT; }
    protected @Nullable SoundEvent getDeathSound() { return SoundEvents.GENERIC_DEATH; }
    protected float getSoundVolume() { return 1.0F; }
    public float getVoicePitch() {
        return (random.nextFloat() - random.nextFloat()) * 0.2F + (isBaby() ? 1.5F : 1.0F);
    }

    // ---- equipment and item use
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public void swing(InteractionHand hand) { swinging = true; swingingArm = hand; }
    public ItemStack getProjectile(ItemStack weapon) { return ItemStack.EMPTY; }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        useItemRemaining = stack.getItem().getUseDuration(stack, this);
        swingingArm = hand;
    }
    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public int getTicksUsingItem() { return isUsingItem() ? useItem.getItem().getUseDuration(useItem, this) - useItemRemaining : 0; }
    public void stopUsingItem() { useItem = ItemStack.EMPTY; useItemRemaining = 0; }

    /** Counts down the item in use; at zero the item's finishUsingItem result replaces it in hand. */
    protected void updatingUsingItem() {
        if (!isUsingItem()) return;
        // The game calls the item's onUseTick on each tick of use; this stub only counts down.
        if (getItemInHand(swingingArm == null ? InteractionHand.MAIN_HAND : swingingArm) != useItem) { stopUsingItem(); return; }
        if (--useItemRemaining <= 0 && !level().isClientSide()) {
            InteractionHand hand = swingingArm == null ? InteractionHand.MAIN_HAND : swingingArm;
            ItemStack result = useItem.getItem().finishUsingItem(useItem, level(), this);
            stopUsingItem();
            if (result != getItemInHand(hand)) setItemInHand(hand, result);
        }
    }

    /** Plays the eating sound, applies the food's effects and uses up one of the stack. */
    public ItemStack eat(Level level, ItemStack stack, FoodProperties food) {
        level.playSound(null, getX(), getY(), getZ(), stack.getItem().getEatingSound(), SoundSource.NEUTRAL, 1.0F,
                1.0F + (level.getRandom().nextFloat() - level.getRandom().nextFloat()) * 0.4F);
        for (FoodProperties.PossibleEffect e : food.effects())
            if (random.nextFloat() < e.probability()) addEffect(e.effect());
        if (!(this instanceof Player p && p.getAbilities().instabuild)) stack.shrink(1);
        return stack;
    }

    // ---- ticking and movement
    @Override
    public void tick() {
        super.tick();
        updatingUsingItem();
        if (!isRemoved()) aiStep();
        if (swinging) swinging = false;
        yBodyRot = getYRot();
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (hurtTime > 0) hurtTime--;
        if (isDeadOrDying()) tickDeath();
        if (!level().isClientSide()) tickEffects();
    }

    public void aiStep() {
        if (noJumpDelay > 0) noJumpDelay--;
        if (isDeadOrDying()) { jumping = false; xxa = zza = 0; }
        else if (!level().isClientSide()) serverAiStep();
        if (jumping) {
            if (isInWater()) addDeltaMovement(new Vec3(0, 0.04, 0));
            else if (onGround() && noJumpDelay == 0) { jumpFromGround(); noJumpDelay = 10; }
        } else {
            noJumpDelay = 0;
        }
        xxa *= 0.98F;
        zza *= 0.98F;
        if (isPassenger()) setDeltaMovement(Vec3.ZERO);
        else if (getControllingPassenger() instanceof Player rider && isAlive()) travelRidden(rider, new Vec3(xxa, yya, zza));
        else travel(new Vec3(xxa, yya, zza));
        if (!level().isClientSide()) pushEntities();
    }

    protected void serverAiStep() {}

    protected void jumpFromGround() {
        Vec3 v = getDeltaMovement();
        setDeltaMovement(v.x, Math.max(getAttributeValue(Attributes.JUMP_STRENGTH), v.y), v.z);
    }

    /** One tick of walking: input scaled by speed (on ground) turned by yaw, then gravity and friction. */
    public void travel(Vec3 input) {
        boolean water = isInWater();
        // Ground friction is fixed at 0.6 × 0.91 = 0.546 and the ground speed is used as it is.
        // The game takes friction from the block below and scales speed by 0.216 / friction³,
        // which matches these numbers only for friction 0.6, so ice and slime behave like ordinary
        // ground here.
        moveRelative(water || !onGround() ? 0.02F : getSpeed(), input);
        if (onClimbable()) {
            Vec3 v = getDeltaMovement();
            setDeltaMovement(v.x, horizontalCollision ? 0.2 : Math.max(v.y, -0.15), v.z);
            resetFallDistance();
        }
        move(getDeltaMovement());
        Vec3 v = getDeltaMovement();
        double gravity = getAttributeValue(Attributes.GRAVITY);
        if (water) setDeltaMovement(v.x * 0.8, v.y * 0.8 - gravity / 4, v.z * 0.8);
        else setDeltaMovement(v.x * (onGround() ? 0.546 : 0.91), (v.y - gravity) * 0.98, v.z * (onGround() ? 0.546 : 0.91));
    }

    protected void travelRidden(Player rider, Vec3 input) {
        Vec3 riddenInput = getRiddenInput(rider, input);
        tickRidden(rider, riddenInput);
        setSpeed(getRiddenSpeed(rider));
        travel(riddenInput);
    }

    protected void tickRidden(Player rider, Vec3 input) {}
    protected Vec3 getRiddenInput(Player rider, Vec3 input) { return input; }
    protected float getRiddenSpeed(Player rider) { return getSpeed(); }

    protected void pushEntities() {
        for (Entity e : level().getEntitiesOfClass(Entity.class, getBoundingBox(), e -> e != this && e.isPushable())) doPush(e);
    }
    protected void doPush(Entity entity) { entity.push(this); }
    @Override public boolean isPushable() { return isAlive() && !isSpectator() && !onClimbable(); }

    // ---- save / load
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        // Only health, hurt time and death time are saved. The game also saves effects,
        // attributes, absorption and more, so here active effects are lost on reload.
        tag.putFloat("Health", getHealth());
        tag.putShort("HurtTime", (short) hurtTime);
        tag.putShort("DeathTime", (short) deathTime);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health")) setHealth(tag.getFloat("Health"));
        hurtTime = tag.getShort("HurtTime");
        deathTime = tag.getShort("DeathTime");
    }
}
