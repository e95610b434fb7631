/*
 * Stores a three-slot inventory and advances fermentation one tick at a time through serverTick.
 * hasRecipe checks that the input maps to a cheese and that both outputs can take one more item.
 * getFermentationTime sets the target tick count, and craftItem moves one batch when progress
 * reaches it. dataAccess exposes progress and maxProgress to FermentationBarrelMenu, whose slot
 * and data counts must match this class. Only items and progress are written to saved data.
 */
package com.user.pigmilk;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2624;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3913;
import net.minecraft.class_7225;

public class FermentationBarrelBlockEntity extends class_2624 {
    /**
     * This holds exactly three slots, matching method_5439; method_11014 rebuilds it at that size.
     */
    private class_2371<class_1799> items = class_2371.method_10213(3, class_1799.field_8037);
    /**
     * progress counts ticks toward maxProgress. maxProgress starts at 200 and is overwritten by
     * serverTick on each tick that has a recipe.
     */
    private int progress = 0;
    private int maxProgress = 200;

    /**
     * Index 0 is progress and index 1 is maxProgress. Other indices read 0 and writes to them are
     * ignored. The count of 2 matches method_17361(data, 2) in FermentationBarrelMenu.
     */
    protected final class_3913 dataAccess = new class_3913() {
        @Override
        public int method_17390(int i) {
            return switch (i) {
                case 0 -> progress;
                case 1 -> maxProgress;
                default -> 0;
            };
        }

        @Override
        public void method_17391(int i, int value) {
            switch (i) {
                case 0: progress = value; break;
                case 1: maxProgress = value; break;
            }
        }

        @Override
        public int method_17389() {
            return 2;
        }
    };

    public FermentationBarrelBlockEntity(class_2338 pos, class_2680 state) {
        super(PigMilkFabric.FERMENTATION_BARREL_BE, pos, state);
    }

    @Override
    protected class_2561 method_17823() {
        return class_2561.method_43471("block.pigmilk.fermentation_barrel");
    }

    @Override
    protected class_1703 method_5465(int id, class_1661 playerInventory) {
        return new FermentationBarrelMenu(id, playerInventory, this, dataAccess);
    }

    @Override
    public int method_5439() {
        return 3; // 0: input milk, 1: cheese output, 2: empty bucket output
    }

