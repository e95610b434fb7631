/*
 * Sends a mob to a nearby chest holding one of six milk buckets, takes one, and runs off.
 * method_6264 rolls and scans for a chest, method_6269 starts navigation there, method_6268 acts
 * once close enough, and method_6266 keeps the goal alive only while a chest is set and navigation
 * is unfinished. After each attempt, targetChest is cleared and cooldown is set to 200, which
 * method_6264 then counts down one call at a time.
 */
package com.user.pigmilk;

import java.util.EnumSet;

import net.minecraft.class_1314;
import net.minecraft.class_1352;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2595;

public class StealMilkGoal extends class_1352 {

    private final class_1314 mob;
    private final double speedModifier;
    private class_2338 targetChest = null;
    /**
     * Counted down only inside method_6264, so 200 means 200 calls of that method.
     */
    private int cooldown = 0;

    public StealMilkGoal(class_1314 mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (this.cooldown > 0) {
            this.cooldown--;
            return false;
        }
        // Only one roll in ten passes, so the 3969-position scan below is skipped on most calls.
        if (this.mob.method_59922().method_43048(10) != 0) return false;
        this.targetChest = this.findChestWithMilk();
        return this.targetChest != null;
    }

    private class_2338 findChestWithMilk() {
        class_1937 level = this.mob.method_37908();
        class_2338 pos = this.mob.method_24515();

        // Scan a box around the mob for chests holding any milk bucket
        for (int x = -10; x <= 10; x++) {
            for (int y = -4; y <= 4; y++) {
                for (int z = -10; z <= 10; z++) {
                    // The offsets run x and z from -10 to 10 and y from -4 to 4, giving 21 * 9 *
                    // 21 = 3969 positions. The first class_2595 with a matching slot in that x, y,
                    // z order wins, not the closest one.
                    class_2338 p = pos.method_10069(x, y, z);
                    class_2586 be = level.method_8321(p);
                    if (be instanceof class_2595 chest) {
                        for (int i = 0; i < chest.method_5439(); i++) {
                            if (isMilk(chest.method_5438(i))) {
                                return p;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    private boolean isMilk(class_1799 stack) {
        // Empty stacks are rejected first; after that, only the six PigMilkFabric buckets count.
        if (stack.method_7960()) return false;
        return stack.method_31574(PigMilkFabric.PIG_MILK_BUCKET) ||
                stack.method_31574(PigMilkFabric.SHEEP_MILK_BUCKET) ||
                stack.method_31574(PigMilkFabric.GOAT_MILK_BUCKET) ||
                stack.method_31574(PigMilkFabric.CAMEL_MILK_BUCKET) ||
                stack.method_31574(PigMilkFabric.LLAMA_MILK_BUCKET) ||
                stack.method_31574(PigMilkFabric.CURDLED_MILK_BUCKET);
    }

    @Override
    public void method_6269() {
        if (this.targetChest != null) {
            this.mob.method_5942().method_6337(this.targetChest.method_10263(), this.targetChest.method_10264(), this.targetChest.method_10260(), this.speedModifier);
        }
    }

    @Override
    public boolean method_6266() {
        // The goal ends once method_6268 clears targetChest or method_6357() on the navigation
        // returns true, whichever comes first.
        return this.targetChest != null && !this.mob.method_5942().method_6357();
    }

    @Override
    public void method_6268() {
        if (this.targetChest == null) return;
        // Acts only when method_10262 to the chest gives at most 9.0. Farther away, the tick does
        // nothing and the earlier navigation carries on.
        if (this.mob.method_24515().method_10262(this.targetChest) <= 9.0D) {
            class_1937 level = this.mob.method_37908();
            class_2586 be = level.method_8321(this.targetChest);
            // The block entity is fetched again because the block may have changed since the scan.
            // If it is no longer a class_2595, nothing is taken, but the cooldown and the flight
            // still follow.
            if (be instanceof class_2595 chest) {
                boolean stolen = false;
                for (int i = 0; i < chest.method_5439(); i++) {
                    class_1799 stack = chest.method_5438(i);
                    if (isMilk(stack)) {
                        // Only the first milk slot is emptied: it becomes a class_1802.field_8550
                        // stack, and a copy of the old stack spawns centred one block above the
                        // chest, for example at (10.5, 65.0, -3.5) for a chest at (10, 64, -4).
                        chest.method_5447(i, class_1802.field_8550.method_7854());
                        class_1799 drop = stack.method_7972();
                        class_1542 itemEntity = new class_1542(
                                level,
                                this.targetChest.method_10263() + 0.5D,
                                this.targetChest.method_10264() + 1.0D,
                                this.targetChest.method_10260() + 0.5D,
                                drop
                        );
                        level.method_8649(itemEntity);
                        stolen = true;
                        break;
                    }
                }
                // If no milk remains on arrival, method_22352 is called on the chest position with
                // true instead.
                if (!stolen) {
                    level.method_22352(this.targetChest, true);
                }
            }
            this.targetChest = null;
            this.cooldown = 200; // Wait before looking for another chest

            // Run away in a random direction!
            class_2338 runTo = this.mob.method_24515().method_10069(
                    this.mob.method_59922().method_43048(20) - 10,
                    0,
                    this.mob.method_59922().method_43048(20) - 10
            );
            // method_43048(20) - 10 gives an offset from -10 to 9 on x and z, with y unchanged.
            // The speed is 1.5 times speedModifier, for example 1.5 for 1.0.
            this.mob.method_5942().method_6337(runTo.method_10263(), runTo.method_10264(), runTo.method_10260(), this.speedModifier * 1.5D);
        }
    }
}
