/*
 * Defines a rat variant that ties its targeting and feeding to a hunger counter. While
 * method_6727() holds, method_5773 counts server ticks into ticksSinceLastMeal. Reaching
 * STARVATION_TIME marks the rat as starving and aims it at the player found through method_6139().
 * Feeding meat through method_5992, or a successful LLAMA_CHEESE roll in handleCheeseInteraction,
 * resets that counter. isStarving is read by the method_5980 override, the player-target predicate
 * and FetchItemGoal, so hunger decides both what the rat attacks and whether it fetches;
 * FetchItemGoal runs a pick-up-then-deliver cycle.
 */
package com.user.pigmilk;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1429;
import net.minecraft.class_1430;
import net.minecraft.class_1472;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3417;
import net.minecraft.class_4048;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

public class SnowyRatEntity extends GiantRatEntity {

    /**
     * Server ticks since the last reset. Only method_5773 raises it, while feeding, a successful
     * cheese roll and loading from a tag set it.
     */
    private int ticksSinceLastMeal = 0;
    /**
     * 24000 * 6 = 144000 ticks. isStarving compares against it with >=, while method_5773 compares
     * with ==.
     */
    private static final int STARVATION_TIME = 24000 * 6; // 6 in-game days

    public SnowyRatEntity(class_1299<? extends GiantRatEntity> entityType, class_1937 level) {
        super(entityType, level);
    }

    /**
     * Starts from class_1308.method_26828() and sets seven attribute values on the same builder,
     * which the chain returns.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 60.0D)
                .method_26868(class_5134.field_23719, 0.32D)
                .method_26868(class_5134.field_23721, 8.0D)
                .method_26868(class_5134.field_23728, 0.7D)
                .method_26868(class_5134.field_47761, 1.0D)
                .method_26868(class_5134.field_49079, 100.0D)
                .method_26868(class_5134.field_49077, 0.0D);
    }

    @Override
    protected class_243 method_52533(class_1297 entity, class_4048 dimensions, float scale) {
        // The result depends only on comp_2186(): for a comp_2186() of 1.0 it is (0.0, 0.8, -0.4),
        // whatever entity and scale are passed.
        return new class_243(0.0, dimensions.comp_2186() - 0.2, -0.4);
    }

    @Override
    public void method_5980(@Nullable class_1309 target) {
        // The early return drops the new target only when all four conditions hold: method_6727()
        // is true, target is non-null, its method_5667() matches method_6139(), and the rat is not
        // starving. A null target or any other target reaches super, so clearing the target still
        // works.
        if (this.method_6727() && target != null && target.method_5667().equals(this.method_6139()) && !isStarving()) {
            return; // Never target the owner unless starving
        }
        super.method_5980(target);
    }

    @Override
    public boolean method_6474(class_1429 otherAnimal) {
        return false; // Snowy Rats are sterile
    }

    @Override
    protected void method_5959() {
        // The numbers passed to method_6277 order the goals in field_6201; FetchItemGoal is placed
        // at 2, after the class_1366 entry at 1.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1366(this, 1.3D, true));
        this.field_6201.method_6277(2, new FetchItemGoal(this));
        this.field_6201.method_6277(3, new class_1394(this, 1.0D));
        this.field_6201.method_6277(4, new class_1361(this, class_1657.class, 8.0F));
        this.field_6201.method_6277(5, new class_1376(this));

        this.field_6185.method_6277(1, new class_1399(this));
        // The predicate lets players be targeted only while method_6727() is false or the rat is
        // starving, matching the guard in method_5980.
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, 10, true, false, (entity) -> !this.method_6727() || isStarving()));

        // Attack other giant rats, but never fellow snowy rats
        this.field_6185.method_6277(3, new class_1400<>(this, GiantRatEntity.class, 10, true, false, (entity) -> !(entity instanceof SnowyRatEntity)));

        // class_1430 and class_1472 use the shorter constructor, so no extra predicate filters
        // them here.
        this.field_6185.method_6277(4, new class_1400<>(this, class_1430.class, true));
        this.field_6185.method_6277(5, new class_1400<>(this, class_1472.class, true));
    }

    /**
     * Both conditions matter: a rat with method_6727() false is never starving, whatever its
     * counter holds.
     */
    public boolean isStarving() {
        return this.method_6727() && this.ticksSinceLastMeal >= STARVATION_TIME;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Counting happens only when the level's field_9236 is false and only while method_6727()
        // holds.
        if (!this.method_37908().field_9236 && this.method_6727()) {
            this.ticksSinceLastMeal++;
            // The == makes this fire on the single tick the counter reaches 144000. The counter
            // keeps climbing afterwards, so the retarget and sound do not repeat, while isStarving
            // stays true. The increment runs first, so isStarving already returns true here and
            // the method_5980 override lets the looked-up player through; a null lookup result
            // clears the target instead.
            if (this.ticksSinceLastMeal == STARVATION_TIME) {
                // Become hostile when starving
                this.method_5980(this.method_37908().method_18470(this.method_6139()));
                this.method_5783(class_3417.field_14575, 1.0f, 0.5f);
            }
        }
    }

