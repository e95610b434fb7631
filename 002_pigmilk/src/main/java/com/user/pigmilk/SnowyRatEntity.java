/*
 * Defines a tameable giant rat that spawns as an adult, never pairs through the usual breeding
 * check, and tracks hunger in a server-side tick counter that meat resets. The counter drives the
 * rest of the behaviour. Once isStarving turns true after STARVATION_TIME ticks, the setTarget
 * guard on the owner lifts, the player and villager target goals start matching, and the fetch
 * goal can no longer start. mobInteract handles meat itself and passes other items to the parent,
 * while handleCheeseInteraction covers the three cheeses. Two inner goals refine behaviour:
 * RatMeleeAttackGoal with its own reach test, and FetchItemGoal, which carries dropped items back
 * to the owner.
 */
package com.user.pigmilk;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Giant White Rocky Mountain Rat - A tameable variant of the Giant Rat.
 * Cannot mate, stops being aggressive when fed, guards its owner,
 * and turns hostile if starved for too long.
 */
public class SnowyRatEntity extends GiantRatEntity {

    // Starvation Logic
    private int ticksSinceLastMeal = 0;
    /**
     * This is the value of ticksSinceLastMeal at which starvation begins. The growl and owner
     * targeting in tick need exact equality, so they fire once, while isStarving uses >= so the
     * state lasts until meat resets the counter.
     */
    private static final int STARVATION_TIME = 144000; // 2 hours (at 72000 ticks/hour)

    public SnowyRatEntity(EntityType<? extends GiantRatEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Forces adult age and returns the caller's spawn data unchanged, without calling super.
     */
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty,
            MobSpawnType reason, @Nullable SpawnGroupData spawnData) {
        // ALWAYS generate as adults
        this.setBaby(false);
        return spawnData;
    }

