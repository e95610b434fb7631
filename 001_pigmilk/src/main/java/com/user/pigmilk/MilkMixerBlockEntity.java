/*
 * Holds the mixer's four slots and a progress counter, and crafts a hybrid potion on the server.
 * Each tick, serverTick checks hasRecipe, sets the target from getMixingTime and counts up. On
 * reaching the target it calls craft, which averages the two milk colors, gathers each milk's
 * effects and names the potion from the pair. Progress and target reach the menu through
 * dataAccess. Items and progress are saved and loaded with the entity.
 */
package com.user.pigmilk;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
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
import net.minecraft.class_9334;

public class MilkMixerBlockEntity extends class_2624 {
    /**
     * Slot order is fixed: 0 and 1 hold the milk buckets, 2 the glass bottle and 3 the potion
     * output. hasRecipe, craft and the menu all index by these numbers.
     */
    private class_2371<class_1799> items = class_2371.method_10213(4, class_1799.field_8037);
    private int progress = 0;
    /**
     * Starts at 100 and is overwritten by getMixingTime on every tick that has a valid recipe. It
     * is never written to saved data.
     */
    private int maxProgress = 100;

    /**
     * Gives the menu progress at index 0 and maxProgress at index 1. Any other index reads 0, and
     * writes to it are ignored.
     */
    protected final class_3913 dataAccess = new class_3913() {
        @Override
        public int method_17390(int index) {
            return switch (index) {
                case 0 -> MilkMixerBlockEntity.this.progress;
                case 1 -> MilkMixerBlockEntity.this.maxProgress;
                default -> 0;
            };
        }

        @Override
        public void method_17391(int index, int value) {
            switch (index) {
                case 0 -> MilkMixerBlockEntity.this.progress = value;
                case 1 -> MilkMixerBlockEntity.this.maxProgress = value;
            }
        }

        @Override
        public int method_17389() {
            return 2;
        }
    };

    public MilkMixerBlockEntity(class_2338 pos, class_2680 state) {
        super(PigMilkFabric.MILK_MIXER_BE, pos, state);
    }

    /**
     * maxProgress is recomputed every tick, so swapping an input mid-mix changes the target
     * without resetting progress. A sound plays every 30 ticks. For example, pig milk mixed with
     * cow milk targets 200, so the sound plays at 30, 60 and so on up to 180, and the potion is
     * crafted on tick 200.
     */
    public static void serverTick(class_1937 world, class_2338 pos, class_2680 state, MilkMixerBlockEntity entity) {
        if (entity.hasRecipe()) {
            entity.maxProgress = entity.getMixingTime(entity.items.get(0), entity.items.get(1));
            entity.progress++;

            if (entity.progress % 30 == 0) {
                world.method_8396(null, pos, class_3417.field_15161, class_3419.field_15245, 0.6f, 1.2f);
            }

            // After crafting, progress restarts at 0, and method_5431 marks the entity as changed
            // so the new contents are saved.
            if (entity.progress >= entity.maxProgress) {
                entity.craft();
                entity.progress = 0;
                entity.method_5431();
            }
        } else if (entity.progress > 0) {
            entity.progress = 0;
            entity.method_5431();
        }
    }

    /**
     * The order of checks sets priority. Any curdled milk gives 1200 ticks. Otherwise two of the
     * same item give 900. Then llama or camel gives 600, goat or sheep 400, and pig 200. For
     * example, sheep with camel gives 600, because the llama-or-camel check comes first.
     */
    private int getMixingTime(class_1799 stack1, class_1799 stack2) {
        boolean isCurdled = stack1.method_31574(PigMilkFabric.CURDLED_MILK_BUCKET) || stack2.method_31574(PigMilkFabric.CURDLED_MILK_BUCKET);
        if (isCurdled) return 1200;
        boolean pig = stack1.method_31574(PigMilkFabric.PIG_MILK_BUCKET) || stack2.method_31574(PigMilkFabric.PIG_MILK_BUCKET);
        boolean sheep = stack1.method_31574(PigMilkFabric.SHEEP_MILK_BUCKET) || stack2.method_31574(PigMilkFabric.SHEEP_MILK_BUCKET);
        boolean goat = stack1.method_31574(PigMilkFabric.GOAT_MILK_BUCKET) || stack2.method_31574(PigMilkFabric.GOAT_MILK_BUCKET);
        boolean camel = stack1.method_31574(PigMilkFabric.CAMEL_MILK_BUCKET) || stack2.method_31574(PigMilkFabric.CAMEL_MILK_BUCKET);
        boolean llama = stack1.method_31574(PigMilkFabric.LLAMA_MILK_BUCKET) || stack2.method_31574(PigMilkFabric.LLAMA_MILK_BUCKET);
        // This same-item check runs after the curdled test, so two curdled buckets still take 1200
        // ticks, not 900.
        if (stack1.method_7909() == stack2.method_7909()) return 900;
        if (llama || camel) return 600;
        if (goat || sheep) return 400;
        if (pig) return 200;
        return 300;
    }