    @Override
    protected boolean handleCheeseInteraction(class_1799 stack, class_1657 player) {
        // Only LLAMA_CHEESE offered while method_6727() is false is handled here. It returns true
        // on both sides, and false for anything else.
        if (stack.method_31574(PigMilkFabric.LLAMA_CHEESE) && !this.method_6727()) {
            if (!this.method_37908().field_9236) {
                // method_43048(3) == 0 passes for one value in three. On success it calls
                // method_6766(true), records the player's method_5667() through method_6732,
                // clears any target, restarts the hunger counter and broadcasts status byte 7. The
                // other outcomes only broadcast byte 6.
                if (this.field_5974.method_43048(3) == 0) {
                    this.method_6766(true);
                    this.method_6732(player.method_5667());
                    this.method_6752(player);
                    this.method_5980(null);
                    this.ticksSinceLastMeal = 0;
                    this.method_37908().method_8421(this, (byte) 7);
                } else {
                    this.method_37908().method_8421(this, (byte) 6);
                }
                // The stack shrinks by one on either outcome unless the player's
                // method_31549().field_7477 is set.
                if (!player.method_31549().field_7477) {
                    stack.method_7934(1);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Meat is accepted only while method_6727() holds and either method_6032() is below
        // method_6063() or the counter is above zero. Since the counter rises every server tick, a
        // full-health rat still eats one tick after its last meal. Anything else falls through to
        // super.
        if (this.isMeat(stack) && this.method_6727() && (this.method_6032() < this.method_6063() || this.ticksSinceLastMeal > 0)) {
            if (!this.method_37908().field_9236) {
                // Heals by 8.0 and restarts the hunger counter, which also ends starvation because
                // isStarving needs at least 144000 ticks.
                this.method_6025(8.0F);
                this.ticksSinceLastMeal = 0;

                // If hostile, calm down and stop attacking
                if (this.method_5968() == player) {
                    this.method_5980(null);
                }

                if (!player.method_31549().field_7477) {
                    stack.method_7934(1);
                }
                this.method_37908().method_8421(this, (byte) 7);
                this.method_5783(class_3417.field_20614, 1.0F, 1.0F);
            }
            // method_29236 receives the client flag, so both sides report a result while the
            // effects above happen only when field_9236 is false.
            return class_1269.method_29236(this.method_37908().field_9236);
        }
        return super.method_5992(player, hand);
    }

    /**
     * Matches eight specific class_1802 items through method_31574; any other stack is not meat.
     */
    private boolean isMeat(class_1799 stack) {
        return stack.method_31574(class_1802.field_8046) || stack.method_31574(class_1802.field_8176)
                || stack.method_31574(class_1802.field_8748) || stack.method_31574(class_1802.field_8347)
                || stack.method_31574(class_1802.field_8389) || stack.method_31574(class_1802.field_8261)
                || stack.method_31574(class_1802.field_8726) || stack.method_31574(class_1802.field_8544);
    }

    /**
     * Handles intelligence to chase and pick up items to give to the owner.
     */
    class FetchItemGoal extends class_1352 {
        private final SnowyRatEntity rat;
        /**
         * Item entity chosen in method_6264; set back to null once it is picked up.
         */
        private class_1542 targetItem;
        /**
         * isCarryingItem and carriedItem change together: true with a copied stack while
         * delivering, and false with field_8037 otherwise. The same stack is mirrored into the
         * rat's field_6173 slot.
         */
        private boolean isCarryingItem = false;
        private class_1799 carriedItem = class_1799.field_8037;

        public FetchItemGoal(SnowyRatEntity rat) {
            this.rat = rat;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            // The checks run in order: the rat needs method_6727() and a non-null method_6139(),
            // must not be starving, and then must pass a 1-in-10 roll before the entity search
            // runs.
            if (!this.rat.method_6727() || this.rat.method_6139() == null) return false;
            if (this.rat.isStarving()) return false; // Too hungry to fetch

            // 10% chance to search for an item
            if (this.rat.method_59922().method_43048(10) != 0) return false;

            // Searches for class_1542 entities in the rat's box grown by 16 on each axis, and
            // takes the first one in the returned list, which need not be the nearest.
            List<class_1542> items = this.rat.method_37908().method_18467(
                    class_1542.class, this.rat.method_5829().method_1009(16.0D, 16.0D, 16.0D));
            if (items.isEmpty()) return false;

            this.targetItem = items.get(0);
            return true;
        }

        @Override
        public boolean method_6266() {
            // After pickup targetItem is null, so from then on only isCarryingItem keeps the goal
            // running.
            return (this.targetItem != null && this.targetItem.method_5805()) || this.isCarryingItem;
        }

        @Override
        public void method_6269() {
            // A stack still carried from a run that was cut short is dropped, not lost.
            this.rat.method_5775(this.carriedItem);
            // Resetting here means each run of the goal begins with nothing carried and the
            // field_6173 slot emptied.
            this.isCarryingItem = false;
            this.carriedItem = class_1799.field_8037;
            this.rat.method_5673(class_1304.field_6173, class_1799.field_8037);
        }

        @Override
        public void method_6268() {
            // Two phases keyed on isCarryingItem: chase and grab the item, then carry it to the
            // player looked up through method_6139().
            if (!this.isCarryingItem) {
                if (this.targetItem != null && this.targetItem.method_5805()) {
                    this.rat.method_5988().method_6226(this.targetItem, 10.0F, this.rat.method_5978());
                    this.rat.method_5942().method_6335(this.targetItem, 1.2D);

                    // Small jump adjustment if the item is slightly above it so the rat hops to it
                    if (Math.abs(this.rat.method_23317() - this.targetItem.method_23317()) < 2.5D &&
                            Math.abs(this.rat.method_23321() - this.targetItem.method_23321()) < 2.5D &&
                            this.targetItem.method_23318() > this.rat.method_23318()) {
                        // For example, an item 1 block higher at horizontal offsets of 2 and 1
                        // triggers method_6233 every tick, while an offset of 3 on either axis
                        // does not.
                        this.rat.method_5993().method_6233();
                    }

                    // Pickup happens when the rat's box grown by 1.5, 1.0, 1.5 touches the item's
                    // box. The stack is copied into carriedItem and the slot, method_31472 is
                    // called on the item entity and targetItem is cleared, so the next tick
                    // switches to delivery.
                    if (this.rat.method_5829().method_1009(1.5D, 1.0D, 1.5D).method_994(this.targetItem.method_5829())) {
                        this.carriedItem = this.targetItem.method_6983().method_7972();
                        this.rat.method_5673(class_1304.field_6173, this.carriedItem);
                        this.targetItem.method_31472();
                        this.targetItem = null;
                        this.isCarryingItem = true;
                    }
                }
            } else {
                // Navigate back to owner
                class_1657 owner = this.rat.method_37908().method_18470(this.rat.method_6139());
                // When the lookup finds no player, the carried stack is dropped at the rat and the
                // carry ends, which also ends the goal through method_6266.
                if (owner != null) {
                    this.rat.method_5988().method_6226(owner, 10.0F, this.rat.method_5978());
                    this.rat.method_5942().method_6335(owner, 1.2D);

                    // Small jump adjustment if the owner is slightly above it
                    if (Math.abs(this.rat.method_23317() - owner.method_23317()) < 2.5D &&
                            Math.abs(this.rat.method_23321() - owner.method_23321()) < 2.5D &&
                            owner.method_23318() > this.rat.method_23318()) {
                        this.rat.method_5993().method_6233();
                    }

                    // Delivery reach is 2.0 horizontally, wider than the 1.5 used for pickup. If
                    // method_7394 on the owner's inventory returns false, the same stack goes to
                    // owner.method_7328 instead, and only then are the fields reset.
                    if (this.rat.method_5829().method_1009(2.0D, 1.0D, 2.0D).method_994(owner.method_5829())) {
                        // Put it directly into the inventory, or drop it at the player's feet
                        if (!owner.method_31548().method_7394(this.carriedItem)) {
                            owner.method_7328(this.carriedItem, false);
                        }
                        this.rat.method_5783(class_3417.field_15197, 0.2F, 1.0F);
                        this.isCarryingItem = false;
                        this.carriedItem = class_1799.field_8037;
                        this.rat.method_5673(class_1304.field_6173, class_1799.field_8037);
                    }
                } else {
                    this.rat.method_5775(this.carriedItem);
                    this.isCarryingItem = false;
                    this.carriedItem = class_1799.field_8037;
                    this.rat.method_5673(class_1304.field_6173, class_1799.field_8037);
                }
            }
        }
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // Stored under TicksSinceLastMeal, the key method_5749 reads, so hunger progress carries
        // over through a save and reload.
        tag.method_10569("TicksSinceLastMeal", this.ticksSinceLastMeal);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        this.ticksSinceLastMeal = tag.method_10550("TicksSinceLastMeal");
    }

    @Override
    public float method_6017() {
        // Halves whatever super returns; for example, 1.0 becomes 0.5.
        return super.method_6017() * 0.5F;
    }
}
