/*
 * Defines a rideable mob on class_1496 whose taming, breeding, healing and foraging all turn on
 * cheese items from PigMilkFabric. method_5959 registers movement goals in field_6201 and
 * targeting goals in field_6185, including the inner FetchCheeseGoal and two owner-assist goals
 * that look the owner up through method_6139 each time they run. Player clicks go from method_5992
 * into handleCheeseInteraction, which changes state only on the server but reports success on both
 * sides. The synced CLIMBING flag is written only in method_5773 where field_9236 is false, and is
 * read on both sides for the vertical push, for method_6101 and for the model's pose.
 */
package com.user.pigmilk;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1341;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1353;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1391;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1405;
import net.minecraft.class_1429;
import net.minecraft.class_1496;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_1924;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_4051;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class GiantRatEntity extends class_1496 {
    // Sync flag: is the rat climbing? (Used for rendering.)
    private static final class_2940<Boolean> CLIMBING = class_2945.method_12791(GiantRatEntity.class, class_2943.field_13323);
    // Ambient sounds, one picked at random each time.
    private static final class_3414[] AMBIENT_SOUNDS = new class_3414[] {
            class_3417.field_14693, class_3417.field_18056, class_3417.field_14741
    };

    public GiantRatEntity(class_1299<? extends class_1496> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Starts from class_1308.method_26828 and overrides seven entries with fixed numbers,
     * returning the builder itself so the caller can still register or extend it.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 40.0D)
                .method_26868(class_5134.field_23719, 0.24D)
                .method_26868(class_5134.field_23721, 5.0D)
                .method_26868(class_5134.field_23728, 0.6D)
                .method_26868(class_5134.field_47761, 1.0D)
                .method_26868(class_5134.field_49079, 100.0D)
                .method_26868(class_5134.field_49077, 0.0D);
    }

    @Override
    protected void method_5959() {
        // Basic behaviors
        // Priority 0: Swim to avoid drowning.
        this.field_6201.method_6277(0, new class_1347(this));
        // Priority 1: Mate if bred.
        this.field_6201.method_6277(1, new class_1341(this, 1.0D));
        // Priority 2: Melee attack.
        this.field_6201.method_6277(2, new class_1366(this, 1.2D, true));
        // Priority 3: Follow parent.
        this.field_6201.method_6277(3, new class_1353(this, 1.1D));
        // Priority 4: Be tempted by sheep or goat cheese held by a player.
        this.field_6201.method_6277(4, new class_1391(this, 1.1D, class_1856.method_8091(PigMilkFabric.SHEEP_CHEESE, PigMilkFabric.GOAT_CHEESE), false));
        // Priority 5: Fetch cheese – rats eagerly seek out cheese lying on the ground.
        this.field_6201.method_6277(5, new FetchCheeseGoal(this));
        // Priority 6: Wander around.
        this.field_6201.method_6277(6, new class_1394(this, 1.0D));
        // Priority 7: Look at players.
        this.field_6201.method_6277(7, new class_1361(this, class_1657.class, 8.0F));
        // Priority 8: Random look around.
        this.field_6201.method_6277(8, new class_1376(this));

        // Targeting behaviors
        // Retaliate against whatever hurts the rat.
        this.field_6185.method_6277(1, new class_1399(this, new Class[0]));
        // For tamed rats: assist the owner.
        this.field_6185.method_6277(2, new RatOwnerHurtByTargetGoal(this));
        // Both owner goals are inner classes, so they are built with this rat as their enclosing
        // instance as well as their rat argument, and they sit after retaliation at slot 1.
        this.field_6185.method_6277(3, new RatOwnerHurtTargetGoal(this));
    }

    // === Tracked Data (for climbing status) ===
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // Super is called first so the parent's entries are in the builder before CLIMBING is
        // added with its default of false.
        super.method_5693(builder);
        builder.method_56912(CLIMBING, false);
    }

    public boolean isClimbing() {
        return this.field_6011.method_12789(CLIMBING);
    }

    /**
     * method_5773 calls this only where field_9236 is false, and only when the computed value
     * differs from the stored one.
     */
    public void setClimbing(boolean climbing) {
        this.field_6011.method_12778(CLIMBING, climbing);
    }

    // === Interaction: Cheese & Taming ===
    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        // Cheese handling runs first; when it returns true, method_29236 builds the result from
        // field_9236 and super.method_5992 is never reached for that click.
        class_1799 itemstack = player.method_5998(hand);
        if (handleCheeseInteraction(itemstack, player)) {
            return class_1269.method_29236(this.method_37908().field_9236);
        }
        return super.method_5992(player, hand);
    }

    /**
     * Returns true whenever a cheese case applies, on client and server alike, but changes state
     * only where field_9236 is false. Goat cheese with method_6727 false always consumes an item
     * and rolls for success. With method_6727 true it heals 6 through method_6025 only while
     * method_6032 is below method_6063. A goat cheese on a full-health rat with method_6727 true
     * fails the sheep check too and returns false.
     */
    protected boolean handleCheeseInteraction(class_1799 itemstack, class_1657 player) {
        if (itemstack.method_31574(PigMilkFabric.GOAT_CHEESE)) {
            if (!this.method_6727()) {
                if (!this.method_37908().field_9236) {
                    // method_43048(7) yields 0 to 6, so success needs the single value 0, about
                    // one feeding in seven; success sends status byte 7, failure byte 6.
                    if (this.field_5974.method_43048(7) == 0) {
                        this.method_6766(true);
                        this.method_6732(player.method_5667());
                        this.method_6752(player);
                        // Clearing the target with null makes the success branch drop whatever the
                        // rat was targeting.
                        this.method_5980(null);
                        this.method_37908().method_8421(this, (byte)7);
                    } else {
                        this.method_37908().method_8421(this, (byte)6);
                    }
                    // The stack shrinks on both outcomes of the roll unless
                    // player.method_31549().field_7477 is set.
                    if (!player.method_31549().field_7477) {
                        itemstack.method_7934(1);
                    }
                }
                return true;
            } else {
                // At equality the branch is skipped, so a full-health rat keeps the stack and the
                // click is not consumed here.
                if (this.method_6032() < this.method_6063()) {
                    if (!this.method_37908().field_9236) {
                        this.method_6025(6.0F);
                        if (!player.method_31549().field_7477) {
                            itemstack.method_7934(1);
                        }
                        this.method_37908().method_8421(this, (byte)7);
                    }
                    return true;
                }
            }
        }
        if (itemstack.method_31574(PigMilkFabric.SHEEP_CHEESE)) {
            // method_6109 is tested first, so a baby never reaches method_6480 below, whatever its
            // method_5618 value.
            if (this.method_6109()) {
                if (!this.method_37908().field_9236) {
                    // Age moves by method_41321 of the ticks still to grow (-method_5618). The
                    // stack is used up on every baby feeding.
                    this.method_5620(class_1296.method_41321(-this.method_5618()), true);
                    if (!player.method_31549().field_7477) {
                        itemstack.method_7934(1);
                    }
                }
                return true;
            }
            // Only method_5618 exactly 0 with method_6479 false passes; any other rat falls
            // through to return false and the stack stays whole.
            if (this.method_5618() == 0 && !this.method_6479()) {
                if (!this.method_37908().field_9236) {
                    this.method_6480(player);
                    if (!player.method_31549().field_7477) {
                        itemstack.method_7934(1);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Only sheep cheese counts here; goat cheese is dealt with directly in
     * handleCheeseInteraction.
     */
    public boolean method_6481(class_1799 stack) {
        return stack.method_31574(PigMilkFabric.SHEEP_CHEESE);
    }

    /**
     * Needs another GiantRatEntity, distinct from this one, with method_6479 true on both sides;
     * any other class_1429 gives false.
     */
    public boolean method_6474(class_1429 otherAnimal) {
        if (otherAnimal == this) {
            return false;
        }
        if (!(otherAnimal instanceof GiantRatEntity other)) {
            return false;
        }
        return this.method_6479() && other.method_6479();
    }

    public class_1296 method_5613(class_3218 world, class_1296 otherParent) {
        // method_5883 may return null, and a null baby is returned as is. The baby takes only this
        // parent's method_6139 UUID, and is tamed only when there is one. The other parent's owner
        // is ignored.
        GiantRatEntity baby = PigMilkFabric.GIANT_RAT.method_5883(world);
        if (baby != null) {
            if (this.method_6139() != null) {
                baby.method_6766(true);
                baby.method_6732(this.method_6139());
            }
        }
        return baby;
    }

    @Override
    protected void method_5865(class_1297 passenger, class_1297.class_4738 updater) {
        // A passenger is placed only when method_5626 confirms it, 0.4 above method_23318 at the
        // rat's own x and z, with no shift for yaw.
        if (this.method_5626(passenger)) {
            double yOffset = this.method_23318() + 0.4D;
            updater.accept(passenger, this.method_23317(), yOffset, this.method_23321());
        }
    }

    // === Sounds ===
    @Override
    protected void method_5712(class_2338 pos, class_2680 state) {
        // Every step plays the same sound at volume 0.1 and pitch 1.4, whatever pos and state are.
        this.method_5783(class_3417.field_15181, 0.1F, 1.4F);
    }

    /**
     * The body is empty, so this hook does nothing for the rat.
     */
    protected void method_6723() {
    }

    @Override
    public int method_5970() {
        return 80;
    }

    @Override
    protected class_3414 method_5994() {
        // method_43048(3) yields 0 to 2, so each index into the three-entry array is in range and
        // equally likely.
        return AMBIENT_SOUNDS[this.field_5974.method_43048(AMBIENT_SOUNDS.length)];
    }

    @Override
    protected class_3414 method_6011(class_1282 damageSourceIn) {
        return class_3417.field_15164;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_14872;
    }

    /**
     * Returns the same sound event as method_6011.
     */
    protected class_3414 method_6747() {
        return class_3417.field_15164;
    }

    protected class_3414 method_28368() {
        return class_3417.field_20614;
    }

    @Override
    public void method_5966() {
        // Volume is 60% of method_6107. Pitch is method_6017 minus 0.4 plus up to 0.3: with
        // method_6017 at 1.0 and a draw of 0.5, pitch is 1.0 - 0.4 + 0.15 = 0.75. A null event
        // plays nothing.
        class_3414 soundEvent = this.method_5994();
        if (soundEvent != null) {
            float pitch = this.method_6017() - 0.4F + (this.field_5974.method_43057() * 0.3F);
            this.method_5783(soundEvent, this.method_6107() * 0.6F, pitch);
        }
    }

    // === No Fall Damage ===
    @Override
    public boolean method_5747(float fallDistance, float multiplier, class_1282 source) {
        // Returns false for every fallDistance, multiplier and source.
        return false;
    }

    @Override
    protected void method_5623(double y, boolean onGround, class_2680 state, class_2338 pos) {
        // Do nothing.
    }

    // === Climbing: the rat climbs while pushing against a wall out of water ===
    @Override
    public void method_5773() {
        // The climbing test runs after super.method_5773, so it reads field_5976 and method_5799
        // as they stand once super has finished.
        super.method_5773();
        if (!this.method_37908().field_9236) {
            boolean climbingNow = this.field_5976 && !this.method_5799();
            if (climbingNow != this.isClimbing()) {
                this.setClimbing(climbingNow);
            }
        }
        // Runs on both sides because the flag is synced; while it is set, vertical velocity is
        // replaced by a constant 0.25 each tick and the x and z components are kept.
        if (this.isClimbing()) {
            class_243 vel = this.method_18798();
            this.method_18800(vel.field_1352, 0.25D, vel.field_1350);
        }
    }

    @Override
    public boolean method_6101() {
        // Tied to the synced flag so client and server give the same answer.
        return this.isClimbing();
    }

    // === Ride Controllers: Free Look and Mouse-Based Movement ===
    @Override
    protected void method_49481(class_1657 player, class_243 movementInput) {
        // After super, the rat takes the rider's yaw and half its pitch, and field_5982,
        // field_6283 and field_6241 are all set to that yaw so they agree. The speed passed to
        // method_6125 is the raw field_23719 value, 0.24 unless modified.
        super.method_49481(player, movementInput);
        this.method_5710(player.method_36454(), player.method_36455() * 0.5F);
        this.field_5982 = this.method_36454();
        this.field_6283 = this.method_36454();
        this.field_6241 = this.method_36454();
        this.method_6125((float) this.method_45325(class_5134.field_23719));
    }

    @Override
    protected class_243 method_49482(class_1657 player, class_243 movementInput) {
        // Sideways input field_6212 is halved, forward input field_6250 passes unchanged, the
        // vertical part is always 0, and movementInput is not read.
        return new class_243(player.field_6212 * 0.5F, 0.0D, player.field_6250);
    }

    public class_1924 method_48926() {
        // Returns the same world as method_37908, typed as class_1924.
        return super.method_37908();
    }

    // === Custom Goals for Rat-Specific AI ===

    // Follow Owner (for tamed rats)
    static class FollowOwnerGoal extends class_1352 {
        private final GiantRatEntity rat;
        private class_1657 owner;
        private final double speedModifier;
        private final float stopDistance, startDistance;
        private int timeToRecalcPath;

        /**
         * method_6265 claims two controls, so goals needing the same ones cannot run alongside;
         * both distances are compared squared.
         */
        public FollowOwnerGoal(GiantRatEntity rat, double speed, float startDist, float stopDist) {
            this.rat = rat;
            this.speedModifier = speed;
            this.startDistance = startDist;
            this.stopDistance = stopDist;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            // Starts only for a rat with method_6727 true whose owner UUID resolves to a player,
            // that is not method_5782, and that is at least startDistance away; with startDist 10
            // the squared distance must reach 100. The player found is cached in owner for the
            // other methods.
            if (!rat.method_6727()) return false;
            if (rat.method_6139() == null) return false;
            class_1657 player = rat.method_37908().method_18470(rat.method_6139());
            if (player == null) return false;
            if (rat.method_5782()) return false;
            if (rat.method_5858(player) < startDistance * startDistance) return false;
            owner = player;
            return true;
        }

        @Override
        public boolean method_6266() {
            if (owner == null) return false;
            if (rat.method_5782()) return false;
            // Squared comparison avoids a square root; the goal keeps running while the rat is
            // farther than stopDistance.
            return rat.method_5858(owner) > stopDistance * stopDistance;
        }

        @Override
        public void method_6269() {
            // Zero makes the first method_6268 recompute the path at once, since the pre-decrement
            // takes it to -1.
            timeToRecalcPath = 0;
        }

        @Override
        public void method_6270() {
            // Clearing owner makes method_6266 fail until method_6264 finds the player again;
            // method_6340 drops the current path.
            owner = null;
            rat.method_5942().method_6340();
        }

        @Override
        public void method_6268() {
            // The path is recomputed every 10 ticks. Beyond 400 squared, that is 20 blocks, the
            // rat is moved onto the owner's position with its own rotation kept and its path is
            // dropped.
            rat.method_5988().method_6226(owner, 10.0F, rat.method_5978());
            if (--timeToRecalcPath <= 0) {
                timeToRecalcPath = 10;
                rat.method_5942().method_6335(owner, speedModifier);
                if (rat.method_5858(owner) > 400.0) {
                    rat.method_5808(owner.method_23317(), owner.method_23318(), owner.method_23321(), rat.method_36454(), rat.method_36455());
                    rat.method_5942().method_6340();
                }
            }
        }
    }

    // If the owner is attacked, the rat will target the attacker.
    class RatOwnerHurtByTargetGoal extends class_1405 {
        private final GiantRatEntity rat;
        private class_1309 attacker;
        /**
         * Holds the owner's method_6117 value from the last start so the same event does not
         * restart the goal; it begins at 0.
         */
        private int timestamp;

        public RatOwnerHurtByTargetGoal(GiantRatEntity rat) {
            super(rat, false);
            this.rat = rat;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18408));
        }

        @Override
        public boolean method_6264() {
            // The owner is looked up again on every call instead of cached. The goal may start
            // only when the owner's method_6117 differs from the stored value and method_6328
            // accepts the attacker under class_4051.field_18092.
            if (rat.method_6727()) {
                class_1309 owner = null;
                if (rat.method_6139() != null) {
                    owner = rat.method_37908().method_18470(rat.method_6139());
                }
                if (owner == null) return false;
                attacker = owner.method_6065();
                int ownerTimestamp = owner.method_6117();
                return ownerTimestamp != this.timestamp && this.method_6328(this.attacker, class_4051.field_18092);
            }
            return false;
        }

        @Override
        public void method_6269() {
            // The attacker chosen in method_6264 is set before the timestamp is stored, and
            // super.method_6269 runs last.
            this.field_6660.method_5980(this.attacker);
            class_1309 owner = null;
            if (rat.method_6139() != null) {
                owner = rat.method_37908().method_18470(rat.method_6139());
            }
            if (owner != null) {
                this.timestamp = owner.method_6117();
            }
            super.method_6269();
        }
    }

    // If the owner attacks something, the rat will target that target.
    class RatOwnerHurtTargetGoal extends class_1405 {
        private final GiantRatEntity rat;
        private class_1309 target;
        private int timestamp;

        public RatOwnerHurtTargetGoal(GiantRatEntity rat) {
            super(rat, false);
            this.rat = rat;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18408));
        }

        /**
         * Same scheme as RatOwnerHurtByTargetGoal, but it reads method_6052 and method_6083 from
         * the owner.
         */
        @Override
        public boolean method_6264() {
            if (rat.method_6727()) {
                class_1309 owner = null;
                if (rat.method_6139() != null) {
                    owner = rat.method_37908().method_18470(rat.method_6139());
                }
                if (owner == null) return false;
                target = owner.method_6052();
                int ownerTimestamp = owner.method_6083();
                return ownerTimestamp != this.timestamp && this.method_6328(this.target, class_4051.field_18092);
            }
            return false;
        }

        @Override
        public void method_6269() {
            // The timestamp stored here is method_6083, matching the value compared in
            // method_6264.
            this.field_6660.method_5980(this.target);
            class_1309 owner = null;
            if (rat.method_6139() != null) {
                owner = rat.method_37908().method_18470(rat.method_6139());
            }
            if (owner != null) {
                this.timestamp = owner.method_6083();
            }
            super.method_6269();
        }
    }

    // Fetch Cheese: rats eagerly seek out cheese items lying nearby.
    class FetchCheeseGoal extends class_1352 {
        private final GiantRatEntity rat;
        private class_1542 targetItem;

        public FetchCheeseGoal(GiantRatEntity rat) {
            this.rat = rat;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            // Only one check in ten (method_43048(10) == 0) goes on to the world query. It scans
            // class_1542 entities in the rat's box grown by 8, 3 and 8 and keeps those that pass
            // isCheese, taking the first in list order rather than the nearest.
            if (this.rat.method_59922().method_43048(10) != 0) return false;
            List<class_1542> list = this.rat.method_37908().method_8390(
                    class_1542.class,
                    this.rat.method_5829().method_1009(8.0F, 3.0F, 8.0F),
                    item -> isCheese(item.method_6983())
            );
            if (list.isEmpty()) return false;
            targetItem = list.get(0);
            return true;
        }

        @Override
        public boolean method_6266() {
            // Setting targetItem to null after eating ends the goal here, as does the item failing
            // method_5805 or passing method_6977.
            return targetItem != null && targetItem.method_5805() && !targetItem.method_6977();
        }

        @Override
        public void method_6269() {
            this.rat.method_5942().method_6335(targetItem, 1.2D);
        }

        @Override
        public void method_6268() {
            // Within squared distance 4, that is 2 blocks, the whole item entity is eaten and
            // removed with method_31472. Otherwise a new path is requested only when method_6357
            // returns true.
            if (targetItem != null && targetItem.method_5805()) {
                rat.method_5988().method_6226(targetItem, 10.0F, rat.method_5978());
                if (this.rat.method_5858(targetItem) < 4.0D) {
                    eatCheese(targetItem.method_6983());
                    targetItem.method_31472();
                    targetItem = null;
                } else if (this.rat.method_5942().method_6357()) {
                    this.rat.method_5942().method_6335(targetItem, 1.2D);
                }
            }
        }

        /**
         * Accepts six PigMilkFabric cheeses, more than the two used for tempting and in
         * handleCheeseInteraction.
         */
        private boolean isCheese(class_1799 stack) {
            return stack.method_31574(PigMilkFabric.PIG_CHEESE) ||
                    stack.method_31574(PigMilkFabric.SHEEP_CHEESE) ||
                    stack.method_31574(PigMilkFabric.GOAT_CHEESE) ||
                    stack.method_31574(PigMilkFabric.CAMEL_CHEESE) ||
                    stack.method_31574(PigMilkFabric.LLAMA_CHEESE) ||
                    stack.method_31574(PigMilkFabric.SPOILED_CHEESE);
        }

        /**
         * Heals a flat 4, plays field_20614 at volume and pitch 1.0, and sends status byte 7, the
         * same byte as a successful goat-cheese feeding.
         */
        private void eatCheese(class_1799 stack) {
            rat.method_6025(4.0F);
            rat.method_5783(class_3417.field_20614, 1.0F, 1.0F);
            rat.method_37908().method_8421(rat, (byte)7);
        }
    }
}
