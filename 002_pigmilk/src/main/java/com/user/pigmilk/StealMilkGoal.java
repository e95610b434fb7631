/*
 * Makes a pathfinding mob walk to a nearby chest holding one of the mod's milk buckets, swap the
 * first such bucket for an empty one, drop the milk on the chest, and run off. canUse passes only
 * after a cooldown and a 1-in-10 roll, and then scans for a chest. start paths there, and tick
 * acts once the mob is within 3 blocks. canContinueToUse ends the goal when the target is cleared
 * or navigation finishes. A chest whose milk is gone on arrival is destroyed instead.
 */
package com.user.pigmilk;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

public class StealMilkGoal extends Goal {

    private final PathfinderMob mob;
    private final double speedModifier;
    private BlockPos targetChest = null;
    /**
     * Counted down once per canUse call while positive, and set to 200 after each visit.
     */
    private int cooldown = 0;

    public StealMilkGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        // MOVE and LOOK keep the goal selector from running this alongside other goals that claim
        // either flag.
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (this.cooldown > 0) {
            this.cooldown--;
            return false;
        }
        // After the cooldown, only about one call in ten goes on to the costly chest scan.
        if (this.mob.getRandom().nextInt(10) != 0) return false;
        this.targetChest = this.findChestWithMilk();
        return this.targetChest != null;
    }

    private BlockPos findChestWithMilk() {
        Level level = this.mob.level();
        BlockPos pos = this.mob.blockPosition();

        // Scan a box around the mob for chests holding any milk bucket
        for (int x = -10; x <= 10; x++) {
            // The box is 21 by 9 by 21, so up to 3969 positions are checked. The first chest found
            // in x, y, z loop order wins, not the nearest one.
            for (int y = -4; y <= 4; y++) {
                for (int z = -10; z <= 10; z++) {
                    BlockPos p = pos.offset(x, y, z);
                    BlockEntity be = level.getBlockEntity(p);
                    if (be instanceof ChestBlockEntity chest) {
                        for (int i = 0; i < chest.getContainerSize(); i++) {
                            if (isMilk(chest.getItem(i))) {
                                return p;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    private boolean isMilk(ItemStack stack) {
        if (stack.isEmpty()) return false;
        // Only these six mod buckets count, so a vanilla milk bucket neither draws the mob nor
        // gets taken.
        return stack.is(PigMilk.PIG_MILK_BUCKET.get()) ||
                stack.is(PigMilk.SHEEP_MILK_BUCKET.get()) ||
                stack.is(PigMilk.GOAT_MILK_BUCKET.get()) ||
                stack.is(PigMilk.CAMEL_MILK_BUCKET.get()) ||
                stack.is(PigMilk.LLAMA_MILK_BUCKET.get()) ||
                stack.is(PigMilk.CURDLED_MILK_BUCKET.get());
    }

    @Override
    public void start() {
        if (this.targetChest != null) {
            // The chest block's integer corner is the path target. The mob need not reach it,
            // because tick acts within 3 blocks.
            this.mob.getNavigation().moveTo(this.targetChest.getX(), this.targetChest.getY(), this.targetChest.getZ(), this.speedModifier);
        }
    }

    @Override
    public boolean canContinueToUse() {
        // If the path finishes or fails before tick reaches the chest, the goal stops and the next
        // canUse rescans.
        return this.targetChest != null && !this.mob.getNavigation().isDone();
    }

    @Override
    public void tick() {
        if (this.targetChest == null) return;
        // This is the squared distance between block positions: an offset of (2, 1, 2) gives 4 + 1
        // + 4 = 9, which still counts.
        if (this.mob.blockPosition().distSqr(this.targetChest) <= 9.0D) {
            Level level = this.mob.level();
            // The chest is read again because it may have changed since the scan. If no chest is
            // there, nothing is taken or broken, but the cooldown and the flight still follow.
            BlockEntity be = level.getBlockEntity(this.targetChest);
            if (be instanceof ChestBlockEntity chest) {
                boolean stolen = false;
                for (int i = 0; i < chest.getContainerSize(); i++) {
                    ItemStack stack = chest.getItem(i);
                    if (isMilk(stack)) {
                        // Only the first milk slot is taken. It is overwritten with a BUCKET
                        // stack, and the drop is copied from the stack read before the overwrite.
                        chest.setItem(i, Items.BUCKET.getDefaultInstance());
                        ItemStack drop = stack.copy();
                        // The +0.5 offsets centre the drop over the chest, and +1.0 places it on
                        // the top face.
                        ItemEntity itemEntity = new ItemEntity(
                                level,
                                this.targetChest.getX() + 0.5D,
                                this.targetChest.getY() + 1.0D,
                                this.targetChest.getZ() + 0.5D,
                                drop
                        );
                        level.addFreshEntity(itemEntity);
                        stolen = true;
                        break;
                    }
                }
                if (!stolen) {
                    // Reached only when the chest now holds no listed milk; the true flag makes
                    // the broken block drop as items.
                    level.destroyBlock(this.targetChest, true);
                }
            }
            // Clearing the target makes canContinueToUse return false, which ends the goal. stop
            // is not overridden, so the flee path set below keeps running.
            this.targetChest = null;
            this.cooldown = 200; // Wait before looking for another chest

            // Run away in a random direction!
            BlockPos runTo = this.mob.blockPosition().offset(
                    this.mob.getRandom().nextInt(20) - 10,
                    0,
                    this.mob.getRandom().nextInt(20) - 10
            );
            // nextInt(20) - 10 gives -10 to 9 on each horizontal axis; rolls of 3 and 17 mean an
            // offset of (-7, 0, 7). The speed is 1.5 times the approach speed.
            this.mob.getNavigation().moveTo(runTo.getX(), runTo.getY(), runTo.getZ(), this.speedModifier * 1.5D);
        }
    }
}