    /**
     * Accepts the five mod milks, curdled milk and the vanilla milk bucket. Any other item fails,
     * including the empty bucket that craft leaves behind, so the recipe stops once a milk slot is
     * used up.
     */
    private boolean isMilkBucket(class_1799 stack) {
        return stack.method_31574(PigMilkFabric.PIG_MILK_BUCKET) || stack.method_31574(PigMilkFabric.SHEEP_MILK_BUCKET) ||
                stack.method_31574(PigMilkFabric.GOAT_MILK_BUCKET) || stack.method_31574(PigMilkFabric.CAMEL_MILK_BUCKET) ||
                stack.method_31574(PigMilkFabric.LLAMA_MILK_BUCKET) || stack.method_31574(PigMilkFabric.CURDLED_MILK_BUCKET) ||
                stack.method_31574(class_1802.field_8103);
    }

    /**
     * A recipe needs accepted milks in both milk slots and a glass bottle in slot 2. Slot 3 must
     * be empty, or hold potions still below their stack limit.
     */
    private boolean hasRecipe() {
        class_1799 ingredient1 = items.get(0);
        class_1799 ingredient2 = items.get(1);
        class_1799 bottle = items.get(2);
        class_1799 output = items.get(3);
        if (ingredient1.method_7960() || ingredient2.method_7960() || bottle.method_7960()) return false;
        if (!isMilkBucket(ingredient1) || !isMilkBucket(ingredient2)) return false;
        if (!bottle.method_31574(class_1802.field_8469)) return false;
        if (!output.method_7960()) {
            if (!output.method_31574(class_1802.field_8574)) return false;
            if (output.method_7947() >= output.method_7914()) return false;
        }
        return true;
    }

    /**
     * Returns the RGB color a milk adds to the blend. Vanilla milk and any unrecognized item give
     * white.
     */
    private int getBucketColor(class_1799 stack) {
        if (stack.method_31574(PigMilkFabric.PIG_MILK_BUCKET)) return 0xFFB6C1;
        if (stack.method_31574(PigMilkFabric.SHEEP_MILK_BUCKET)) return 0xEADDCA;
        if (stack.method_31574(PigMilkFabric.GOAT_MILK_BUCKET)) return 0xFFFDD0;
        if (stack.method_31574(PigMilkFabric.CAMEL_MILK_BUCKET)) return 0x8B4513;
        if (stack.method_31574(PigMilkFabric.LLAMA_MILK_BUCKET)) return 0xE6E6FA;
        if (stack.method_31574(PigMilkFabric.CURDLED_MILK_BUCKET)) return 0x4E9331;
        if (stack.method_31574(class_1802.field_8103)) return 0xFFFFFF;
        return 0xFFFFFF;
    }

