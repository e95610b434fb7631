package com.user.pigmilk;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.EntityGetter;
import net.minecraft.world.level.Level;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Tameable ridden mob built on AbstractHorse. It adds cheese feeding, a synced climbing flag and
 * rider steering. The owner goals below look the owner up by the UUID from getOwnerUUID on every
 * call rather than keeping a reference.
 */
public class GiantRatEntity extends AbstractHorse {
    // Sync flag: is the rat climbing? (Used for rendering.)
    private static final EntityDataAccessor<Boolean> CLIMBING = SynchedEntityData.defineId(GiantRatEntity.class, EntityDataSerializers.BOOLEAN);
    // Ambient sounds, one picked at random each time.
    private static final SoundEvent[] AMBIENT_SOUNDS = new SoundEvent[] {
            SoundEvents.RABBIT_AMBIENT, SoundEvents.FOX_AMBIENT, SoundEvents.CAT_PURR
    };

    public GiantRatEntity(EntityType<? extends AbstractHorse> type, Level world) {
        super(type, world);
    }

    /**
     * The value set for MOVEMENT_SPEED (0.24) is read back on every rider tick in tickRidden and
     * passed to setSpeed.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 40.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.24D)
                .add(Attributes.ATTACK_DAMAGE, 5.0D)
                .add(Attributes.JUMP_STRENGTH, 0.6D)
                .add(Attributes.STEP_HEIGHT, 1.0D)
                .add(Attributes.SAFE_FALL_DISTANCE, 100.0D)
                .add(Attributes.FALL_DAMAGE_MULTIPLIER, 0.0D);
    }

    /**
     * Lower priority numbers win when goals share control flags. So FetchCheeseGoal at 5 gives way
     * to breeding, attacking, parent following and tempting, and takes over from wandering and
     * looking.
     */
    @Override
    protected void registerGoals() {
        // Basic behaviors
        // Priority 0: Swim to avoid drowning.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Priority 1: Mate if bred.
        this.goalSelector.addGoal(1, new BreedGoal(this, 1.0D));
        // Priority 2: Melee attack.
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.2D, true));
        // Priority 3: Follow parent.
        this.goalSelector.addGoal(3, new FollowParentGoal(this, 1.1D));
        // Priority 4: Be tempted by sheep or goat cheese held by a player.
        this.goalSelector.addGoal(4, new TemptGoal(this, 1.1D, Ingredient.of(PigMilk.SHEEP_CHEESE.get(), PigMilk.GOAT_CHEESE.get()), false));
        // Priority 5: Fetch cheese – rats eagerly seek out cheese lying on the ground.
        this.goalSelector.addGoal(5, new FetchCheeseGoal(this));
        // Priority 6: Wander around.
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        // Priority 7: Look at players.
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        // Priority 8: Random look around.
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));

        // Targeting behaviors
        // Retaliate against whatever hurts the rat.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this, new Class[0]));
        // For tamed rats: assist the owner.
        this.targetSelector.addGoal(2, new RatOwnerHurtByTargetGoal(this));
        this.targetSelector.addGoal(3, new RatOwnerHurtTargetGoal(this));
    }

    // === Tracked Data (for climbing status) ===
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // super runs first so the parent's tracked entries exist before CLIMBING is added.
        // isClimbing reads this entry and needs it to exist.
        super.defineSynchedData(builder);
        builder.define(CLIMBING, false);
    }

    public boolean isClimbing() {
        return this.entityData.get(CLIMBING);
    }

    public void setClimbing(boolean climbing) {
        // Only called from tick when isClientSide is false. The value reaches the other side
        // through entityData.
        this.entityData.set(CLIMBING, climbing);
    }

    // === Interaction: Cheese & Taming ===
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Cheese is checked before super, so a handled stack never reaches the parent's
        // interaction. Any other item, or cheese that isn't used, falls through to super.
        ItemStack itemstack = player.getItemInHand(hand);
        if (handleCheeseInteraction(itemstack, player)) {
            // Both sides return a handled result. Only the side where isClientSide is false changes
            // state or shrinks the stack.
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        }
        return super.mobInteract(player, hand);
    }

    /**
     * Returns true when the click is used by cheese. When isClientSide is true it still returns true
     * but changes nothing.
     */
    protected boolean handleCheeseInteraction(ItemStack itemstack, Player player) {
        if (itemstack.is(PigMilk.GOAT_CHEESE.get())) {
            if (!this.isTamed()) {
                if (!this.level().isClientSide) {
                    // nextInt(7) gives 0 to 6 and only 0 tames, so about one try in seven
                    // succeeds. Status byte 7 follows success and 6 follows failure.
                    if (this.random.nextInt(7) == 0) {
                        this.setTamed(true);
                        this.setOwnerUUID(player.getUUID());
                        this.tameWithName(player);
                        // Clears the target with the same setTarget call the owner goals use to
                        // set one.
                        this.setTarget(null);
                        this.level().broadcastEntityEvent(this, (byte)7);
                    } else {
                        this.level().broadcastEntityEvent(this, (byte)6);
                    }
                    // The stack shrinks on failed tries too. It is left untouched when instabuild
                    // is true.
                    if (!player.getAbilities().instabuild) {
                        itemstack.shrink(1);
                    }
                }
                return true;
            } else {
                // At full health this branch does nothing. Goat cheese is not sheep cheese, so the
                // method returns false and super handles the click.
                if (this.getHealth() < this.getMaxHealth()) {
                    if (!this.level().isClientSide) {
                        this.heal(6.0F);
                        if (!player.getAbilities().instabuild) {
                            itemstack.shrink(1);
                        }
                        this.level().broadcastEntityEvent(this, (byte)7);
                    }
                    return true;
                }
            }
        }
        if (itemstack.is(PigMilk.SHEEP_CHEESE.get())) {
            if (this.isBaby()) {
                if (!this.level().isClientSide) {
                    // Age moves by getSpeedUpSecondsWhenFeeding of the ticks still to grow (-getAge). The
                    // stack is used up on every baby feeding.
                    this.ageUp(AgeableMob.getSpeedUpSecondsWhenFeeding(-this.getAge()), true);
                    if (!player.getAbilities().instabuild) {
                        itemstack.shrink(1);
                    }
                }
                return true;
            }
            // Only an age of exactly 0 allows setInLove. A rat already in isInLove is
            // skipped, so the stack is kept and false is returned.
            if (this.getAge() == 0 && !this.isInLove()) {
                if (!this.level().isClientSide) {
                    this.setInLove(player);
                    if (!player.getAbilities().instabuild) {
                        itemstack.shrink(1);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Only sheep cheese counts here. Goat cheese is handled solely in handleCheeseInteraction.
     */
    public boolean isFood(ItemStack stack) {
        return stack.is(PigMilk.SHEEP_CHEESE.get());
    }

    /**
     * Pairing needs two distinct GiantRatEntity instances, both in isInLove. Self and other
     * species are refused.
     */
    public boolean canMate(Animal otherAnimal) {
        if (otherAnimal == this) {
            return false;
        }
        if (!(otherAnimal instanceof GiantRatEntity other)) {
            return false;
        }
        return this.isInLove() && other.isInLove();
    }

    public AgeableMob getBreedOffspring(ServerLevel world, AgeableMob otherParent) {
        // create may return null, and a null baby is returned as is. The baby takes only this
        // parent's getOwnerUUID UUID, and is tamed only when there is one. The other parent's
        // owner is ignored.
        GiantRatEntity baby = PigMilk.GIANT_RAT.get().create(world);
        if (baby != null) {
            if (this.getOwnerUUID() != null) {
                baby.setTamed(true);
                baby.setOwnerUUID(this.getOwnerUUID());
            }
        }
        return baby;
    }

    @Override
    protected void positionRider(Entity passenger, Entity.MoveFunction updater) {
        // Riders sit 0.4 above this entity's y at its exact x and z, with no offset for rotation.
        // Entities that fail hasPassenger are not moved.
        if (this.hasPassenger(passenger)) {
            double yOffset = this.getY() + 0.4D;
            updater.accept(passenger, this.getX(), yOffset, this.getZ());
        }
    }

    // === Sounds ===
    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
        // Step sound at volume 0.1 and pitch 1.4.
        this.playSound(SoundEvents.WOOL_STEP, 0.1F, 1.4F);
    }

    /**
     * Empty body, so playJumpSound plays nothing.
     */
    protected void playJumpSound() {
    }

    @Override
    public int getAmbientSoundInterval() {
        return 80;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        // The index runs from 0 to length minus 1, so adding to AMBIENT_SOUNDS needs no other
        // change.
        return AMBIENT_SOUNDS[this.random.nextInt(AMBIENT_SOUNDS.length)];
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSourceIn) {
        return SoundEvents.RABBIT_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.RABBIT_DEATH;
    }

    protected SoundEvent getAngrySound() {
        return SoundEvents.RABBIT_HURT;
    }

    protected SoundEvent getEatingSound() {
        return SoundEvents.GENERIC_EAT;
    }

    @Override
    public void playAmbientSound() {
        SoundEvent soundEvent = this.getAmbientSound();
        if (soundEvent != null) {
            // Pitch is getVoicePitch lowered by 0.4, plus up to 0.3. A base of 1.0 gives 0.6 to 0.9.
            // Volume is 60% of getSoundVolume.
            float pitch = this.getVoicePitch() - 0.4F + (this.random.nextFloat() * 0.3F);
            this.playSound(soundEvent, this.getSoundVolume() * 0.6F, pitch);
        }
    }

    // === No Fall Damage ===
    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        // Works together with the empty checkFallDamage below. Both are needed for the rat to take no
        // fall damage.
        return false;
    }

    @Override
    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
        // Do nothing.
    }

    // === Climbing: the rat climbs while pushing against a wall out of water ===
    @Override
    public void tick() {
        // super runs first, so horizontalCollision reflects this tick's movement when climbing is decided.
        super.tick();
        if (!this.level().isClientSide) {
            // Climbs only against horizontalCollision and never while isInWater is true. The flag is
            // written only on change, so entityData is not marked dirty every tick.
            boolean climbingNow = this.horizontalCollision && !this.isInWater();
            if (climbingNow != this.isClimbing()) {
                this.setClimbing(climbingNow);
            }
        }
        // Runs on both sides from the synced flag, so both apply the same motion. Vertical speed
        // is replaced with 0.25, not added to, and x and z are kept.
        if (this.isClimbing()) {
            Vec3 vel = this.getDeltaMovement();
            this.setDeltaMovement(vel.x, 0.25D, vel.z);
        }
    }

    @Override
    public boolean onClimbable() {
        return this.isClimbing();
    }

    // === Ride Controllers: Free Look and Mouse-Based Movement ===
    @Override
    protected void tickRidden(Player player, Vec3 movementInput) {
        super.tickRidden(player, movementInput);
        // The rider's yaw is copied and the rider's pitch halved; 40 becomes 20. The three yaw
        // fields are then set to that same yaw.
        this.setRot(player.getYRot(), player.getXRot() * 0.5F);
        this.yRotO = this.getYRot();
        this.yBodyRot = this.getYRot();
        this.yHeadRot = this.getYRot();
        this.setSpeed((float) this.getAttributeValue(Attributes.MOVEMENT_SPEED));
    }

    @Override
    protected Vec3 getRiddenInput(Player player, Vec3 movementInput) {
        // Sideways input is halved, forward input is kept and vertical is zero. An input of (1, 0,
        // 1) gives (0.5, 0, 1).
        return new Vec3(player.xxa * 0.5F, 0.0D, player.zza);
    }

    public EntityGetter ownableLevel() {
        return super.level();
    }

    // === Custom Goals for Rat-Specific AI ===

    // Follow Owner (for tamed rats)
    static class FollowOwnerGoal extends Goal {
        private final GiantRatEntity rat;
        private Player owner;
        private final double speedModifier;
        private final float stopDistance, startDistance;
        private int timeToRecalcPath;

        /**
         * Starts only when tamed, the owner resolves and the rat is not isVehicle, at least
         * startDist away. It continues while farther than stopDist. Both checks compare squared
         * distances, so a startDist of 10 checks against 100.
         */
        public FollowOwnerGoal(GiantRatEntity rat, double speed, float startDist, float stopDist) {
            this.rat = rat;
            this.speedModifier = speed;
            this.startDistance = startDist;
            this.stopDistance = stopDist;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            if (!rat.isTamed()) return false;
            if (rat.getOwnerUUID() == null) return false;
            Player player = rat.level().getPlayerByUUID(rat.getOwnerUUID());
            if (player == null) return false;
            if (rat.isVehicle()) return false;
            if (rat.distanceToSqr(player) < startDistance * startDistance) return false;
            owner = player;
            return true;
        }

        @Override
        public boolean canContinueToUse() {
            if (owner == null) return false;
            if (rat.isVehicle()) return false;
            return rat.distanceToSqr(owner) > stopDistance * stopDistance;
        }

        @Override
        public void start() {
            timeToRecalcPath = 0;
        }

        @Override
        public void stop() {
            owner = null;
            rat.getNavigation().stop();
        }

        @Override
        public void tick() {
            rat.getLookControl().setLookAt(owner, 10.0F, rat.getMaxHeadXRot());
            // start resets the counter to 0, so the first tick paths at once. After that it
            // repaths every 10 ticks.
            if (--timeToRecalcPath <= 0) {
                timeToRecalcPath = 10;
                rat.getNavigation().moveTo(owner, speedModifier);
                // 400 is a squared distance, i.e. 20 blocks. Past it the rat is moved onto the
                // owner and navigation is stopped.
                if (rat.distanceToSqr(owner) > 400.0) {
                    rat.moveTo(owner.getX(), owner.getY(), owner.getZ(), rat.getYRot(), rat.getXRot());
                    rat.getNavigation().stop();
                }
            }
        }
    }

    // If the owner is attacked, the rat will target the attacker.
    class RatOwnerHurtByTargetGoal extends TargetGoal {
        private final GiantRatEntity rat;
        private LivingEntity attacker;
        private int timestamp;

        public RatOwnerHurtByTargetGoal(GiantRatEntity rat) {
            super(rat, false);
            this.rat = rat;
            this.setFlags(EnumSet.of(Goal.Flag.TARGET));
        }

        @Override
        public boolean canUse() {
            if (rat.isTamed()) {
                LivingEntity owner = null;
                if (rat.getOwnerUUID() != null) {
                    owner = rat.level().getPlayerByUUID(rat.getOwnerUUID());
                }
                if (owner == null) return false;
                attacker = owner.getLastHurtByMob();
                int ownerTimestamp = owner.getLastHurtByMobTimestamp();
                // The value saved in start makes each new getLastHurtByMobTimestamp value trigger only
                // once.
                return ownerTimestamp != this.timestamp && this.canAttack(this.attacker, TargetingConditions.DEFAULT);
            }
            return false;
        }

        @Override
        public void start() {
            // The target is set before super.start runs.
            this.mob.setTarget(this.attacker);
            LivingEntity owner = null;
            if (rat.getOwnerUUID() != null) {
                owner = rat.level().getPlayerByUUID(rat.getOwnerUUID());
            }
            if (owner != null) {
                this.timestamp = owner.getLastHurtByMobTimestamp();
            }
            super.start();
        }
    }

    // If the owner attacks something, the rat will target that target.
    class RatOwnerHurtTargetGoal extends TargetGoal {
        private final GiantRatEntity rat;
        private LivingEntity target;
        private int timestamp;

        public RatOwnerHurtTargetGoal(GiantRatEntity rat) {
            super(rat, false);
            this.rat = rat;
            this.setFlags(EnumSet.of(Goal.Flag.TARGET));
        }

        @Override
        public boolean canUse() {
            if (rat.isTamed()) {
                LivingEntity owner = null;
                if (rat.getOwnerUUID() != null) {
                    owner = rat.level().getPlayerByUUID(rat.getOwnerUUID());
                }
                if (owner == null) return false;
                target = owner.getLastHurtMob();
                int ownerTimestamp = owner.getLastHurtMobTimestamp();
                // Same one-shot rule as above, keyed on getLastHurtMobTimestamp.
                return ownerTimestamp != this.timestamp && this.canAttack(this.target, TargetingConditions.DEFAULT);
            }
            return false;
        }

        @Override
        public void start() {
            this.mob.setTarget(this.target);
            LivingEntity owner = null;
            if (rat.getOwnerUUID() != null) {
                owner = rat.level().getPlayerByUUID(rat.getOwnerUUID());
            }
            if (owner != null) {
                this.timestamp = owner.getLastHurtMobTimestamp();
            }
            super.start();
        }
    }

    // Fetch Cheese: rats eagerly seek out cheese items lying nearby.
    class FetchCheeseGoal extends Goal {
        private final GiantRatEntity rat;
        private ItemEntity targetItem;

        public FetchCheeseGoal(GiantRatEntity rat) {
            this.rat = rat;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            // A one-in-ten roll keeps the item scan from running on every start check.
            if (this.rat.getRandom().nextInt(10) != 0) return false;
            // The box grows 8 horizontally and 3 vertically. The first match in list order is
            // taken, not the nearest.
            List<ItemEntity> list = this.rat.level().getEntitiesOfClass(
                    ItemEntity.class,
                    this.rat.getBoundingBox().inflate(8.0F, 3.0F, 8.0F),
                    item -> isCheese(item.getItem())
            );
            if (list.isEmpty()) return false;
            targetItem = list.get(0);
            return true;
        }

        @Override
        public boolean canContinueToUse() {
            return targetItem != null && targetItem.isAlive() && !targetItem.hasPickUpDelay();
        }

        @Override
        public void start() {
            this.rat.getNavigation().moveTo(targetItem, 1.2D);
        }

        @Override
        public void tick() {
            if (targetItem != null && targetItem.isAlive()) {
                rat.getLookControl().setLookAt(targetItem, 10.0F, rat.getMaxHeadXRot());
                // 4.0 is squared, so eating happens within 2 blocks. discard is called and
                // the reference cleared, so canContinueToUse ends the goal on its next check.
                if (this.rat.distanceToSqr(targetItem) < 4.0D) {
                    eatCheese(targetItem.getItem());
                    targetItem.discard();
                    targetItem = null;
                } else if (this.rat.getNavigation().isDone()) {
                    // Repaths only when isDone reports the current path done.
                    this.rat.getNavigation().moveTo(targetItem, 1.2D);
                }
            }
        }

        private boolean isCheese(ItemStack stack) {
            // Six items count, SPOILED_CHEESE included.
            return stack.is(PigMilk.PIG_CHEESE.get()) ||
                    stack.is(PigMilk.SHEEP_CHEESE.get()) ||
                    stack.is(PigMilk.GOAT_CHEESE.get()) ||
                    stack.is(PigMilk.CAMEL_CHEESE.get()) ||
                    stack.is(PigMilk.LLAMA_CHEESE.get()) ||
                    stack.is(PigMilk.SPOILED_CHEESE.get());
        }

        private void eatCheese(ItemStack stack) {
            // Heals a flat 4 whatever the cheese kind or stack count. The stack argument is not
            // read.
            rat.heal(4.0F);
            rat.playSound(SoundEvents.GENERIC_EAT, 1.0F, 1.0F);
            rat.level().broadcastEntityEvent(rat, (byte)7);
        }
    }
}