    @Override
    public boolean method_5442() {
        for (class_1799 stack : items) {
            if (!stack.method_7960()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return items.get(slot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        return class_1262.method_5430(items, slot, amount);
    }

    @Override
    public class_1799 method_5441(int slot) {
        return class_1262.method_5428(items, slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        items.set(slot, stack);
        // The stored stack is trimmed to method_5444 after it is inserted.
        if (stack.method_7947() > this.method_5444()) {
            stack.method_7939(this.method_5444());
        }
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return class_1263.method_49105(this, player);
    }

    @Override
    protected class_2371<class_1799> method_11282() {
        return items;
    }

    @Override
    protected void method_11281(class_2371<class_1799> items) {
        this.items = items;
    }

    @Override
    public void method_5448() {
        items.clear();
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        // A fresh empty list means slots absent from the tag load as empty instead of keeping old
        // contents.
        this.items = class_2371.method_10213(this.method_5439(), class_1799.field_8037);
        class_1262.method_5429(tag, this.items, registries);
        // maxProgress is not read here; it is recomputed on the next tick that has a recipe.
        this.progress = tag.method_10550("Progress");
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        class_1262.method_5426(tag, this.items, registries);
        tag.method_10569("Progress", this.progress);
    }

    public static void serverTick(class_1937 level, class_2338 pos, class_2680 state, FermentationBarrelBlockEntity entity) {
        // Occasionally spawn a curdled zombie on top of the barrel when it is not day
        if (!level.method_8530() && level.field_9229.method_43048(2000) == 0) {
            // The factory may return null, and then nothing is spawned this tick.
            CurdledZombie zombie = PigMilkFabric.CURDLED_ZOMBIE.method_5883(level);
            if (zombie != null) {
                // The entity is placed at the centre of the block above the barrel, with zero
                // rotation.
                zombie.method_5808(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5, 0.0F, 0.0F);
                level.method_8649(zombie);
            }
        }

        // The per-milk time is reapplied every tick, so swapping the input type mid-run changes
        // the target without resetting progress.
        if (hasRecipe(entity)) {
            entity.maxProgress = getFermentationTime(entity.method_5438(0));
            entity.progress++;
            // Play a sound every 2 seconds
            if (entity.progress % 40 == 0) {
                level.method_8396(null, pos, class_3417.field_14978, class_3419.field_15245, 0.5f, 0.9f);
            }
            // On reaching the target, one item is crafted and progress restarts from 0.
            if (entity.progress >= entity.maxProgress) {
                craftItem(entity);
                entity.progress = 0;
                entity.method_5431();
            }
        } else if (entity.progress > 0) {
            entity.progress = 0;
            entity.method_5431();
        }
    }

    /**
     * Returns ticks: llama milk's 600 is three times pig milk's 200.
     */
    private static int getFermentationTime(class_1799 input) {
        if (input.method_31574(PigMilkFabric.PIG_MILK_BUCKET)) return 200; // 10s
        if (input.method_31574(PigMilkFabric.SHEEP_MILK_BUCKET)) return 300;
        if (input.method_31574(PigMilkFabric.GOAT_MILK_BUCKET)) return 400;
        if (input.method_31574(PigMilkFabric.CAMEL_MILK_BUCKET)) return 500;
        if (input.method_31574(PigMilkFabric.LLAMA_MILK_BUCKET)) return 600;
        return 300;
    }

    private static boolean hasRecipe(FermentationBarrelBlockEntity entity) {
        class_1799 input = entity.method_5438(0);
        var expectedCheese = getExpectedCheese(input);
        if (expectedCheese == null) return false;

        class_1799 outputCheeseSlot = entity.method_5438(1);
        class_1799 outputBucketSlot = entity.method_5438(2);

        // An output slot blocks crafting if it holds a different item or is already at its max
        // stack size.
        if (!outputCheeseSlot.method_7960() && (!outputCheeseSlot.method_31574(expectedCheese) || outputCheeseSlot.method_7947() >= outputCheeseSlot.method_7914())) return false;
        if (!outputBucketSlot.method_7960() && (!outputBucketSlot.method_31574(class_1802.field_8550) || outputBucketSlot.method_7947() >= outputBucketSlot.method_7914())) return false;

        return true;
    }

    private static void craftItem(FermentationBarrelBlockEntity entity) {
        class_1799 input = entity.method_5438(0);
        var expectedCheese = getExpectedCheese(input);
        if (expectedCheese == null) return;

        // One is taken from the input stack.
        input.method_7934(1);

        class_1799 cheeseSlot = entity.method_5438(1);
        // Each output either receives a new one-item stack or grows by one. hasRecipe has already
        // checked the item and the stack limit.
        if (cheeseSlot.method_7960()) entity.method_5447(1, new class_1799(expectedCheese));
        else cheeseSlot.method_7933(1);

        class_1799 bucketSlot = entity.method_5438(2);
        if (bucketSlot.method_7960()) entity.method_5447(2, new class_1799(class_1802.field_8550));
        else bucketSlot.method_7933(1);
    }

    /**
     * Maps each of the five milk buckets to its cheese. Anything else returns null, which
     * hasRecipe and craftItem treat as no recipe.
     */
    private static class_1792 getExpectedCheese(class_1799 input) {
        if (input.method_31574(PigMilkFabric.PIG_MILK_BUCKET)) return PigMilkFabric.PIG_CHEESE;
        if (input.method_31574(PigMilkFabric.SHEEP_MILK_BUCKET)) return PigMilkFabric.SHEEP_CHEESE;
        if (input.method_31574(PigMilkFabric.GOAT_MILK_BUCKET)) return PigMilkFabric.GOAT_CHEESE;
        if (input.method_31574(PigMilkFabric.CAMEL_MILK_BUCKET)) return PigMilkFabric.CAMEL_CHEESE;
        if (input.method_31574(PigMilkFabric.LLAMA_MILK_BUCKET)) return PigMilkFabric.LLAMA_CHEESE;
        return null;
    }
}