    /**
     * Appends to the list and never replaces, so a pair of the same milk lists each effect twice.
     * Durations are in ticks, and amplifiers count from 0, so pig milk's 1 means level II.
     */
    private void addBucketEffects(class_1799 stack, List<class_1293> effects) {
        if (stack.method_31574(PigMilkFabric.PIG_MILK_BUCKET)) {
            effects.add(new class_1293(class_1294.field_5909, 400, 1));
            effects.add(new class_1293(class_1294.field_5907, 400, 1));
        } else if (stack.method_31574(PigMilkFabric.SHEEP_MILK_BUCKET)) {
            effects.add(new class_1293(class_1294.field_5918, 3600, 0));
        } else if (stack.method_31574(PigMilkFabric.GOAT_MILK_BUCKET)) {
            effects.add(new class_1293(class_1294.field_5917, 3600, 0));
        } else if (stack.method_31574(PigMilkFabric.CAMEL_MILK_BUCKET)) {
            effects.add(new class_1293(class_1294.field_5906, 3600, 0));
        } else if (stack.method_31574(PigMilkFabric.LLAMA_MILK_BUCKET)) {
            effects.add(new class_1293(class_1294.field_5910, 3600, 1));
        } else if (stack.method_31574(PigMilkFabric.CURDLED_MILK_BUCKET)) {
            effects.add(new class_1293(class_1294.field_5916, 400, 0));
            effects.add(new class_1293(class_1294.field_5899, 400, 0));
        } else if (stack.method_31574(class_1802.field_8103)) {
            effects.add(new class_1293(class_1294.field_5914, 1200, 0));
        }
    }

    /**
     * Curdled milk wins over every other case. Two of the same item give a Double Concentrated
     * name. Otherwise the first matching pair in the fixed list below is used, and the generic
     * name is the last case. Example: goat with pig matches the pig-and-goat line and gives Pigmy
     * Mountain Nectar.
     */
    private String getHybridName(class_1799 stack1, class_1799 stack2) {
        boolean isCurdled = stack1.method_31574(PigMilkFabric.CURDLED_MILK_BUCKET) || stack2.method_31574(PigMilkFabric.CURDLED_MILK_BUCKET);
        if (isCurdled) return "Toxic Spoiled Milk Brew";
        boolean cow = stack1.method_31574(class_1802.field_8103) || stack2.method_31574(class_1802.field_8103);
        boolean pig = stack1.method_31574(PigMilkFabric.PIG_MILK_BUCKET) || stack2.method_31574(PigMilkFabric.PIG_MILK_BUCKET);
        boolean sheep = stack1.method_31574(PigMilkFabric.SHEEP_MILK_BUCKET) || stack2.method_31574(PigMilkFabric.SHEEP_MILK_BUCKET);
        boolean goat = stack1.method_31574(PigMilkFabric.GOAT_MILK_BUCKET) || stack2.method_31574(PigMilkFabric.GOAT_MILK_BUCKET);
        boolean camel = stack1.method_31574(PigMilkFabric.CAMEL_MILK_BUCKET) || stack2.method_31574(PigMilkFabric.CAMEL_MILK_BUCKET);
        boolean llama = stack1.method_31574(PigMilkFabric.LLAMA_MILK_BUCKET) || stack2.method_31574(PigMilkFabric.LLAMA_MILK_BUCKET);
        if (stack1.method_7909() == stack2.method_7909()) {
            if (cow) return "Double Concentrated Cow Milk";
            if (pig) return "Double Concentrated Pig Milk";
            if (sheep) return "Double Concentrated Sheep Milk";
            if (goat) return "Double Concentrated Goat Milk";
            if (camel) return "Double Concentrated Camel Milk";
            if (llama) return "Double Concentrated Llama Milk";
        }
        if (cow && pig) return "Bovine Swine Cream Elixir";
        if (cow && sheep) return "Farmhouse Dairy Elixir";
        if (cow && goat) return "Mountain Dairy Nectar";
        if (cow && camel) return "Desert Pasture Brew";
        if (cow && llama) return "Alpine Meadow Milk";
        if (pig && sheep) return "Sweet Cream Elixir";
        if (pig && goat) return "Pigmy Mountain Nectar";
        if (pig && camel) return "Desert Swine Mud Brew";
        if (pig && llama) return "Mystic Woolly Elixir";
        if (sheep && goat) return "Highland Velvet Milk";
        if (sheep && camel) return "Nomad Wool Brew";
        if (sheep && llama) return "Alpine Cloud Nectar";
        if (goat && camel) return "Oasis Mountain Energy";
        if (goat && llama) return "Sky Leap Nectar";
        if (camel && llama) return "Caravan Traveler Brew";
        return "Hybrid Milk Potion";
    }

