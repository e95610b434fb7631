/*
 * Defines a golem mob that runs a milking chore loop on the server: it takes an empty bucket from
 * a nearby chest or barrel, walks to a milkable animal, fills the bucket with a milk item chosen
 * by the animal's type, and stores the result in a chest or hands it to a nearby player. With
 * nothing to milk, it can instead fetch food from a chest and breed animals. Each chore is a Goal
 * subclass that reads and writes shared state on the entity, chiefly the held stack, the bound
 * chest position and synced pose flags. findNearbyChest picks and binds the chest for every trip.
 * A mold counter advances every server tick; at its last stage the chores stop and the golem turns
 * hostile and burns in sunlight until a player feeds it goat milk.
 */
package com.user.pigmilk;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.AbstractGolem;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Goals and the chore logic run on the logical server, and aiStep returns early on the client, so
 * clients learn of state changes only through the synced data fields declared next.
 */
public class CheeseGolemEntity extends AbstractGolem {

    /**
     * These five values are registered with SynchedEntityData, so client copies of the entity
     * receive every server-side change. Server goals read and write them only through the accessor
     * methods further down.
     */
    private static final EntityDataAccessor<ItemStack>  HELD_BUCKET        = SynchedEntityData.defineId(CheeseGolemEntity.class, EntityDataSerializers.ITEM_STACK);
    private static final EntityDataAccessor<Boolean>    IS_LAYING_DOWN     = SynchedEntityData.defineId(CheeseGolemEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean>    IS_INTERACTING_CHEST = SynchedEntityData.defineId(CheeseGolemEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Holds 0 to 3. The setter clamps the value, and aiStep and readAdditionalSaveData recompute
     * it from moldTicks, so the stage is a cached view of that counter.
     */
    private static final EntityDataAccessor<Integer>    MOLD_STAGE         = SynchedEntityData.defineId(CheeseGolemEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean>    IS_RUNNING         = SynchedEntityData.defineId(CheeseGolemEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Chest or barrel that findNearbyChest tries first. It is set by a successful scan and by
     * every completed chest exchange, and it is cleared when it fails the check for the current
     * search mode. WaitForChestGoal treats null as "no chest right now".
     */
    private BlockPos boundChestPos  = null;
    /**
     * Counts server ticks with nothing held. At 340 or more, FetchBucketFromChestGoal may search
     * for a bucket even when no reachable animal is in view. Lying down ends by jumping this
     * counter straight to 340.
     */
    private int idleNoBucketTicks   = 0;
    /**
     * Counted down once per tick in aiStep; reaching zero clears the synced chest-interaction
     * flag.
     */
    private int chestInteractTicks  = 0;
    /**
     * Age counter that grows by one each server tick the entity is ticked. Goat milk resets it to
     * zero.
     */
    private long moldTicks          = 0L;
    /**
     * Ticks left during which cheese is refused; counts down in aiStep.
     */
    private int satietyTicks        = 0;

    /**
     * Last chest any scan bound to. Unlike boundChestPos, a failed mode check does not clear it,
     * so WaitForChestGoal can walk back to where a chest used to be.
     */
    public BlockPos lastKnownChestPos = null;
    /**
     * Animal whose food FETCH_FOOD searches look for. Besides feeding isValidChest, a non-null
     * value makes hasActiveTask report the golem busy.
     */
    public Animal targetAnimalForFood = null;
    
    /**
     * Static, so one map is shared by every golem. It maps a chest position to the entity ids of
     * golems that currently hold that chest's lid open, so only the last one to leave plays the
     * close event.
     */
    private static final Map<BlockPos, Set<Integer>> CHEST_USERS = new HashMap<>();

    /**
     * Backed by a set, so registering the same id twice keeps a single entry.
     */
    static void registerChestUser(BlockPos pos, int entityId) {
        CHEST_USERS.computeIfAbsent(pos, k -> new java.util.HashSet<>()).add(entityId);
    }

    /**
     * Removes the position's entry once its set empties, so the map keeps no stale keys; an
     * unknown position is ignored.
     */
    static void unregisterChestUser(BlockPos pos, int entityId) {
        Set<Integer> users = CHEST_USERS.get(pos);
        if (users != null) {
            users.remove(entityId);
            if (users.isEmpty()) {
                CHEST_USERS.remove(pos);
            }
        }
    }

    /**
     * True when nobody else is recorded at the position. Example: users {5, 9} with id 5 gives
     * false, users {5} gives true, and no entry at all also gives true.
     */
    static boolean isLastChestUser(BlockPos pos, int entityId) {
        Set<Integer> users = CHEST_USERS.get(pos);
        if (users == null || users.isEmpty()) return true;
        return users.size() == 1 && users.contains(entityId);
    }

    /**
     * At 20 ticks per second and 24000 ticks per game day, these thresholds are 7, 10 and 15 game
     * days of continuous ticking. Ticks pass only while the entity is loaded and ticking.
     */
    private static final long MOLD_STAGE_1_TICKS = 168_000L;
    private static final long MOLD_STAGE_2_TICKS = 240_000L;
    private static final long MOLD_STAGE_3_TICKS = 360_000L;

    /**
     * A malus of 0 lets the pathfinder treat open and closed wooden doors as free ground. A malus
     * of -1 marks iron doors, fences and water as impassable, so paths avoid them.
     */
    public CheeseGolemEntity(EntityType<? extends AbstractGolem> entityType, Level level) {
        super(entityType, level);
        this.setPathfindingMalus(PathType.DOOR_OPEN, 0.0f);
        this.setPathfindingMalus(PathType.DOOR_WOOD_CLOSED, 0.0f);
        this.setPathfindingMalus(PathType.DOOR_IRON_CLOSED, -1.0f);
        this.setPathfindingMalus(PathType.FENCE, -1.0f);
        this.setPathfindingMalus(PathType.WATER, -1.0f);
    }

    /**
     * Base mob attributes plus 20 health, 0.28 movement speed and 6 attack damage. The 64-block
     * follow range covers the 32-block animal and chest searches the goals perform.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0)
                .add(Attributes.MOVEMENT_SPEED, 0.28)
                .add(Attributes.FOLLOW_RANGE, 64.0)
                .add(Attributes.ATTACK_DAMAGE, 6.0);
    }

    /**
     * Lets paths lead through wooden doors and swim at the surface. The doors themselves are
     * opened by handleSmartDoors, not by a door goal.
     */
    @Override
    protected PathNavigation createNavigation(Level level) {
        GroundPathNavigation nav = new GroundPathNavigation(this, level);
        nav.setCanOpenDoors(true);
        nav.setCanPassDoors(true);
        nav.setCanFloat(true);
        return nav;
    }

    /**
     * Defaults: nothing held, standing, not at a chest, mold stage 0 and not running.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(HELD_BUCKET, ItemStack.EMPTY);
        builder.define(IS_LAYING_DOWN, false);
        builder.define(IS_INTERACTING_CHEST, false);
        builder.define(MOLD_STAGE, 0);
        builder.define(IS_RUNNING, false);
    }

    /**
     * Returns the stored synced stack itself. FeedAnimalGoal shrinks this object in place when
     * feeding, which changes the held item directly.
     */
    public ItemStack getHeldBucket() { return this.entityData.get(HELD_BUCKET); }
    /**
     * Mirrors the stack into the main hand as well. A non-empty stack also makes the golem stand
     * up and resets the idle counter; setting EMPTY changes neither.
     */
    public void setHeldBucket(ItemStack stack) {
        this.entityData.set(HELD_BUCKET, stack);
        this.setItemInHand(InteractionHand.MAIN_HAND, stack);
        if (!stack.isEmpty()) { this.setLayingDown(false); this.idleNoBucketTicks = 0; }
    }

    public boolean isLayingDown()  { return this.entityData.get(IS_LAYING_DOWN); }
    public void setLayingDown(boolean v) { this.entityData.set(IS_LAYING_DOWN, v); }
    public boolean isInteractingChest() { return this.entityData.get(IS_INTERACTING_CHEST); }
    public void setInteractingChest(boolean v) { this.entityData.set(IS_INTERACTING_CHEST, v); }
    public int getMoldStage() { return this.entityData.get(MOLD_STAGE); }
    /**
     * Clamped into 0..3, so setMoldStage(5) stores 3 and setMoldStage(-1) stores 0.
     */
    public void setMoldStage(int stage) { this.entityData.set(MOLD_STAGE, Math.max(0, Math.min(3, stage))); }
    public boolean isRunning() { return this.entityData.get(IS_RUNNING); }
    public void setRunning(boolean v) { this.entityData.set(IS_RUNNING, v); }

    public BlockPos getBoundChestPos()               { return this.boundChestPos; }
    public void setBoundChestPos(BlockPos pos)       { this.boundChestPos = pos; }
    public long getMoldTicks()                       { return this.moldTicks; }

    /**
     * Each chest position is written as three ints, and only when it is set. The held stack uses
     * the registry-aware item codec. The mold stage is not written, because loading derives it
     * from MoldTicks.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        if (boundChestPos != null) {
            compound.putInt("BoundChestX", boundChestPos.getX());
            compound.putInt("BoundChestY", boundChestPos.getY());
            compound.putInt("BoundChestZ", boundChestPos.getZ());
        }
        ItemStack held = getHeldBucket();
        if (!held.isEmpty()) {
            compound.put("HeldBucket", held.save(registryAccess()));
        }
        if (lastKnownChestPos != null) {
            compound.putInt("LastChestX", lastKnownChestPos.getX());
            compound.putInt("LastChestY", lastKnownChestPos.getY());
            compound.putInt("LastChestZ", lastKnownChestPos.getZ());
        }
        compound.putLong("MoldTicks", moldTicks);
        compound.putInt("SatietyTicks", satietyTicks);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        if (compound.contains("BoundChestX")) {
            this.boundChestPos = new BlockPos(compound.getInt("BoundChestX"), compound.getInt("BoundChestY"), compound.getInt("BoundChestZ"));
        }
        if (compound.contains("HeldBucket")) {
            ItemStack.parse(registryAccess(), compound.getCompound("HeldBucket")).ifPresent(this::setHeldBucket);
        }
        if (compound.contains("LastChestX")) {
            this.lastKnownChestPos = new BlockPos(compound.getInt("LastChestX"), compound.getInt("LastChestY"), compound.getInt("LastChestZ"));
        }
        this.moldTicks = compound.getLong("MoldTicks");
        this.satietyTicks = compound.getInt("SatietyTicks");
        this.setMoldStage(calculateMoldStage());
    }

    /**
     * Checks the highest threshold first. Example: moldTicks 250000 is below 360000 but at least
     * 240000, so the stage is 2.
     */
    private int calculateMoldStage() {
        if (moldTicks >= MOLD_STAGE_3_TICKS) return 3;
        if (moldTicks >= MOLD_STAGE_2_TICKS) return 2;
        if (moldTicks >= MOLD_STAGE_1_TICKS) return 1;
        return 0;
    }

    @Override
    public void aiStep() {
        super.aiStep();

        // Everything below changes shared or synced state, so it runs on the server only.
        if (level().isClientSide) return;

        // Door handling runs before the chore counters each tick; it closes doors opened earlier
        // and opens new ones on the current path.
        handleSmartDoors();

        if (chestInteractTicks > 0) {
            chestInteractTicks--;
            if (chestInteractTicks == 0)
                setInteractingChest(false);
        }

        // Holding anything, even food, counts as not idle and also cancels lying down.
        if (getHeldBucket().isEmpty()) {
            idleNoBucketTicks++;
        } else {
            idleNoBucketTicks = 0;
            if (isLayingDown()) setLayingDown(false);
        }

        // tickCount counts from the entity's creation, so lying down lasts until the next multiple
        // of 100: a golem that lies down at tick 1250 stands at 1300. Setting the idle counter to
        // 340 meets FetchBucketFromChestGoal's timeout at once, so the next poll of that goal
        // searches for a bucket again.
        if (isLayingDown()) {
            if (tickCount % 100 == 0) {
                setLayingDown(false);
                idleNoBucketTicks = 340;
            }
            // While lying down: two sounds every second, another every two seconds, and splash
            // particles every 5 ticks.
            if (tickCount % 20 == 0) {
                this.level().playSound(null, this.getX(), this.getY(), this.getZ(), 
                        SoundEvents.SLIME_SQUISH, SoundSource.NEUTRAL, 1.5F, 1.8F);
                this.level().playSound(null, this.getX(), this.getY(), this.getZ(), 
                        SoundEvents.GHAST_WARN, SoundSource.NEUTRAL, 0.4F, 1.9F);
            }
            if (tickCount % 40 == 0) {
                this.level().playSound(null, this.getX(), this.getY(), this.getZ(), 
                        SoundEvents.PANDA_SNEEZE, SoundSource.NEUTRAL, 1.2F, 2.0F);
            }
            if (level() instanceof ServerLevel serverLevel && tickCount % 5 == 0) {
                serverLevel.sendParticles(ParticleTypes.SPLASH,
                        getX(), getY() + 0.3, getZ(), 3, 0.2, 0.1, 0.2, 0.1);
            }
        }

        // Extra squish every 8 ticks while DepositMilkGoal has the running flag set.
        if (isRunning() && tickCount % 8 == 0) {
            this.level().playSound(null, this.getX(), this.getY(), this.getZ(), 
                    SoundEvents.SLIME_SQUISH_SMALL, SoundSource.NEUTRAL, 0.4F, 1.6F);
        }

        // The stage is recomputed every tick but written to synced data only when it differs.
        moldTicks++;
        int newStage = calculateMoldStage();
        if (newStage != getMoldStage()) {
            setMoldStage(newStage);
        }

        // Fully moldy golems take 2 fire damage every 10 ticks while their block can see the sky
        // during daytime, with smoke, lava particles and a hiss.
        if (getMoldStage() >= 3) {
            boolean inDirectSunlight = level().canSeeSky(blockPosition()) && level().isDay();
            if (inDirectSunlight && tickCount % 10 == 0) {
                this.hurt(this.damageSources().onFire(), 2.0f);
                if (level() instanceof ServerLevel serverLevel) {
                    serverLevel.sendParticles(ParticleTypes.LARGE_SMOKE,
                            getX(), getY() + 0.5, getZ(), 8, 0.3, 0.5, 0.3, 0.02);
                    serverLevel.sendParticles(ParticleTypes.LAVA,
                            getX(), getY() + 0.2, getZ(), 3, 0.3, 0.2, 0.3, 0.01);
                }
                this.level().playSound(null, this.getX(), this.getY(), this.getZ(), 
                        SoundEvents.FIRE_EXTINGUISH, SoundSource.NEUTRAL, 0.6F, 0.5F);
            }
        }

        // Water deals 1 drowning damage every 20 ticks; FleeWaterGoal at priority 0 is what moves
        // the golem out.
        if (this.isInWater()) {
            if (tickCount % 20 == 0) {
                this.hurt(this.damageSources().drown(), 1.0f);
                this.level().playSound(null, this.getX(), this.getY(), this.getZ(), 
                        SoundEvents.FIRE_EXTINGUISH, SoundSource.NEUTRAL, 0.8F, 1.2F);
            }
            if (level() instanceof ServerLevel serverLevel && tickCount % 5 == 0) {
                serverLevel.sendParticles(ParticleTypes.CLOUD,
                        getX(), getY() + 0.5, getZ(), 4, 0.3, 0.3, 0.3, 0.05);
            }
        }
        
        // Example: the 1200 ticks set by eating cheese drain to zero after one minute, after which
        // cheese is accepted again.
        if (satietyTicks > 0) satietyTicks--;
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FleeWaterGoal(this));
        // Attacks only once fully moldy
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.2, false) {
            @Override
            public boolean canUse() {
                return CheeseGolemEntity.this.getMoldStage() >= 3 && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return CheeseGolemEntity.this.getMoldStage() >= 3 && super.canContinueToUse();
            }
        });
        // Carrying milk outranks every other chore, and it moves at 1.45 speed instead of 1.0.
        this.goalSelector.addGoal(2, new DepositMilkGoal(this, 1.45));
        this.goalSelector.addGoal(3, new GivePlayerGoal(this, 1.0));
        this.goalSelector.addGoal(4, new FetchBucketFromChestGoal(this, 1.0));
        this.goalSelector.addGoal(5, new MilkAnimalGoal(this, 1.0));
        this.goalSelector.addGoal(6, new FeedAnimalGoal(this, 1.0));
        this.goalSelector.addGoal(7, new ReturnEmptyBucketGoal(this, 1.0));
        this.goalSelector.addGoal(8, new WaitForChestGoal(this));
        this.goalSelector.addGoal(7, new GolemWanderGoal(this, 0.8));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 6.0f));
        this.goalSelector.addGoal(9, new GolemRandomLookAroundGoal(this));
        // Targets the nearest player only once fully moldy; stage 3 is also required to keep the
        // target.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<Player>(this, Player.class, true) {
            @Override
            public boolean canUse() {
                return CheeseGolemEntity.this.getMoldStage() >= 3 && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return CheeseGolemEntity.this.getMoldStage() >= 3 && super.canContinueToUse();
            }
        });
    }

    /**
     * While in water, this goal lifts the golem and re-aims at the nearest dry standing spot every
     * tick. After leaving the water it keeps walking until that path finishes, so the golem does
     * not stop right at the edge.
     */
    class FleeWaterGoal extends Goal {
        private final CheeseGolemEntity golem;
        private BlockPos fleeTarget;

        FleeWaterGoal(CheeseGolemEntity golem) {
            this.golem = golem;
            this.setFlags(java.util.EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean canUse() { return golem.isInWater(); }

        @Override
        public void start() {
            // A null result, meaning no dry spot nearby, still lets the goal run; tick keeps
            // pushing upward and retries the search.
            fleeTarget = findDryLand();
            if (fleeTarget != null) {
                golem.getNavigation().moveTo(fleeTarget.getX() + 0.5, fleeTarget.getY(), fleeTarget.getZ() + 0.5, 1.5);
            }
            this.golem.playSound(SoundEvents.SLIME_SQUISH, 1.0F, 2.0F);
        }

        @Override
        public boolean canContinueToUse() {
            // Continues while wet, or while a dry target exists and navigation has not finished.
            return golem.isInWater() || (fleeTarget != null && !golem.getNavigation().isDone());
        }

        @Override
        public void tick() {
            if (golem.isInWater()) {
                Vec3 motion = golem.getDeltaMovement();
                // Vertical speed is forced to 0.35 each tick, keeping the body rising toward the
                // surface while the horizontal motion is kept.
                golem.setDeltaMovement(motion.x, 0.35, motion.z);
                fleeTarget = findDryLand();
                if (fleeTarget != null) {
                    golem.getNavigation().moveTo(fleeTarget.getX() + 0.5, fleeTarget.getY(), fleeTarget.getZ() + 0.5, 1.5);
                }
            }
        }

        /**
         * Scans a 17 by 17 area over heights -2 to +3, which is 1734 cells. A cell qualifies when
         * it is air, holds no fluid, has a solid block below, and has no fluid in any of its 3 by
         * 3 horizontal neighbours at the same height. The nearest by squared distance wins: a cell
         * 3 east and 1 up scores 10. Ties keep the first cell found in loop order, and the method
         * returns null when no cell qualifies.
         */
        private BlockPos findDryLand() {
            BlockPos pos = golem.blockPosition();
            BlockPos bestLand = null;
            double bestDist = Double.MAX_VALUE;
            
            for (int dx = -8; dx <= 8; dx++) {
                for (int dz = -8; dz <= 8; dz++) {
                    for (int dy = -2; dy <= 3; dy++) {
                        BlockPos check = pos.offset(dx, dy, dz);
                        if (golem.level().getBlockState(check).getFluidState().isEmpty() &&
                            golem.level().getBlockState(check).isAir() &&
                            golem.level().getBlockState(check.below()).isSolid()) {
                            
                            boolean nearWater = false;
                            for (int wx = -1; wx <= 1; wx++) {
                                for (int wz = -1; wz <= 1; wz++) {
                                    if (!golem.level().getBlockState(check.offset(wx, 0, wz)).getFluidState().isEmpty()) {
                                        nearWater = true;
                                    }
                                }
                            }
                            
                            if (!nearWater) {
                                double dist = pos.distSqr(check);
                                if (dist < bestDist) {
                                    bestDist = dist;
                                    bestLand = check;
                                }
                            }
                        }
                    }
                }
            }
            return bestLand;
        }
    }

    /**
     * Walks a plain empty bucket to the nearest milkable animal and swaps the bucket for that
     * animal's milk item within 2 blocks. canUse and tick run the same selection, so a lost target
     * is replaced without stopping the goal.
     */
    class MilkAnimalGoal extends Goal {
        private final CheeseGolemEntity golem;
        private final double speedModifier;
        private Animal targetAnimal;

        MilkAnimalGoal(CheeseGolemEntity golem, double speedModifier) {
            this.golem = golem;
            this.speedModifier = speedModifier;
            this.setFlags(java.util.EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            if (golem.getMoldStage() >= 3) return false;
            if (!golem.getHeldBucket().is(Items.BUCKET)) return false;
            List<Animal> animals = golem.level().getEntitiesOfClass(
                    Animal.class, golem.getBoundingBox().inflate(32.0), golem::canMilkAnimal);
            if (animals.isEmpty()) return false;
            
            // Filter animals by line of sight
            List<Animal> inside = new ArrayList<>();
            List<Animal> outside = new ArrayList<>();
            for (Animal a : animals) {
                if (golem.hasLineOfSight(a)) {
                    if (!golem.isSeparatedByFenceOrWall(a)) {
                        inside.add(a);
                    } else if (golem.canReachEntity(a)) {
                        outside.add(a);
                    }
                }
            }
            // Animals in view with no fence, wall, gate, door or motion-blocking block in between
            // are preferred. Ones behind such a separator count only when a path ends within 2.5
            // blocks of them. If any animal is in the first group, the second is ignored: a cow in
            // the open 20 blocks away beats a pig 3 blocks away behind a fence.
            List<Animal> pool = !inside.isEmpty() ? inside : outside;
            
            if (pool.isEmpty()) return false;
            
            pool.sort(Comparator.comparingDouble(a -> a.distanceToSqr(golem)));
            targetAnimal = pool.get(0);
            return true;
        }

        @Override
        public boolean canContinueToUse() {
            // Ends when the bucket is no longer a plain bucket (for example after filling), the
            // target dies or becomes unmilkable, or navigation reports done.
            return targetAnimal != null
                    && targetAnimal.isAlive()
                    && golem.canMilkAnimal(targetAnimal)
                    && golem.getHeldBucket().is(Items.BUCKET)
                    && !golem.getNavigation().isDone();
        }

        @Override
        public void start() {
            golem.setLayingDown(false);
            if (targetAnimal != null) {
                golem.getNavigation().moveTo(targetAnimal, speedModifier);
            }
        }

        @Override
        public void tick() {
            // The target was lost or milked, so the whole selection from canUse is repeated; if
            // nothing qualifies, this tick does nothing more.
            if (targetAnimal == null || !targetAnimal.isAlive() || !golem.canMilkAnimal(targetAnimal)) {
                this.targetAnimal = null;
                List<Animal> animals = golem.level().getEntitiesOfClass(
                        Animal.class, golem.getBoundingBox().inflate(32.0), golem::canMilkAnimal);
                if (!animals.isEmpty()) {
                    List<Animal> inside = new ArrayList<>();
                    List<Animal> outside = new ArrayList<>();
                    for (Animal a : animals) {
                        if (golem.hasLineOfSight(a)) {
                            if (!golem.isSeparatedByFenceOrWall(a)) {
                                inside.add(a);
                            } else if (golem.canReachEntity(a)) {
                                outside.add(a);
                            }
                        }
                    }
                    List<Animal> pool = !inside.isEmpty() ? inside : outside;
                    if (!pool.isEmpty()) {
                        pool.sort(Comparator.comparingDouble(a -> a.distanceToSqr(golem)));
                        this.targetAnimal = pool.get(0);
                        golem.getNavigation().moveTo(targetAnimal, speedModifier);
                    }
                }
                if (targetAnimal == null) return;
            }

            golem.getLookControl().setLookAt(targetAnimal, 30.0f, 30.0f);
            // moveTo is re-issued each tick so the path follows an animal that wanders.
            golem.getNavigation().moveTo(targetAnimal, speedModifier);

            // Squared distance below 4 means closer than 2 blocks.
            if (golem.distanceToSqr(targetAnimal) < 4.0) {
                // The item id comes from the entity type's registry path. For example, pig gives
                // "pigmilk:pig_milk_bucket", while cow and mooshroom both give
                // "minecraft:milk_bucket".
                String name = BuiltInRegistries.ENTITY_TYPE.getKey(targetAnimal.getType()).getPath();
                String milkItemName = name + "_milk_bucket";
                
                if (name.equals("cow") || name.equals("mooshroom")) {
                    milkItemName = "milk_bucket";
                }
                String namespace = (name.equals("cow") || name.equals("mooshroom")) ? "minecraft" : "pigmilk";
                
                // The item registry returns air for an id it does not know, so an animal type
                // without a matching item leaves the bucket unchanged. The target is still dropped
                // below, and the next tick picks a new one.
                Item milkItem = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(namespace, milkItemName));
                
                if (milkItem != null && milkItem != Items.AIR) {
                    golem.setHeldBucket(new ItemStack(milkItem));
                    // Puts the animal on its milking cooldown so canMilkAnimal rejects it for a
                    // while.
                    golem.recordMilkedAnimal(targetAnimal);
                    golem.playSound(SoundEvents.COW_MILK, 1.0F, 1.0F);
                    if (golem.level() instanceof ServerLevel serverLevel) {
                        serverLevel.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                                targetAnimal.getX(), targetAnimal.getY() + 0.8, targetAnimal.getZ(), 5, 0.4, 0.4, 0.4, 0.02);
                    }
                }
                
                this.targetAnimal = null;
            }
        }
    }

    /**
     * Fetches one plain bucket from a chest or barrel, either when a visible, reachable milkable
     * animal exists or after 340 idle ticks. It walks up, pauses 60 ticks with the lid open, takes
     * the bucket, and lies down when the chest has none.
     */
    class FetchBucketFromChestGoal extends Goal {
        private final CheeseGolemEntity golem;
        private final double speedModifier;
        private BlockPos targetChest;
        private boolean opened = false;
        private int interactTimer = 0;
        private int safetyTimer = 0;
        private int searchCooldown = 0;

        FetchBucketFromChestGoal(CheeseGolemEntity golem, double speedModifier) {
            this.golem = golem;
            this.speedModifier = speedModifier;
            this.setFlags(java.util.EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            // The cooldown counts polls of canUse, not ticks. A failed chest search sets it to 60,
            // which skips the next 60 polls and spreads out the large block scan.
            if (searchCooldown > 0) { searchCooldown--; return false; }
            if (golem.getMoldStage() >= 3) return false;
            if (!golem.getHeldBucket().isEmpty()) return false;
            if (golem.isLayingDown()) return false;
            
            List<Animal> animals = golem.level().getEntitiesOfClass(Animal.class,
                    golem.getBoundingBox().inflate(32.0), golem::canMilkAnimal);
            
            boolean hasAnimals = false;
            for (Animal a : animals) {
                // Requires both a clear sight ray and reachability, and reachability can build a
                // path per animal; the loop stops at the first one that passes.
                if (golem.hasLineOfSight(a) && golem.canReachEntity(a)) {
                    hasAnimals = true;
                    break;
                }
            }
            
            boolean timeoutPassed = golem.idleNoBucketTicks >= 340;
            if (!hasAnimals && !timeoutPassed) return false;
            
            // EMPTY_BUCKET mode accepts only containers holding at least one plain bucket, and a
            // hit also becomes the bound chest.
            targetChest = golem.findNearbyChest(32, 8, ChestSearchMode.EMPTY_BUCKET, ItemStack.EMPTY);
            if (targetChest == null) { searchCooldown = 60; }
            return targetChest != null;
        }

        @Override
        public boolean canContinueToUse() {
            // safetyTimer counts every tick with a target, walking included. The whole trip and
            // the 60-tick wait must fit in 200 ticks (10 seconds). A bucket or item handed over on
            // the way ends the trip, so the chest's bucket never replaces it.
            if (safetyTimer > 200) return false;
            return targetChest != null && golem.getHeldBucket().isEmpty() && (opened || !golem.getNavigation().isDone());
        }

        @Override
        public void start() {
            // Resets per-trip state, because the same goal object is reused for every trip.
            opened = false; interactTimer = 0; safetyTimer = 0;
            golem.setLayingDown(false);
            golem.getNavigation().moveTo(targetChest.getX() + 0.5, targetChest.getY(), targetChest.getZ() + 0.5, speedModifier);
        }

        @Override
        public void stop() {
            // Only an interrupted trip reaches here with the lid open. A completed exchange has
            // already closed it and nulled targetChest in tick.
            if (opened && targetChest != null) {
                golem.closeChestLidIfLast(targetChest);
                golem.setInteractingChest(false);
            }
            opened = false; interactTimer = 0; safetyTimer = 0; targetChest = null;
        }

        @Override
        public void tick() {
            if (targetChest == null) return;
            safetyTimer++;
            double distSq = golem.distanceToSqr(targetChest.getX() + 0.5, targetChest.getY() + 0.5, targetChest.getZ() + 0.5);
            golem.getLookControl().setLookAt(targetChest.getX() + 0.5, targetChest.getY() + 0.5, targetChest.getZ() + 0.5, 30.0f, 30.0f);
            
            // A squared distance of 5 is about 2.24 blocks from the chest centre. The golem must
            // also see the chest, with the ray ending successfully when it reaches the chest
            // block; otherwise it keeps walking.
            boolean isClose = distSq <= 5.0;
            boolean hasLos = golem.hasLineOfSightToBlock(targetChest);

            if (!isClose || !hasLos) {
                golem.getNavigation().moveTo(targetChest.getX() + 0.5, targetChest.getY(), targetChest.getZ() + 0.5, speedModifier);
                return;
            }

            // First tick in range: the golem stops in place, raises the synced chest flag, opens
            // the lid and starts a 60-tick (3 second) wait.
            if (!opened) {
                opened = true; interactTimer = 60;
                golem.getNavigation().stop();
                golem.setInteractingChest(true);
                golem.openChestLid(targetChest);
            }
            if (interactTimer > 0) {
                interactTimer--;
                if (interactTimer == 0) {
                    // The block entity is fetched again after the wait, because the chest may have
                    // been broken or replaced in the meantime; only a container is bound and
                    // searched.
                    BlockEntity be = golem.level().getBlockEntity(targetChest);
                    boolean foundBucket = false;
                    
                    if (be instanceof Container container) {
                        golem.setBoundChestPos(targetChest);
                        for (int i = 0; i < container.getContainerSize(); i++) {
                            ItemStack slot = container.getItem(i);
                            // Takes one bucket from the first slot holding a plain bucket; a slot
                            // that empties is replaced with EMPTY.
                            if (slot.is(Items.BUCKET)) {
                                slot.shrink(1);
                                if (slot.isEmpty()) container.setItem(i, ItemStack.EMPTY);
                                safeSetChanged(container);
                                golem.setHeldBucket(new ItemStack(Items.BUCKET));
                                foundBucket = true;
                                break;
                            }
                        }
                    }

                    golem.closeChestLidIfLast(targetChest);
                    golem.setInteractingChest(false);
                    
                    // With no bucket found, lying down starts; aiStep later stands the golem up
                    // with the idle counter at 340, so the search repeats.
                    if (!foundBucket) {
                        golem.setLayingDown(true);
                    }

                    // Clearing the target makes canContinueToUse fail, so the goal stops on the
                    // next check.
                    targetChest = null; opened = false;
                }
            }
        }
    }

    /**
     * Carries a plain empty bucket back to a container once no milkable animal has been in sight
     * for more than 140 polls of canUse. The walk, 60-tick pause and storing step match
     * FetchBucketFromChestGoal.
     */
    class ReturnEmptyBucketGoal extends Goal {
        private final CheeseGolemEntity golem;
        private final double speedModifier;
        private BlockPos targetChest;
        private int noAnimalsTicks = 0;
        private boolean opened = false;
        private int interactTimer = 0;
        private int safetyTimer = 0;
        private int searchCooldown = 0;

        ReturnEmptyBucketGoal(CheeseGolemEntity golem, double speedModifier) {
            this.golem = golem;
            this.speedModifier = speedModifier;
            this.setFlags(java.util.EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            if (searchCooldown > 0) { searchCooldown--; return false; }
            if (golem.getMoldStage() >= 3) return false;
            // The counter only builds up while a plain bucket is held; holding anything else
            // resets it.
            if (!golem.getHeldBucket().is(Items.BUCKET)) { noAnimalsTicks = 0; return false; }
            List<Animal> animals = golem.level().getEntitiesOfClass(Animal.class,
                    golem.getBoundingBox().inflate(32.0), golem::canMilkAnimal);
            
            boolean hasAnimals = false;
            for (Animal a : animals) {
                // Only a sight ray is checked here, without reachability, so an animal seen
                // through a fence keeps the bucket in hand.
                if (golem.hasLineOfSight(a)) {
                    hasAnimals = true;
                    break;
                }
            }
            
            if (!hasAnimals) {
                noAnimalsTicks++;
                if (noAnimalsTicks > 140) {
                    // DEPOSIT mode passes the held bucket, so a chest qualifies with an empty slot
                    // or a bucket stack that has room.
                    targetChest = golem.findNearbyChest(32, 8, ChestSearchMode.DEPOSIT, golem.getHeldBucket());
                    if (targetChest == null) { searchCooldown = 60; }
                    return targetChest != null;
                }
            } else {
                noAnimalsTicks = 0;
            }
            return false;
        }

        @Override
        public boolean canContinueToUse() {
            if (safetyTimer > 200) return false;
            // The trip ends once the bucket is taken from the golem, so no bucket is stored that
            // it no longer holds.
            return targetChest != null && golem.getHeldBucket().is(Items.BUCKET) && (opened || !golem.getNavigation().isDone());
        }

        @Override
        public void start() {
            opened = false; interactTimer = 0; safetyTimer = 0;
            golem.getNavigation().moveTo(targetChest.getX() + 0.5, targetChest.getY(), targetChest.getZ() + 0.5, speedModifier);
        }

        @Override
        public void stop() {
            if (opened && targetChest != null) {
                golem.closeChestLidIfLast(targetChest);
                golem.setInteractingChest(false);
            }
            opened = false; interactTimer = 0; safetyTimer = 0; targetChest = null;
        }

        @Override
        public void tick() {
            if (targetChest == null) return;
            safetyTimer++;
            double distSq = golem.distanceToSqr(targetChest.getX() + 0.5, targetChest.getY() + 0.5, targetChest.getZ() + 0.5);
            golem.getLookControl().setLookAt(targetChest.getX() + 0.5, targetChest.getY() + 0.5, targetChest.getZ() + 0.5, 30.0f, 30.0f);

            boolean isClose = distSq <= 5.0;
            boolean hasLos = golem.hasLineOfSightToBlock(targetChest);

            if (!isClose || !hasLos) {
                golem.getNavigation().moveTo(targetChest.getX() + 0.5, targetChest.getY(), targetChest.getZ() + 0.5, speedModifier);
                return;
            }

            if (!opened) {
                opened = true; interactTimer = 60;
                golem.getNavigation().stop();
                golem.setInteractingChest(true);
                golem.openChestLid(targetChest);
            }
            if (interactTimer > 0) {
                interactTimer--;
                if (interactTimer == 0) {
                    BlockEntity be = golem.level().getBlockEntity(targetChest);
                    // Slots are scanned in order, and the first empty slot or non-full bucket
                    // stack wins. Example: with buckets stacking to 16, slot 0 holding 16 and slot
                    // 1 empty, the new bucket goes into slot 1. With no room anywhere, the golem
                    // keeps its bucket.
                    if (be instanceof Container container) {
                        golem.setBoundChestPos(targetChest);
                        ItemStack bucket = new ItemStack(Items.BUCKET);
                        for (int i = 0; i < container.getContainerSize(); i++) {
                            ItemStack slot = container.getItem(i);
                            if (slot.isEmpty()) {
                                container.setItem(i, bucket); safeSetChanged(container);
                                golem.setHeldBucket(ItemStack.EMPTY); break;
                            }
                            if (slot.is(Items.BUCKET) && slot.getCount() < slot.getMaxStackSize()) {
                                slot.grow(1); safeSetChanged(container);
                                golem.setHeldBucket(ItemStack.EMPTY); break;
                            }
                        }
                    }
                    golem.closeChestLidIfLast(targetChest);
                    golem.setInteractingChest(false);
                    // Resetting the counter makes the golem wait another full 140 polls before the
                    // next return trip.
                    noAnimalsTicks = 0; targetChest = null; opened = false;
                }
            }
        }
    }

    /**
     * Highest-priority chore: it runs milk to a container with room at 1.45 speed and sets the
     * running flag for sounds. It stores the bucket after a 60-tick pause, and the golem keeps it
     * if the container filled up meanwhile.
     */
    class DepositMilkGoal extends Goal {
        private final CheeseGolemEntity golem;
        private final double speedModifier;
        private BlockPos targetChest;
        private boolean opened = false;
        private int interactTimer = 0;
        private int safetyTimer = 0;

        DepositMilkGoal(CheeseGolemEntity golem, double speedModifier) {
            this.golem = golem;
            this.speedModifier = speedModifier;
            this.setFlags(java.util.EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            if (golem.getMoldStage() >= 3) return false;
            ItemStack held = golem.getHeldBucket();
            if (held.isEmpty() || !isMilkBucket(held)) return false;
            targetChest = golem.findNearbyChest(32, 8, ChestSearchMode.DEPOSIT, held);
            return targetChest != null;
        }

        @Override
        public boolean canContinueToUse() {
            if (safetyTimer > 200) return false;
            // No held-item check here, so the trip continues even if the milk is taken from the
            // golem on the way; the deposit step then works with whatever is held at that moment.
            return targetChest != null && (opened || !golem.getNavigation().isDone());
        }

        @Override
        public void start() {
            opened = false; interactTimer = 0; safetyTimer = 0;
            golem.setLayingDown(false);
            // The running flag drives the faster squish in aiStep and the step sound choice, and
            // it is cleared on arrival and in stop.
            golem.setRunning(true);
            golem.getNavigation().moveTo(targetChest.getX() + 0.5, targetChest.getY(), targetChest.getZ() + 0.5, speedModifier);
        }

        @Override
        public void stop() {
            golem.setRunning(false);
            if (opened && targetChest != null) {
                golem.closeChestLidIfLast(targetChest);
                golem.setInteractingChest(false);
            }
            opened = false; interactTimer = 0; safetyTimer = 0; targetChest = null;
        }

        @Override
        public void tick() {
            if (targetChest == null) return;
            safetyTimer++;
            double distSq = golem.distanceToSqr(targetChest.getX() + 0.5, targetChest.getY() + 0.5, targetChest.getZ() + 0.5);
            golem.getLookControl().setLookAt(targetChest.getX() + 0.5, targetChest.getY() + 0.5, targetChest.getZ() + 0.5, 30.0f, 30.0f);

            boolean isClose = distSq <= 5.0;
            boolean hasLos = golem.hasLineOfSightToBlock(targetChest);

            if (!isClose || !hasLos) {
                golem.getNavigation().moveTo(targetChest.getX() + 0.5, targetChest.getY(), targetChest.getZ() + 0.5, speedModifier);
                return;
            }

            if (!opened) {
                opened = true; interactTimer = 60;
                golem.setRunning(false);
                golem.getNavigation().stop();
                golem.setInteractingChest(true);
                golem.openChestLid(targetChest);
            }
            if (interactTimer > 0) {
                interactTimer--;
                if (interactTimer == 0) {
                    BlockEntity be = golem.level().getBlockEntity(targetChest);
                    boolean deposited = false;
                    if (be instanceof Container container) {
                        golem.setBoundChestPos(targetChest);
                        // The held stack is read at deposit time. An empty slot receives a copy of
                        // it, while a matching non-full stack grows by just one.
                        ItemStack held = golem.getHeldBucket();
                        for (int i = 0; i < container.getContainerSize(); i++) {
                            ItemStack slot = container.getItem(i);
                            if (slot.isEmpty()) {
                                container.setItem(i, held.copy()); safeSetChanged(container); deposited = true; break;
                            }
                            if (ItemStack.isSameItemSameComponents(slot, held) && slot.getCount() < slot.getMaxStackSize()) {
                                slot.grow(1); safeSetChanged(container); deposited = true; break;
                            }
                        }
                    }
                    // Only a successful store empties the hand. Otherwise the milk stays held, and
                    // the next canUse scan rejects the now-full bound chest, unbinds it and may
                    // pick another.
                    if (deposited) golem.setHeldBucket(ItemStack.EMPTY);
                    golem.closeChestLidIfLast(targetChest);
                    golem.setInteractingChest(false);
                    targetChest = null; opened = false;
                }
            }
        }
    }

    /**
     * Fallback for milk with nowhere to go: when no container accepts it, the golem walks to the
     * nearest living player within 20 blocks and puts the milk into their inventory.
     */
    class GivePlayerGoal extends Goal {
        private final CheeseGolemEntity golem;
        private final double speedModifier;
        private Player targetPlayer;

        GivePlayerGoal(CheeseGolemEntity golem, double speedModifier) {
            this.golem = golem;
            this.speedModifier = speedModifier;
            this.setFlags(java.util.EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        /**
         * Goal's default canContinueToUse calls canUse, so every continuation check repeats the
         * chest scan and re-picks the nearest player; the goal ends as soon as a chest with room
         * appears.
         */
        @Override
        public boolean canUse() {
            if (golem.getMoldStage() >= 3) return false;
            ItemStack held = golem.getHeldBucket();
            if (held.isEmpty() || !isMilkBucket(held)) return false;
            BlockPos targetChest = golem.findNearbyChest(32, 8, ChestSearchMode.DEPOSIT, held);
            if (targetChest != null) return false;
            targetPlayer = golem.level().getNearestPlayer(golem, 20.0);
            return targetPlayer != null && targetPlayer.isAlive();
        }

        @Override
        public void start() {
            golem.setLayingDown(false);
            golem.getNavigation().moveTo(targetPlayer, speedModifier);
        }

        @Override
        public void tick() {
            if (targetPlayer == null || !targetPlayer.isAlive()) return;
            golem.getLookControl().setLookAt(targetPlayer, 30.0f, 30.0f);
            golem.getNavigation().moveTo(targetPlayer, speedModifier);

            if (golem.distanceToSqr(targetPlayer) < 4.0) {
                ItemStack held = golem.getHeldBucket();
                // Space means a free slot or an existing stack of the same item. add can still
                // refuse, and then the golem keeps the milk and tries again next tick.
                boolean hasSpace = targetPlayer.getInventory().getFreeSlot() != -1 || targetPlayer.getInventory().contains(held);
                if (hasSpace) {
                    if (targetPlayer.getInventory().add(held.copy())) {
                        golem.setHeldBucket(ItemStack.EMPTY);
                        if (golem.level() instanceof ServerLevel serverLevel) {
                            serverLevel.sendParticles(ParticleTypes.HEART,
                                    golem.getX(), golem.getY() + 0.8, golem.getZ(), 4, 0.3, 0.3, 0.3, 0.05);
                        }
                        golem.playSound(SoundEvents.ITEM_PICKUP, 0.5F, 1.0F);
                    }
                }
            }
        }
    }

    /**
     * Breeds animals in two legs. With food in hand it walks to the nearest animal that accepts it
     * and puts it in love; with an empty hand it first fetches one food item from a container for
     * a chosen animal, then switches to the feeding leg in the same run. Food that no nearby
     * animal wants is carried back to a container.
     */
    class FeedAnimalGoal extends Goal {
        private final CheeseGolemEntity golem;
        private final double speedModifier;
        private Animal targetAnimal;
        private BlockPos targetChest;
        private boolean opened = false;
        private int interactTimer = 0;
        private int safetyTimer = 0;
        private boolean hasFood = false;
        private int searchCooldown = 0;

        FeedAnimalGoal(CheeseGolemEntity golem, double speedModifier) {
            this.golem = golem;
            this.speedModifier = speedModifier;
            this.setFlags(java.util.EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            if (searchCooldown > 0) { searchCooldown--; return false; }
            if (golem.getMoldStage() >= 3) return false;

            ItemStack held = golem.getHeldBucket();
            // A held milk bucket or plain bucket blocks this goal; only items on the food list
            // below or an empty hand pass.
            if (!held.isEmpty() && !isFoodItem(held)) return false;

            List<Animal> animals = golem.level().getEntitiesOfClass(Animal.class,
                    golem.getBoundingBox().inflate(32.0), this::needsFood);
            
            if (held.isEmpty()) {
                // The sight filter applies only when empty-handed; with food in hand, unseen
                // animals are still candidates.
                animals.removeIf(a -> !golem.hasLineOfSight(a));
            }

            if (animals.isEmpty()) {
                // Holding food with no animal needing it starts a storage trip instead (hasFood
                // false). If no container has room, the next 60 polls are skipped.
                if (!held.isEmpty()) {
                    targetAnimal = null;
                    targetChest = golem.findNearbyChest(32, 8, ChestSearchMode.DEPOSIT, held);
                    if (targetChest != null) { hasFood = false; return true; }
                    searchCooldown = 60;
                }
                return false;
            }

            List<Animal> inside = new ArrayList<>();
            List<Animal> outside = new ArrayList<>();
            for (Animal a : animals) {
                if (!golem.isSeparatedByFenceOrWall(a)) {
                    inside.add(a);
                } else if (golem.canReachEntity(a)) {
                    outside.add(a);
                }
            }
            List<Animal> pool = !inside.isEmpty() ? inside : outside;
            // Same preference as milking: animals not behind a separator come first, and ones
            // behind one need a path ending within 2.5 blocks.
            pool.sort(Comparator.comparingDouble(a -> a.distanceToSqr(golem)));

            if (!held.isEmpty()) {
                for (Animal a : pool) {
                    // Picks the nearest pool animal whose isFood accepts the held stack; if none
                    // does, the food is taken back to storage.
                    if (a.isFood(held)) {
                        targetAnimal = a; hasFood = true;
                        return true;
                    }
                }
                targetAnimal = null;
                targetChest = golem.findNearbyChest(32, 8, ChestSearchMode.DEPOSIT, held);
                if (targetChest != null) { hasFood = false; return true; }
                searchCooldown = 60;
                return false;
            } else {
                for (Animal a : pool) {
                    // findNearbyChest reads this field in FETCH_FOOD mode, so it has to be set
                    // before each search. It is cleared when no chest is found and when the goal
                    // stops, since hasActiveTask treats a non-null value as busy.
                    golem.targetAnimalForFood = a;
                    targetChest = golem.findNearbyChest(32, 8, ChestSearchMode.FETCH_FOOD, ItemStack.EMPTY);
                    if (targetChest != null) {
                        targetAnimal = a; hasFood = false;
                        return true;
                    }
                }
                // No animal had a container holding its food, so the shared field is cleared
                // before giving up.
                golem.targetAnimalForFood = null;
                searchCooldown = 60; // Не нашли подходящий сундук для любой из животных
                return false;
            }
        }

        @Override
        public boolean canContinueToUse() {
            // The whole run is capped at 600 ticks (30 seconds), which covers a fetch, a 40-tick
            // pause and a feeding walk. The feeding leg continues while the animal lives, still
            // needs food and accepts the held stack. The chest leg continues while a target
            // remains and the golem is at the chest or still walking.
            if (safetyTimer > 600) return false;
            if (hasFood) return targetAnimal != null && targetAnimal.isAlive() && needsFood(targetAnimal) && targetAnimal.isFood(golem.getHeldBucket());
            return targetChest != null && (opened || !golem.getNavigation().isDone());
        }

        @Override
        public void start() {
            golem.setLayingDown(false);
            if (hasFood && targetAnimal != null) {
                golem.getNavigation().moveTo(targetAnimal, speedModifier);
            } else if (targetChest != null) {
                golem.getNavigation().moveTo(targetChest.getX() + 0.5, targetChest.getY(), targetChest.getZ() + 0.5, speedModifier);
            }
        }

        @Override
        public void stop() {
            if (opened && targetChest != null) {
                golem.closeChestLidIfLast(targetChest); golem.setInteractingChest(false);
            }
            opened = false; interactTimer = 0; safetyTimer = 0; targetChest = null; targetAnimal = null; hasFood = false;
            golem.targetAnimalForFood = null;
        }

        @Override
        public void tick() {
            // Counts toward the 600-tick cap on both legs.
            safetyTimer++;
            if (hasFood) {
                if (targetAnimal == null || !targetAnimal.isAlive()) { targetAnimal = null; return; }
                if (!needsFood(targetAnimal) || !targetAnimal.isFood(golem.getHeldBucket())) { targetAnimal = null; return; }
                
                golem.getLookControl().setLookAt(targetAnimal, 30.0f, 30.0f);
                golem.getNavigation().moveTo(targetAnimal, speedModifier);
                if (golem.distanceToSqr(targetAnimal) < 4.0) {
                    ItemStack held = golem.getHeldBucket();
                    // Readiness is checked again at arrival, because the animal may have bred or
                    // grown since it was chosen.
                    if (targetAnimal.isBaby() || targetAnimal.getAge() != 0 || !targetAnimal.canFallInLove()) {
                        targetAnimal = null; return;
                    }
                    // setInLove is called with no player, then one item is removed from the held
                    // stack in place.
                    targetAnimal.setInLove(null); held.shrink(1);
                    if (golem.level() instanceof ServerLevel serverLevel) {
                        serverLevel.sendParticles(ParticleTypes.HEART,
                                targetAnimal.getX(), targetAnimal.getY() + 0.8, targetAnimal.getZ(), 5, 0.4, 0.4, 0.4, 0.02);
                    }
                    golem.playSound(SoundEvents.GENERIC_EAT, 1.0F, 1.0F);

                    if (held.isEmpty()) { golem.setHeldBucket(ItemStack.EMPTY); }
                    targetAnimal = null;
                }
            } else {
                if (targetChest == null) return;
                double distSq = golem.distanceToSqr(targetChest.getX() + 0.5, targetChest.getY() + 0.5, targetChest.getZ() + 0.5);
                golem.getLookControl().setLookAt(targetChest.getX() + 0.5, targetChest.getY() + 0.5, targetChest.getZ() + 0.5, 30.0f, 30.0f);

                boolean isClose = distSq <= 5.0;
                boolean hasLos = golem.hasLineOfSightToBlock(targetChest);

                if (!isClose || !hasLos) {
                    golem.getNavigation().moveTo(targetChest.getX() + 0.5, targetChest.getY(), targetChest.getZ() + 0.5, speedModifier);
                    return;
                }

                if (!opened) {
                    // Container pause is 40 ticks (2 seconds) here, shorter than the 60 ticks of
                    // the bucket goals.
                    opened = true; interactTimer = 40;
                    golem.getNavigation().stop();
                    golem.setInteractingChest(true);
                    golem.openChestLid(targetChest);
                }
                if (interactTimer > 0) {
                    interactTimer--;
                    if (interactTimer == 0) {
                        ItemStack held = golem.getHeldBucket();
                        BlockEntity be = golem.level().getBlockEntity(targetChest);
                        // The branch depends on what is held at the end of the pause. Held food is
                        // stored: an empty slot takes a copy of the whole stack, or a matching
                        // stack takes as many as fit. Example: slot with 60 wheat, 10 held, max
                        // 64: 4 move, the slot reaches 64, 6 stay in hand and the loop stops.
                        if (!held.isEmpty()) {
                            if (be instanceof Container container) {
                                golem.setBoundChestPos(targetChest);
                                for (int i = 0; i < container.getContainerSize(); i++) {
                                    ItemStack slot = container.getItem(i);
                                    if (slot.isEmpty()) {
                                        container.setItem(i, held.copy()); golem.setHeldBucket(ItemStack.EMPTY); safeSetChanged(container); break;
                                    } else if (ItemStack.isSameItemSameComponents(slot, held) && slot.getCount() < slot.getMaxStackSize()) {
                                        int space = slot.getMaxStackSize() - slot.getCount(); int toAdd = Math.min(space, held.getCount());
                                        slot.grow(toAdd); held.shrink(toAdd);
                                        if (held.isEmpty()) golem.setHeldBucket(ItemStack.EMPTY);
                                        safeSetChanged(container); break;
                                    }
                                }
                            }
                        } else {
                            if (be instanceof Container container) {
                                golem.setBoundChestPos(targetChest);
                                for (int i = 0; i < container.getContainerSize(); i++) {
                                    ItemStack slot = container.getItem(i);
                                    // Takes a single item from the first slot the target animal
                                    // accepts as food. Setting hasFood switches this same run over
                                    // to the feeding leg.
                                    if (targetAnimal != null && targetAnimal.isFood(slot)) {
                                        ItemStack taken = slot.split(1);
                                        if (slot.isEmpty()) container.setItem(i, ItemStack.EMPTY);
                                        safeSetChanged(container);
                                        golem.setHeldBucket(taken);
                                        hasFood = true;
                                        break;
                                    }
                                }
                            }
                        }
                        golem.closeChestLidIfLast(targetChest);
                        golem.setInteractingChest(false);
                        targetChest = null; opened = false;
                        // Starts the walk to the animal at once, since the feeding leg moves only
                        // when its tick runs.
                        if (hasFood && targetAnimal != null) {
                            golem.getNavigation().moveTo(targetAnimal, speedModifier);
                        }
                    }
                }
            }
        }

        /**
         * Ready to breed: an adult with age exactly 0, meaning no breeding cooldown, that can
         * currently fall in love.
         */
        private boolean needsFood(Animal a) {
            return !a.isBaby() && a.getAge() == 0 && a.canFallInLove();
        }

        /**
         * Fixed whitelist of accepted items. An item an animal would eat but which is missing here
         * makes canUse refuse while it is held.
         */
        private boolean isFoodItem(ItemStack stack) {
            if (stack.isEmpty()) return false;
            return stack.is(Items.WHEAT)
                    || stack.is(Items.CARROT)
                    || stack.is(Items.POTATO)
                    || stack.is(Items.BEETROOT)
                    || stack.is(Items.HAY_BLOCK)
                    || stack.is(Items.DANDELION)
                    || stack.is(Items.SEAGRASS)
                    || stack.is(Items.WHEAT_SEEDS)
                    || stack.is(Items.BEETROOT_SEEDS)
                    || stack.is(Items.MELON_SEEDS)
                    || stack.is(Items.PUMPKIN_SEEDS)
                    || stack.is(Items.TORCHFLOWER_SEEDS)
                    || stack.is(Items.PITCHER_POD)
                    || stack.is(Items.GOLDEN_CARROT)
                    || stack.is(Items.GOLDEN_APPLE)
                    || stack.is(Items.ENCHANTED_GOLDEN_APPLE)
                    || stack.is(Items.APPLE)
                    || stack.is(Items.SWEET_BERRIES)
                    || stack.is(Items.GLOW_BERRIES)
                    || stack.is(Items.BAMBOO)
                    || stack.is(Items.CACTUS);
        }
    }

    /**
     * Busy test used by GolemWanderGoal and by door opening in handleSmartDoors. Moldiness, any
     * held item, an open chest, or a pending food search each count as busy.
     */
    public boolean hasActiveTask() {
        if (getMoldStage() >= 3) return true;
        
        ItemStack held = getHeldBucket();
        if (!held.isEmpty()) {
            // Если что-то в руках (молоко или пустое ведро), скорее всего хочет сдать это
            return true;
        }

        if (isInteractingChest()) return true; // Уже использует сундук
        // FeedAnimalGoal clears this field when its search fails and when it stops.
        if (this.targetAnimalForFood != null) return true; // Уже ищет еду для животного
        
        return false;
    }

    /**
     * When the remembered chest is gone and no other container is in range, the golem walks back
     * to where it last saw one and lies there. It rescans every 40 ticks and ends the wait once a
     * container turns up.
     */
    class WaitForChestGoal extends Goal {
        private final CheeseGolemEntity golem;

        WaitForChestGoal(CheeseGolemEntity golem) {
            this.golem = golem;
            this.setFlags(java.util.EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            if (golem.getMoldStage() >= 3) return false;
            // A bound chest means a scan has succeeded since the last time one failed its check,
            // so waiting is not needed.
            if (golem.getBoundChestPos() != null) return false; // Already bound & present
            if (golem.lastKnownChestPos == null) return false; // Never seen a chest
            
            // The ANY scan binds any chest or barrel it finds, which makes this return false on
            // the next poll too.
            BlockPos chest = golem.findNearbyChest(32, 8, ChestSearchMode.ANY, ItemStack.EMPTY);
            return chest == null;
        }

        @Override
        public void start() {
            // lastKnownChestPos is non-null here because canUse required it.
            golem.getNavigation().moveTo(golem.lastKnownChestPos.getX() + 0.5, golem.lastKnownChestPos.getY(), golem.lastKnownChestPos.getZ() + 0.5, 1.0);
            golem.setLayingDown(true);
        }

        @Override
        public void stop() {
            // Stands the golem up however the wait ends.
            golem.setLayingDown(false);
        }

        @Override
        public void tick() {
            // Within 2 blocks of the old position, the golem stops and faces it instead of pushing
            // into the spot.
            if (golem.distanceToSqr(golem.lastKnownChestPos.getX() + 0.5, golem.lastKnownChestPos.getY() + 0.5, golem.lastKnownChestPos.getZ() + 0.5) < 4.0) {
                golem.getNavigation().stop();
                golem.getLookControl().setLookAt(golem.lastKnownChestPos.getX() + 0.5, golem.lastKnownChestPos.getY() + 0.5, golem.lastKnownChestPos.getZ() + 0.5, 30.0f, 30.0f);
            }
            
            // A found container is bound by the scan, so the default continuation check, which
            // reruns canUse, fails and the goal stops.
            if (golem.tickCount % 40 == 0) {
                BlockPos newChest = golem.findNearbyChest(32, 8, ChestSearchMode.ANY, ItemStack.EMPTY);
                if (newChest != null) {
                    golem.setLayingDown(false);
                }
            }
        }
    }

    /**
     * Random strolling that avoids water, allowed only when the golem is standing and
     * hasActiveTask reports nothing to do.
     */
    class GolemWanderGoal extends WaterAvoidingRandomStrollGoal {
        GolemWanderGoal(CheeseGolemEntity golem, double speedModifier) {
            super(golem, speedModifier);
        }

        @Override
        public boolean canUse() {
            CheeseGolemEntity golem = (CheeseGolemEntity) this.mob;
            return !golem.isLayingDown() && !golem.hasActiveTask() && super.canUse();
        }
    }

    /**
     * Suppresses idle head turning while lying down.
     */
    class GolemRandomLookAroundGoal extends RandomLookAroundGoal {
        GolemRandomLookAroundGoal(CheeseGolemEntity golem) {
            super(golem);
        }

        @Override
        public boolean canUse() {
            return !CheeseGolemEntity.this.isLayingDown() && super.canUse();
        }
    }

    /**
     * The branches are tested in order against the held item's registry id, so substring matches
     * decide which applies. Example: "pigmilk:goat_cheese" contains "cheese" and not "spoiled", so
     * it is eaten as normal cheese. Creative players keep their items.
     */
    @Override
    protected net.minecraft.world.InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack itemInHand = player.getItemInHand(hand);
        ItemStack golemBucket = getHeldBucket();

        // A full id such as "namespace:path", so the substring tests match the namespace as well
        // as the path.
        String itemName = BuiltInRegistries.ITEM.getKey(itemInHand.getItem()).toString();

        // ─── Goat Milk — сбрасывает плесень! ───
        if (itemName.contains("goat_milk") && getMoldStage() > 0) {
            // Goat milk cures only a golem with some mold: the age counter and stage go back to 0,
            // health is refilled and any attack target is dropped. At stage 0, goat milk falls
            // through to the later branches.
            moldTicks = 0L;
            setMoldStage(0);
            heal(this.getMaxHealth());
            setTarget(null);
            
            if (!player.isCreative()) {
                itemInHand.shrink(1);
            }
            this.playSound(SoundEvents.TOTEM_USE, 1.0F, 1.2F);
            if (level() instanceof ServerLevel serverLevel) {
                serverLevel.sendParticles(ParticleTypes.TOTEM_OF_UNDYING,
                        getX(), getY() + 1.0, getZ(), 30, 0.5, 0.8, 0.5, 0.3);
                serverLevel.sendParticles(ParticleTypes.HEART,
                        getX(), getY() + 1.5, getZ(), 8, 0.4, 0.4, 0.4, 0.05);
            }
            // Reports success on both sides, so the client does not go on to any other use of the
            // item.
            return net.minecraft.world.InteractionResult.sidedSuccess(level().isClientSide);
        }

        // ─── Обычный сыр ───
        if (itemName.contains("cheese") && !itemName.contains("spoiled")) {
            // While satiety lasts, cheese is refused and not consumed.
            if (satietyTicks > 0) {
                // Сыт, отклоняем еду
                this.playSound(SoundEvents.VILLAGER_NO, 0.8F, 1.4F);
                if (level() instanceof ServerLevel serverLevel) {
                    serverLevel.sendParticles(ParticleTypes.ANGRY_VILLAGER,
                            getX(), getY() + 1.0, getZ(), 3, 0.2, 0.2, 0.2, 0.02);
                }
                return net.minecraft.world.InteractionResult.sidedSuccess(level().isClientSide);
            }
            
            // Heals 6 and starts one minute of satiety; standing up and resetting the idle counter
            // lets the bucket goals take over at once.
            heal(6.0f);
            satietyTicks = 20 * 60; // 1 минута сытости
            if (!player.isCreative()) {
                itemInHand.shrink(1);
            }
            this.playSound(SoundEvents.GENERIC_EAT, 1.0F, 1.0F);
            this.playSound(SoundEvents.PLAYER_BURP, 0.6F, 1.2F);
            if (level() instanceof ServerLevel serverLevel) {
                serverLevel.sendParticles(ParticleTypes.HEART,
                        getX(), getY() + 0.8, getZ(), 5, 0.3, 0.3, 0.3, 0.05);
            }
            
            // Сброс простоя
            this.setLayingDown(false);
            this.idleNoBucketTicks = 0;
            return net.minecraft.world.InteractionResult.sidedSuccess(level().isClientSide);
        }

        // ─── Испорченный сыр: отравление ───
        if (itemName.contains("spoiled_cheese")) {
            // Spoiled cheese hurts for 4 magic damage and is consumed either way.
            this.hurt(this.damageSources().magic(), 4.0f);
            if (!player.isCreative()) {
                itemInHand.shrink(1);
            }
            this.playSound(SoundEvents.GENERIC_HURT, 1.0F, 0.8F);
            this.playSound(SoundEvents.HONEY_BLOCK_BREAK, 1.0F, 0.6F);
            if (level() instanceof ServerLevel serverLevel) {
                serverLevel.sendParticles(ParticleTypes.ITEM_SLIME,
                        getX(), getY() + 0.5, getZ(), 12, 0.3, 0.4, 0.3, 0.05);
                serverLevel.sendParticles(ParticleTypes.SMOKE,
                        getX(), getY() + 0.8, getZ(), 8, 0.2, 0.3, 0.2, 0.03);
            }
            return net.minecraft.world.InteractionResult.sidedSuccess(level().isClientSide);
        }

        // ─── Пустое ведро (взять только если не заплесневел) ───
        if (golemBucket.isEmpty() && itemInHand.is(Items.BUCKET) && getMoldStage() < 3) {
            setHeldBucket(new ItemStack(Items.BUCKET));
            if (!player.isCreative()) {
                itemInHand.shrink(1);
            }
            this.playSound(SoundEvents.ITEM_PICKUP, 0.5F, 1.0F);
            return net.minecraft.world.InteractionResult.sidedSuccess(level().isClientSide);
        }

        // ─── Забрать ведро у сырка (если не заплесневел) ───
        if (!golemBucket.isEmpty() && itemInHand.isEmpty() && getMoldStage() < 3) {
            // Gives the player a copy of whatever the golem holds (bucket, milk or food), but only
            // into an empty hand.
            player.setItemInHand(hand, golemBucket.copy());
            setHeldBucket(ItemStack.EMPTY);
            this.playSound(SoundEvents.ITEM_PICKUP, 0.5F, 1.0F);
            return net.minecraft.world.InteractionResult.sidedSuccess(level().isClientSide);
        }

        // Anything else gets the default mob interaction.
        return super.mobInteract(player, hand);
    }

    @Override
    public void playAmbientSound() {
        // Fully moldy golems use the default ambient sound, which getAmbientSound makes a zombie
        // sound; lying golems make no ambient sound.
        if (getMoldStage() >= 3) {
            super.playAmbientSound();
            return;
        }
        if (isLayingDown()) return;
        int type = this.random.nextInt(3);
        // Pitch falls between 1.25 and 1.6; each choice plays two layered sounds.
        float pitch = 1.25f + this.random.nextFloat() * 0.35f;
        if (type == 0) {
            // Тихий «Аллей»
            this.playSound(SoundEvents.ALLAY_AMBIENT_WITHOUT_ITEM, 0.75f, pitch);
            this.playSound(SoundEvents.AMETHYST_BLOCK_CHIME, 0.4f, pitch + 0.2f);
        } else if (type == 1) {
            // Тихий звон
            this.playSound(SoundEvents.AMETHYST_BLOCK_CHIME, 0.65f, pitch);
            this.playSound(SoundEvents.SLIME_SQUISH_SMALL, 0.3f, pitch + 0.3f);
        } else {
            // Мягкий шорох «Аллей»
            this.playSound(SoundEvents.ALLAY_AMBIENT_WITH_ITEM, 0.7f, pitch);
            this.playSound(SoundEvents.EXPERIENCE_ORB_PICKUP, 0.25f, pitch + 0.1f);
        }
    }

    @Override
    protected SoundEvent getAmbientSound() {
        if (getMoldStage() >= 3) return SoundEvents.ZOMBIE_AMBIENT;
        return SoundEvents.ALLAY_AMBIENT_WITHOUT_ITEM;
    }

    @Override
    public int getAmbientSoundInterval() {
        // Moldy golems call every 80 ticks; others wait between 120 and 199.
        if (getMoldStage() >= 3) return 80;
        return 120 + this.random.nextInt(80);
    }

    @Override
    public float getVoicePitch() {
        // Voice drops with each mold stage; an unmolded golem gets pitch 1.0 to 1.1.
        if (getMoldStage() >= 3) return 0.5f;
        if (getMoldStage() >= 2) return 0.7f;
        if (getMoldStage() >= 1) return 0.85f;
        return 1.0f + this.random.nextFloat() * 0.1f;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return getMoldStage() >= 3 ? SoundEvents.ZOMBIE_HURT : SoundEvents.HONEY_BLOCK_HIT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return getMoldStage() >= 3 ? SoundEvents.ZOMBIE_DEATH : SoundEvents.MUD_BREAK;
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState block) {
        // Silent while lying down; the squish step marks the running state set by DepositMilkGoal.
        if (!isLayingDown()) {
            if (this.isRunning()) {
                this.playSound(SoundEvents.SLIME_SQUISH_SMALL, 0.2f, 1.5f); // Тяжелые шлепки в такт бегу
            } else {
                this.playSound(SoundEvents.MUD_STEP, 0.15f, 1.0f);
            }
        }
    }

    public boolean isSensitiveToWater() { return true; }

    @Override
    public void die(DamageSource damageSource) {
        // Drops nine goat cheese on the server, if that item is registered.
        super.die(damageSource);
        if (!level().isClientSide) {
            Item goatCheese = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("pigmilk", "goat_cheese"));
            if (goatCheese != null && goatCheese != Items.AIR) {
                this.spawnAtLocation(new ItemStack(goatCheese, 9));
            }
        }
    }

    /**
     * Leashing is refused for every player.
     */
    public boolean canBeLeashed(Player player) { return false; }

    /**
     * Doors, gates and trapdoors this golem opened, each with the ticks since opening. The map
     * belongs to this instance, so a golem closes only doors it opened itself.
     */
    private final Map<BlockPos, Integer> activeOpenedDoors = new HashMap<>();

    /**
     * Runs each server tick from aiStep. First it ages and closes doors opened earlier; then, only
     * while following a path with an active task, it opens at most one closed wooden door, gate or
     * trapdoor close ahead.
     */
    private void handleSmartDoors() {
        if (this.level().isClientSide) return;

        // 1. Ищем и ЗАКРЫВАЕМ старые двери, которые мы открыли много тиков назад
        if (!activeOpenedDoors.isEmpty()) {
            java.util.Iterator<Map.Entry<BlockPos, Integer>> it = activeOpenedDoors.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<BlockPos, Integer> entry = it.next();
                BlockPos doorPos = entry.getKey();
                // The counter is incremented before the checks, so a door opened on tick 0 reads 1
                // on the next pass.
                int openTicks = entry.getValue() + 1;
                entry.setValue(openTicks);

                double distSq = this.distanceToSqr(doorPos.getX() + 0.5, doorPos.getY() + 0.5, doorPos.getZ() + 0.5);
                
                // Условия для закрытия:
                // 1. Уже отошли от двери (distSq > 3.5)
                // 2. Прошло более 4 секунд (80 тиков)
                // 3. Навигация остановилась (дошли куда хотели)
                
                boolean isClearOfDoor = distSq > 3.5;
                // A door becomes eligible to close after 80 ticks (4 seconds), when the golem is
                // more than about 1.87 blocks away, or once navigation has stopped with the golem
                // more than about 1.18 blocks from it.
                boolean timeout = openTicks > 80;
                boolean navStopped = !this.getNavigation().isInProgress() && distSq > 1.4;

                if (isClearOfDoor || timeout || navStopped) {
                    // Доп. проверка: никто не упирается в дверь?
                    AABB doorBox = new AABB(doorPos).inflate(0.1, 0.5, 0.1);
                    List<net.minecraft.world.entity.LivingEntity> inDoor = level().getEntitiesOfClass(
                            net.minecraft.world.entity.LivingEntity.class, doorBox);
                    
                    if (inDoor.isEmpty() || timeout) {
                        closeDoorAt(doorPos);
                        it.remove();
                    }
                }
            }
        }

        // Door opening is reserved for purposeful trips; wandering golems leave closed doors
        // closed.
        if (!this.getNavigation().isInProgress() || !hasActiveTask()) return;

        // 2. Ищем НОВЫЕ двери на пути, но только те, которые находятся очень близко
        Path path = this.getNavigation().getPath();
        BlockPos currentTargetPos = null;
        if (path != null && !path.isDone()) {
            int nextNodeIdx = path.getNextNodeIndex();
            if (nextNodeIdx < path.getNodeCount()) {
                net.minecraft.world.level.pathfinder.Node nextNode = path.getNode(nextNodeIdx);
                currentTargetPos = new BlockPos(nextNode.x, nextNode.y, nextNode.z);
            }
        }

        // Checks the feet and head cells straight ahead and at the golem's own position, so both
        // halves of a two-block door are covered.
        BlockPos feetAhead = this.blockPosition().relative(this.getDirection());
        BlockPos[] checkPositions = {
                feetAhead,
                feetAhead.above(),
                this.blockPosition(),
                this.blockPosition().above(),
                currentTargetPos
        };

        for (BlockPos checkPos : checkPositions) {
            if (checkPos == null) continue;
            
            // Не открываем двери, если до них еще далеко
            if (this.distanceToSqr(checkPos.getX() + 0.5, checkPos.getY() + 0.5, checkPos.getZ() + 0.5) > 5.5) continue;

            BlockState state = this.level().getBlockState(checkPos);

            if (state.getBlock() instanceof DoorBlock door) {
                // Iron doors and iron trapdoors are excluded. DoorBlock.setOpen opens a door
                // through the block's own logic; gates and trapdoors are switched by their OPEN
                // property.
                if (!state.getValue(DoorBlock.OPEN) && state.getBlock() != Blocks.IRON_DOOR) {
                    door.setOpen(this, this.level(), state, checkPos, true);
                    activeOpenedDoors.put(checkPos, 0);
                    // Returning after one opening limits the work to one door per tick; the entry
                    // starts at 0 ticks.
                    return;
                }
            } else if (state.getBlock() instanceof net.minecraft.world.level.block.FenceGateBlock) {
                if (!state.getValue(net.minecraft.world.level.block.FenceGateBlock.OPEN)) {
                    // Flag 10 (2 plus 8) sends the change to clients without neighbour updates;
                    // the matching open sound is played by hand.
                    this.level().setBlock(checkPos, state.setValue(net.minecraft.world.level.block.FenceGateBlock.OPEN, true), 10);
                    this.level().playSound(null, checkPos, SoundEvents.FENCE_GATE_OPEN, SoundSource.BLOCKS, 1.0F, 1.0F);
                    activeOpenedDoors.put(checkPos, 0);
                    return;
                }
            } else if (state.getBlock() instanceof net.minecraft.world.level.block.TrapDoorBlock) {
                if (!state.getValue(net.minecraft.world.level.block.TrapDoorBlock.OPEN) && state.getBlock() != Blocks.IRON_TRAPDOOR) {
                    this.level().setBlock(checkPos, state.setValue(net.minecraft.world.level.block.TrapDoorBlock.OPEN, true), 10);
                    this.level().playSound(null, checkPos, SoundEvents.WOODEN_TRAPDOOR_OPEN, SoundSource.BLOCKS, 1.0F, 1.0F);
                    activeOpenedDoors.put(checkPos, 0);
                    return;
                }
            }
        }
    }

    /**
     * Closes only if the block at the position is still an open wooden door, gate or trapdoor;
     * anything else there now is left alone.
     */
    private void closeDoorAt(BlockPos pos) {
        BlockState state = this.level().getBlockState(pos);
        if (state.getBlock() instanceof DoorBlock door && state.getValue(DoorBlock.OPEN) && state.getBlock() != Blocks.IRON_DOOR) {
            door.setOpen(this, this.level(), state, pos, false);
        } else if (state.getBlock() instanceof net.minecraft.world.level.block.FenceGateBlock && state.getValue(net.minecraft.world.level.block.FenceGateBlock.OPEN)) {
            this.level().setBlock(pos, state.setValue(net.minecraft.world.level.block.FenceGateBlock.OPEN, false), 10);
            this.level().playSound(null, pos, SoundEvents.FENCE_GATE_CLOSE, SoundSource.BLOCKS, 1.0F, 1.0F);
        } else if (state.getBlock() instanceof net.minecraft.world.level.block.TrapDoorBlock && state.getValue(net.minecraft.world.level.block.TrapDoorBlock.OPEN) && state.getBlock() != Blocks.IRON_TRAPDOOR) {
            this.level().setBlock(pos, state.setValue(net.minecraft.world.level.block.TrapDoorBlock.OPEN, false), 10);
            this.level().playSound(null, pos, SoundEvents.WOODEN_TRAPDOOR_CLOSE, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
    }

    @Override
    public void remove(Entity.RemovalReason reason) {
        // On removal the golem releases its chest registrations and closes every door it still
        // holds open, so none stay open after it is gone.
        super.remove(reason);
        if (boundChestPos != null) unregisterChestUser(boundChestPos, this.getId());
        // The chest just used is also bound as boundChestPos, and an ANY scan sets
        // lastKnownChestPos, so these two keys cover the positions where this golem registers.
        if (lastKnownChestPos != null) unregisterChestUser(lastKnownChestPos, this.getId());
        for (BlockPos pos : activeOpenedDoors.keySet()) closeDoorAt(pos);
        activeOpenedDoors.clear();
    }

    @Override
    public void push(Entity entity) {
        // Golems neither push nor collide with each other, so several can crowd around one chest
        // or door.
        if (entity instanceof CheeseGolemEntity) return; // Не толкаемся с другими сырками
        super.push(entity);
    }

    @Override
    protected void doPush(Entity entity) {
        if (entity instanceof CheeseGolemEntity) return;
        super.doPush(entity);
    }

    @Override
    public boolean canCollideWith(Entity entity) {
        if (entity instanceof CheeseGolemEntity) return false;
        return super.canCollideWith(entity);
    }

    /**
     * Eye-to-eye ray using the block rules in checkSightRay; entities in another level are never
     * visible.
     */
    public boolean hasLineOfSight(Entity entity) {
        if (entity.level() != this.level()) return false;
        Vec3 start = new Vec3(this.getX(), this.getEyeY(), this.getZ());
        Vec3 end = new Vec3(entity.getX(), entity.getEyeY(), entity.getZ());
        return checkSightRay(start, end, null);
    }

    /**
     * Ray from the eyes to the block centre. The target position is passed along so the ray counts
     * as clear when it reaches the target block itself.
     */
    public boolean hasLineOfSightToBlock(BlockPos pos) {
        Vec3 start = new Vec3(this.getX(), this.getEyeY(), this.getZ());
        Vec3 end = new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
        return checkSightRay(start, end, pos);
    }

    /**
     * BlockGetter.traverseBlocks visits each block along the segment and returns the visitor's
     * first non-null answer, or the final lambda's value if every visitor call returns null. So
     * reaching the target block gives true, a blocking block gives false, and a clear ray gives
     * true.
     */
    private boolean checkSightRay(Vec3 start, Vec3 end, BlockPos targetBlockPos) {
        Boolean result = BlockGetter.traverseBlocks(start, end, null, (context, pos) -> {
            if (targetBlockPos != null && pos.equals(targetBlockPos)) {
                return true; // Reached our destination, stop tracing
            }
            BlockState state = level().getBlockState(pos);
            if (state.isAir()) return null; // Air is always see-through

            Block block = state.getBlock();
            // Allow seeing through these components (they don't block vision for the Cheese Golem)
            if (block instanceof DoorBlock || 
                block instanceof net.minecraft.world.level.block.FenceGateBlock ||
                block instanceof net.minecraft.world.level.block.TrapDoorBlock ||
                block instanceof net.minecraft.world.level.block.FenceBlock ||
                block instanceof net.minecraft.world.level.block.IronBarsBlock ||
                block instanceof net.minecraft.world.level.block.TransparentBlock) {
                return null;
            }

            // If it's a solid opaque block, stop the ray!
            if (state.canOcclude()) {
                // A block stops the ray only when it occludes and also blocks motion or is solid.
                if (state.blocksMotion() || state.isSolid()) {
                    return false; // Block visibility! No line of sight.
                }
            }

            return null; // Keep tracing
        }, (ctx) -> true); // Nothing blocked the ray

        // Unwraps the boxed result into a plain true or false.
        return Boolean.TRUE.equals(result);
    }

    /**
     * Vanilla milk, or any registered item whose path ends in "_milk_bucket". Example:
     * "pigmilk:pig_milk_bucket" passes, "minecraft:bucket" fails.
     */
    public static boolean isMilkBucket(ItemStack stack) {
        if (stack.isEmpty()) return false;
        if (stack.is(Items.MILK_BUCKET)) return true;
        String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        return path.endsWith("_milk_bucket");
    }

    /**
     * Walks the same eye-to-eye segment, but fences, walls, gates, doors, trapdoors and any block
     * that blocks motion count as separators. A null or other-level entity counts as not
     * separated.
     */
    public boolean isSeparatedByFenceOrWall(Entity entity) {
        if (entity == null || entity.level() != this.level()) return false;
        Vec3 start = new Vec3(this.getX(), this.getEyeY(), this.getZ());
        Vec3 end = new Vec3(entity.getX(), entity.getEyeY(), entity.getZ());

        Boolean separated = BlockGetter.traverseBlocks(start, end, null, (context, pos) -> {
            BlockState state = level().getBlockState(pos);
            if (state.isAir()) return null;

            Block block = state.getBlock();
            // Check if block is a blocker (fence, wall, gate, door, trapdoor, or anything that blocks movement)
            if (block instanceof net.minecraft.world.level.block.FenceBlock ||
                block instanceof net.minecraft.world.level.block.WallBlock || 
                block instanceof net.minecraft.world.level.block.FenceGateBlock ||
                block instanceof DoorBlock ||
                block instanceof net.minecraft.world.level.block.TrapDoorBlock ||
                state.blocksMotion()) {
                return true; // Separator found!
            }

            return null; // Continue tracing
        }, (ctx) -> false);

        // True only when a separator was met; a clear ray falls through to false.
        return Boolean.TRUE.equals(separated);
    }

    /**
     * Unseparated entities are reachable without pathfinding. Otherwise a path with accuracy 1
     * must be reachable and end within 2.5 blocks (squared 6.25) of the entity. Example: a path
     * ending 2 blocks from a penned cow scores 4 and passes, while one ending 3 blocks away scores
     * 9 and fails.
     */
    public boolean canReachEntity(Entity entity) {
        if (entity == null || !entity.isAlive() || entity.level() != this.level()) return false;
        if (!this.isSeparatedByFenceOrWall(entity)) return true;

        Path path = this.getNavigation().createPath(entity, 1);
        if (path == null || !path.canReach()) return false;

        net.minecraft.world.level.pathfinder.Node endNode = path.getEndNode();
        if (endNode == null) return false;

        double distToEndSq = entity.distanceToSqr(endNode.x + 0.5, endNode.y + 0.5, endNode.z + 0.5);
        return distToEndSq <= 6.25; // Max 2.5 blocks from target to end node
    }

    public boolean canMilkAnimal(Animal animal) {
        // Babies are excluded before asking AnimalHelper whether the animal is ready.
        return !animal.isBaby() && AnimalHelper.isReadyForMilking(animal);
    }

    public void recordMilkedAnimal(Animal animal) {
        // The cooldown runs 6000 ticks, which is five minutes at 20 ticks per second; it is passed
        // to AnimalHelper to set and to sync.
        long newCooldown = level().getGameTime() + 6000L;
        AnimalHelper.setCooldown(animal, newCooldown);
        AnimalHelper.syncCooldown(animal, newCooldown);
    }

    /**
     * Filters for isValidChest. ANY accepts any chest or barrel; EMPTY_BUCKET needs a plain bucket
     * inside; DEPOSIT needs an empty slot or a non-full stack matching the held item; FETCH_FOOD
     * needs an item that targetAnimalForFood eats.
     */
    public enum ChestSearchMode {
        ANY,
        EMPTY_BUCKET,
        DEPOSIT,
        FETCH_FOOD
    }

    /**
     * The bound chest is tried first, and it is unbound if it fails this mode. Otherwise every
     * cell in a box of the given radii is checked; with 32 and 8 that is 65 by 17 by 65, or 71825
     * cells. The nearest match wins, ties keep the first in loop order, and a match becomes both
     * the bound and the last-known chest. The bound chest is checked even when it lies outside the
     * radii.
     */
    public BlockPos findNearbyChest(int radiusXZ, int radiusY, ChestSearchMode mode, ItemStack heldForDeposit) {
        if (boundChestPos != null) {
            if (isValidChest(boundChestPos, mode, heldForDeposit)) {
                return boundChestPos;
            } else {
                boundChestPos = null;
            }
        }

        BlockPos pos = blockPosition();
        BlockPos closestValid = null;
        double closestDist = Double.MAX_VALUE;

        for (int x = -radiusXZ; x <= radiusXZ; x++) {
            for (int y = -radiusY; y <= radiusY; y++) {
                for (int z = -radiusXZ; z <= radiusXZ; z++) {
                    BlockPos checkPos = pos.offset(x, y, z);
                    if (isValidChest(checkPos, mode, heldForDeposit)) {
                        double dist = checkPos.distSqr(pos);
                        if (dist < closestDist) {
                            closestDist = dist;
                            closestValid = checkPos;
                        }
                    }
                }
            }
        }
        
        if (closestValid != null) {
            boundChestPos = closestValid; // Защелкиваемся при первом контакте
            lastKnownChestPos = closestValid;
        }
        
        return closestValid;
    }

    private boolean isValidChest(BlockPos pos, ChestSearchMode mode, ItemStack heldForDeposit) {
        BlockEntity be = level().getBlockEntity(pos);
        // Only chests and barrels count, although the later checks use the general Container
        // interface.
        if (!(be instanceof ChestBlockEntity) && !(be instanceof BarrelBlockEntity)) return false;
        
        if (be instanceof Container container) {
            if (mode == ChestSearchMode.ANY) return true;
            
            if (mode == ChestSearchMode.EMPTY_BUCKET) {
                for (int i = 0; i < container.getContainerSize(); i++) {
                    if (container.getItem(i).is(Items.BUCKET)) return true;
                }
            } else if (mode == ChestSearchMode.DEPOSIT) {
                for (int i = 0; i < container.getContainerSize(); i++) {
                    ItemStack slot = container.getItem(i);
                    if (slot.isEmpty()) return true;
                    if (ItemStack.isSameItemSameComponents(slot, heldForDeposit) && slot.getCount() < slot.getMaxStackSize()) return true;
                }
            } else if (mode == ChestSearchMode.FETCH_FOOD && targetAnimalForFood != null) {
                for (int i = 0; i < container.getContainerSize(); i++) {
                    if (targetAnimalForFood.isFood(container.getItem(i))) return true;
                }
            }
        }
        return false;
    }

    /**
     * Registers this golem as a user, then sends block event 1 with parameter 1. Chest block
     * entities take that parameter as their open count and animate the lid.
     */
    private void openChestLid(BlockPos chestPos) {
        registerChestUser(chestPos, this.getId());
        BlockState state = level().getBlockState(chestPos);
        level().blockEvent(chestPos, state.getBlock(), 1, 1);
        level().playSound(null, chestPos, SoundEvents.CHEST_OPEN, SoundSource.BLOCKS, 0.7F, 1.0F);
    }

    /**
     * Computes whether this golem is the last user before removing its registration, and sends the
     * close event (parameter 0) only in that case. When two golems share a chest, the lid stays
     * open until the second leaves.
     */
    private void closeChestLidIfLast(BlockPos chestPos) {
        boolean shouldClose = isLastChestUser(chestPos, this.getId());
        unregisterChestUser(chestPos, this.getId());
        if (shouldClose) {
            BlockState state = level().getBlockState(chestPos);
            level().blockEvent(chestPos, state.getBlock(), 1, 0);
            level().playSound(null, chestPos, SoundEvents.CHEST_CLOSE, SoundSource.BLOCKS, 0.7F, 1.0F);
        }
    }

    /**
     * Catches and discards any Throwable from setChanged, so a failure there never interrupts the
     * container exchange that follows; a null container is skipped.
     */
    public static void safeSetChanged(Container container) {
        if (container != null) {
            try { container.setChanged(); }
            catch (Throwable ignored) {}
        }
    }
}