    /**
     * The child is tamed with this parent's owner only when one is set. canMate returns false for
     * every partner, so ordinary pairing never reaches this. SNOWY_RAT's create may return null.
     */
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        // Offspring inherits the owner and is born tamed when there is one
        SnowyRatEntity child = PigMilk.SNOWY_RAT.get().create(level);
        if (child != null) {
            // Untamed parents yield an untamed child; the child's hunger counter starts at its
            // field default of 0 rather than copying the parent's.
            if (this.getOwnerUUID() != null) {
                child.setTamed(true);
                child.setOwnerUUID(this.getOwnerUUID());
            }
        }
        return child;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the generic mob attributes and overrides health, speed, damage and movement
        // values; with 60 health, one meat meal's 8.0 heal restores about an eighth.
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 60.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.35D) // Smooth Fast Movement
                .add(Attributes.ATTACK_DAMAGE, 4.0D)
                .add(Attributes.JUMP_STRENGTH, 0.7D)
                .add(Attributes.STEP_HEIGHT, 1.0D) // Step up blocks like a dog (stairs/slabs)
                .add(Attributes.SAFE_FALL_DISTANCE, 100.0D) // Effectively invincible to fall damage
                .add(Attributes.FALL_DAMAGE_MULTIPLIER, 0.0D); // Force 0 damage
    }

    @Override
    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions,
            float scale) {
        // Seats a rider 0.2 below the top of the hitbox and 0.4 along negative z in the entity's
        // local frame.
        return new Vec3(0.0D, dimensions.height() - 0.2D, -0.4D); // Adjusting for standard rat hit box
    }

    // Never target the owner unless starving
    @Override
    public void setTarget(@javax.annotation.Nullable LivingEntity target) {
        // Only a non-null owner target is blocked, and only while fed; null still reaches super so
        // callers can clear the target. Once isStarving is true the owner passes through, which is
        // how tick aims the rat at its owner.
        if (this.isTamed() && target != null && target.getUUID().equals(this.getOwnerUUID()) && !isStarving()) {
            return;
        }
        super.setTarget(target);
    }

    @Override
    public boolean canMate(Animal otherAnimal) {
        // No partner is ever accepted, so ordinary breeding never produces offspring from this
        // rat.
        return false;
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win when goals compete: floating comes first, then the mousetrap lure and
        // melee, so fetching and following the owner run only when nothing above them is active.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new AttractedToMousetrapGoal(this, 1.4D, 16));
        this.goalSelector.addGoal(2, new RatMeleeAttackGoal(this, 1.3D, true));
        this.goalSelector.addGoal(3, new FetchItemGoal(this)); // Retrieve items!
        this.goalSelector.addGoal(4, new GiantRatEntity.FollowOwnerGoal(this, 1.3D, 10.0F, 3.0F));
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));

        // Retaliation against any attacker comes first. The player and villager predicates
        // re-check isTamed and isStarving on each scan, so for a fed tamed rat they skip every
        // candidate, while an untamed or starving rat may pick any player, not just the owner.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));

        // GUARD TARGETS: Players (unless tamed and fed)
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true,
                entity -> !isTamed() || isStarving()));

        // GUARD TARGETS: Villagers (unless tamed and fed)
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, true,
                entity -> !isTamed() || isStarving()));

        // GUARD TARGETS: Other Rats (Spare White Rats)
        this.targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(this, GiantRatEntity.class, 10, true, false,
                entity -> !(entity instanceof SnowyRatEntity)));

        // GUARD TARGETS: Cows & Sheep
        this.targetSelector.addGoal(5, new NearestAttackableTargetGoal<>(this,
                Cow.class, true));
        // Cows and sheep have no predicate, so they are hunted whether or not the rat is tamed or
        // fed.
        this.targetSelector.addGoal(6, new NearestAttackableTargetGoal<>(this,
                Sheep.class, true));
    }

    public boolean isStarving() {
        // True only for tamed rats; e.g. a rat fed at counter 0 becomes starving on its 144000th
        // tamed server tick and stays so until meat resets the counter.
        return isTamed() && ticksSinceLastMeal >= STARVATION_TIME;
    }

    @Override
    public void tick() {
        super.tick();
        // The counter runs on the server only and pauses while untamed. It is incremented before
        // the check so that on the trigger tick isStarving is already true and the setTarget guard
        // lets the owner through.
        if (!this.level().isClientSide && isTamed()) {
            ticksSinceLastMeal++;
            // Become hostile if starving (Angry Now)
            if (ticksSinceLastMeal == STARVATION_TIME) {
                // If the owner is not in this level, the player lookup gives null and the target
                // is simply cleared; the growl still plays.
                this.setTarget(this.level().getPlayerByUUID(this.getOwnerUUID()));
                this.playSound(SoundEvents.WOLF_GROWL, 1.0f, 0.5f);
            }
        }
    }

    // ========== CHEESE HANDLING ==========

    @Override
    protected boolean handleCheeseInteraction(ItemStack stack, Player player) {
        // Goat Cheese - Age up or Heal
        if (stack.is(PigMilk.GOAT_CHEESE.get())) {
            // Returns true when a cheese was used, on both sides under the same conditions, while
            // only the server changes state. Goat cheese on a baby skips a tenth of its remaining
            // growth: an age of -24000 gives 120 seconds, which is 2400 ticks.
            if (isBaby()) {
                if (!this.level().isClientSide) {
                    this.ageUp(getSpeedUpSecondsWhenFeeding(-this.getAge()), true);
                    if (!player.getAbilities().instabuild) {
                        stack.shrink(1);
                    }
                    this.level().broadcastEntityEvent(this, (byte) 7); // Hearts
                }
                return true;
            } else if (isTamed() && this.getHealth() < this.getMaxHealth()) {
                if (!this.level().isClientSide) {
                    // Adults take goat cheese only when tamed and hurt; otherwise the stack falls
                    // through the other checks and the method returns false.
                    this.heal(6.0F);
                    if (!player.getAbilities().instabuild) {
                        stack.shrink(1);
                    }
                    this.level().broadcastEntityEvent(this, (byte) 7); // Hearts
                }
                return true;
            }
        }

        // Sheep Cheese - Enter Love Mode
        if (stack.is(PigMilk.SHEEP_CHEESE.get())) {
            // Needs an adult with no breeding cooldown (age exactly 0) that is not already in
            // love; creative players keep the cheese.
            if (!isBaby() && this.getAge() == 0 && !this.isInLove()) {
                if (!this.level().isClientSide) {
                    this.setInLove(player);
                    if (!player.getAbilities().instabuild) {
                        stack.shrink(1);
                    }
                }
                return true;
            }
        }

        // Llama Cheese - Tame (33% Chance)
        if (stack.is(PigMilk.LLAMA_CHEESE.get())) {
            if (!isTamed()) {
                if (!this.level().isClientSide) {
                    // nextInt(3) yields 0, 1 or 2, so one value in three tames; the cheese is used
                    // up whether or not it works.
                    boolean success = this.random.nextInt(3) == 0; // 33% chance

                    if (success) {
                        this.setTamed(true);
                        this.setOwnerUUID(player.getUUID());
                        this.tameWithName(player);
                        // An untamed rat may be chasing this very player, and the setTarget guard
                        // only blocks new owner targets, so the current one is cleared here.
                        this.setTarget(null); // Stop attacking
                        this.ticksSinceLastMeal = 0; // Reset hunger
                        this.level().broadcastEntityEvent(this, (byte) 7); // Hearts
                    } else {
                        this.level().broadcastEntityEvent(this, (byte) 6); // Smoke
                    }

                    if (!player.getAbilities().instabuild) {
                        stack.shrink(1);
                    }
                }
                return true;
            }
        }

        return false;
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // Meat is accepted when the rat is tamed and either hurt or at least one tick past its
        // last meal.
        if (isMeat(stack) && isTamed() && (this.getHealth() < this.getMaxHealth() || ticksSinceLastMeal > 0)) {
            if (!this.level().isClientSide) {
                this.heal(8.0F);
                this.ticksSinceLastMeal = 0; // FULL STOMACH

                // Stop attacking whoever fed us
                if (this.getTarget() == player) {
                    // Only the feeder is dropped as a target. With the counter reset, the player
                    // and villager predicates stop matching on their next scan.
                    this.setTarget(null);
                }

                if (!player.getAbilities().instabuild) {
                    stack.shrink(1);
                }
                this.level().broadcastEntityEvent(this, (byte) 7); // Hearts
                this.playSound(SoundEvents.GENERIC_EAT, 1.0f, 1.0f);
            }
            // sidedSuccess gives SUCCESS on the client and CONSUME on the server.
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        }

        // Any other item, or meat offered to an untamed rat, goes to the parent's handling.
        return super.mobInteract(player, hand);
    }

    private boolean isMeat(ItemStack stack) {
        // Checks eight exact items; fish and rabbit are not counted as meat.
        return stack.is(Items.BEEF) || stack.is(Items.COOKED_BEEF) ||
                stack.is(Items.MUTTON) || stack.is(Items.COOKED_MUTTON) ||
                stack.is(Items.PORKCHOP) || stack.is(Items.COOKED_PORKCHOP) ||
                stack.is(Items.CHICKEN) || stack.is(Items.COOKED_CHICKEN);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("TicksSinceLastMeal", ticksSinceLastMeal);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A tag saved without this key reads back as 0, so such a rat loads fully fed.
        this.ticksSinceLastMeal = tag.getInt("TicksSinceLastMeal");
    }

    @Override
    public float getVoicePitch() {
        // Halving the parent's pitch drops the voice by an octave.
        return super.getVoicePitch() * 0.5f; // Deep
    }

    // Custom Melee Goal
    class RatMeleeAttackGoal extends MeleeAttackGoal {
        public RatMeleeAttackGoal(SnowyRatEntity rat, double speed, boolean following) {
            super(rat, speed, following);
        }

        @Override
        protected void checkAndPerformAttack(LivingEntity target) {
            // Attacks at most once per cooldown, since canPerformAttack requires isTimeToAttack
            // and the reset restarts the wait before the swing.
            if (this.canPerformAttack(target)) {
                this.resetAttackCooldown();
                this.mob.swing(InteractionHand.MAIN_HAND);
                this.mob.doHurtTarget(target);
            }
        }

        @Override
        protected boolean canPerformAttack(LivingEntity target) {
            // Reach grows with the square of the rat's width. For a width of 1.0 against a target
            // 0.6 wide, the limit is 4.0 + 0.6 + 2.5 = 7.1 squared blocks, about 2.66 blocks
            // between centres.
            return this.isTimeToAttack() &&
                    this.mob.distanceToSqr(target) < this.mob.getBbWidth() * 2.0F * this.mob.getBbWidth() * 2.0F
                            + target.getBbWidth() + 2.5;
        }
    }

    // Item Retrieval Goal (throw a stick!)
    class FetchItemGoal extends Goal {
        private final SnowyRatEntity rat;
        /**
         * Item entity chosen in canUse; set to null once picked up.
         */
        private ItemEntity targetItem;
        private boolean isCarryingItem = false;
        /**
         * Stack held in the main hand between pickup and hand-over; with isCarryingItem it keeps
         * the goal running after targetItem is gone.
         */
        private ItemStack carriedItem = ItemStack.EMPTY;

        public FetchItemGoal(SnowyRatEntity rat) {
            this.rat = rat;
            // MOVE and LOOK make this goal yield to higher-priority goals that steer the rat, such
            // as melee at priority 2.
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            // Only a tamed rat with an owner, not starving, and winning a one-in-ten roll per call
            // scans for items, which keeps the entity search off most ticks.
            if (!rat.isTamed() || rat.getOwnerUUID() == null)
                return false;
            if (rat.isStarving())
                return false; // Too hungry to play fetch

            // Only check occasionally (1 in 10 chance per tick when idle)
            if (rat.getRandom().nextInt(10) != 0)
                return false;

            // The box reaches 16 blocks beyond the hitbox on every axis. Any item entity counts,
            // and list order rather than distance decides which one is taken.
            List<ItemEntity> items = rat.level().getEntitiesOfClass(ItemEntity.class,
                    rat.getBoundingBox().inflate(16, 16, 16));
            if (items.isEmpty())
                return false;

            // Take the first item found
            this.targetItem = items.get(0);
            return true;
        }

        @Override
        public boolean canContinueToUse() {
            // Keeps running while the chosen item exists or a stack is held, so dropping
            // targetItem after pickup does not end the return trip.
            return (targetItem != null && targetItem.isAlive()) || isCarryingItem;
        }

        @Override
        public void start() {
            // A stack still carried from a run that was cut short is dropped, not lost.
            rat.spawnAtLocation(carriedItem);
            isCarryingItem = false;
            carriedItem = ItemStack.EMPTY;
            // Starting clears the main hand, whose carried stack was dropped above.
            rat.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        }

        @Override
        public void tick() {
            if (!isCarryingItem) {
                // Phase 1: Go to item
                if (targetItem != null && targetItem.isAlive()) {
                    rat.getLookControl().setLookAt(targetItem, 10.0F, rat.getMaxHeadXRot());
                    // Look and path are re-issued each tick so they track the item if it moves.
                    rat.getNavigation().moveTo(targetItem, 1.2);

                    // JUMP if item is above rat
                    if (Math.abs(rat.getX() - targetItem.getX()) < 2.5 && Math.abs(rat.getZ() - targetItem.getZ()) < 2.5
                            && targetItem.getY() > rat.getY()) {
                        // e.g. an item 1 block away on x and z and higher up triggers a jump; 3
                        // blocks away on x does not.
                        rat.getJumpControl().jump();
                    }

                    // Pickup reach is 1.5 blocks sideways and 1 vertically beyond the rat's box.
                    // The stack is copied before the entity is discarded, so the held stack
                    // outlives the removed entity.
                    if (rat.getBoundingBox().inflate(1.5, 1.0, 1.5).intersects(targetItem.getBoundingBox())) {
                        // Pick it up
                        carriedItem = targetItem.getItem().copy();
                        rat.setItemSlot(EquipmentSlot.MAINHAND, carriedItem);
                        targetItem.discard(); // Remove entity
                        targetItem = null;
                        isCarryingItem = true;
                    }
                }
            } else {
                // Phase 2: Return to player
                Player owner = rat.level().getPlayerByUUID(rat.getOwnerUUID());
                // The owner must be loaded in this level; hand-over reach is 2 blocks sideways, a
                // little wider than pickup.
                if (owner != null) {
                    rat.getLookControl().setLookAt(owner, 10.0F, rat.getMaxHeadXRot());
                    rat.getNavigation().moveTo(owner, 1.2);

                    // JUMP if player above rat
                    if (Math.abs(rat.getX() - owner.getX()) < 2.5 && Math.abs(rat.getZ() - owner.getZ()) < 2.5
                            && owner.getY() > rat.getY()) {
                        rat.getJumpControl().jump();
                    }

                    if (rat.getBoundingBox().inflate(2.0, 1.0, 2.0).intersects(owner.getBoundingBox())) {
                        // Give back
                        if (!owner.getInventory().add(carriedItem)) {
                            // A stack the inventory cannot take is dropped at the owner rather
                            // than kept by the rat.
                            owner.drop(carriedItem, false);
                        }
                        rat.playSound(SoundEvents.ITEM_PICKUP, 0.2f, 1.0f);
                        isCarryingItem = false;
                        carriedItem = ItemStack.EMPTY;
                        // Clearing both fields and the hand makes canContinueToUse return false,
                        // ending the goal.
                        rat.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
                    }
                } else {
                    // Owner disconnected? Drop it
                    rat.spawnAtLocation(carriedItem);
                    // Without a reachable owner the stack goes on the ground at the rat, and the
                    // goal ends the same way.
                    isCarryingItem = false;
                    carriedItem = ItemStack.EMPTY;
                    rat.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
                }
            }
        }
    }
}