    /**
     * Builds one potion from the current inputs and uses up one of each. It is called only from
     * serverTick after hasRecipe passed, so both inputs are accepted milks and the bottle is
     * present.
     */
    private void craft() {
        class_1799 ingredient1 = items.get(0);
        class_1799 ingredient2 = items.get(1);
        class_1799 bottle = items.get(2);
        class_1799 output = items.get(3);

        int color1 = getBucketColor(ingredient1);
        int color2 = getBucketColor(ingredient2);

        // Each channel is the integer average of the two colors. For example, pig 0xFFB6C1 with
        // cow 0xFFFFFF gives (255+255)/2=255, (182+255)/2=218 and (193+255)/2=224, which is
        // 0xFFDAE0.
        int r = (((color1 >> 16) & 0xFF) + ((color2 >> 16) & 0xFF)) / 2;
        int g = (((color1 >> 8) & 0xFF) + ((color2 >> 8) & 0xFF)) / 2;
        int b = ((color1 & 0xFF) + (color2 & 0xFF)) / 2;
        int blendedColor = (r << 16) | (g << 8) | b;

        List<class_1293> allEffects = new ArrayList<>();
        addBucketEffects(ingredient1, allEffects);
        addBucketEffects(ingredient2, allEffects);

        String hybridName = getHybridName(ingredient1, ingredient2);
        class_1799 result = new class_1799(class_1802.field_8574);
        // The potion contents carry no base potion, the blended color as a custom color, and an
        // immutable copy of the gathered effects.
        class_1844 contents = new class_1844(
                Optional.empty(), Optional.of(blendedColor), List.copyOf(allEffects)
        );
        result.method_57379(class_9334.field_49651, contents);
        result.method_57379(class_9334.field_49631, class_2561.method_43470(hybridName).method_27692(class_124.field_1065));

        // items.get returns the stored stacks themselves, so shrinking them here changes the slot
        // contents directly.
        ingredient1.method_7934(1);
        ingredient2.method_7934(1);
        if (!bottle.method_7960()) {
            bottle.method_7934(1);
        }

        // An empty output slot takes the new potion; otherwise the existing output stack grows by
        // one.
        if (output.method_7960()) {
            items.set(3, result);
        } else {
            output.method_7933(1);
        }

        // Emptied milk slots get their bucket back
        if (ingredient1.method_7960()) items.set(0, new class_1799(class_1802.field_8550));
        if (ingredient2.method_7960()) items.set(1, new class_1799(class_1802.field_8550));
    }

    @Override
    protected class_2561 method_17823() {
        return class_2561.method_43471("container.pigmilk.milk_mixer");
    }

    /**
     * The menu gets this entity as its container and dataAccess as its data, so menu slots edit
     * items directly.
     */
    @Override
    protected class_1703 method_5465(int syncId, class_1661 playerInventory) {
        return new MilkMixerMenu(syncId, playerInventory, this, this.dataAccess);
    }

    /**
     * Four slots, matching the size of items and the size rebuilt when loading.
     */
    @Override
    public int method_5439() {
        return 4;
    }

    @Override
    public boolean method_5442() {
        for (class_1799 itemstack : this.items) {
            if (!itemstack.method_7960()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return this.items.get(slot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        return class_1262.method_5430(this.items, slot, amount);
    }

    @Override
    public class_1799 method_5441(int slot) {
        return class_1262.method_5428(this.items, slot);
    }

    /**
     * Stores the stack first, then trims its count to the container's per-slot limit.
     */
    @Override
    public void method_5447(int slot, class_1799 stack) {
        this.items.set(slot, stack);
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

    /**
     * Writes the slot stacks through the inventory helper and adds Progress; maxProgress is left
     * out.
     */
    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        class_1262.method_5426(nbt, items, registries);
        nbt.method_10569("Progress", progress);
    }

    /**
     * Reading into a fresh empty list makes slots missing from the saved data come back empty
     * instead of keeping old stacks. If the Progress key is missing, the current value is kept.
     */
    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        this.items = class_2371.method_10213(this.method_5439(), class_1799.field_8037);
        class_1262.method_5429(nbt, items, registries);
        if (nbt.method_10545("Progress")) progress = nbt.method_10550("Progress");
    }
}
