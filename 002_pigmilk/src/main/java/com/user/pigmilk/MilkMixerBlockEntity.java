/*
 * Keeps the mixer's four-slot inventory and, once per server tick, turns two milk buckets and a
 * glass bottle into a named potion. serverTick asks hasRecipe whether the slots currently allow a
 * mix, recomputes the target time with getMixingTime and advances progress. When progress reaches
 * the target, craft blends the two bucket colours, collects each bucket's effects, names the
 * result via getHybridName and consumes the inputs. Progress and its target are exposed to
 * MilkMixerMenu through dataAccess. Items and progress are written to the block's NBT.
 */
package com.user.pigmilk;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Container;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;

public class MilkMixerBlockEntity extends BaseContainerBlockEntity {
    /**
     * Slot 0 and slot 1 hold milk buckets, slot 2 the glass bottle and slot 3 the output. Empty
     * slots hold ItemStack.EMPTY rather than null.
     */
    private NonNullList<ItemStack> items = NonNullList.withSize(4, ItemStack.EMPTY);
    private int progress = 0;
    /**
     * The initial 100 is replaced on the first tick that has a recipe. This value is not written
     * to NBT, so after a load it is recomputed the same way.
     */
    private int maxProgress = 100;

    /**
     * Exposes progress as index 0 and maxProgress as index 1 to the menu. Any other index reads as
     * 0 and ignores writes.
     */
    protected final ContainerData dataAccess = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> MilkMixerBlockEntity.this.progress;
                case 1 -> MilkMixerBlockEntity.this.maxProgress;
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            switch (index) {
                case 0 -> MilkMixerBlockEntity.this.progress = value;
                case 1 -> MilkMixerBlockEntity.this.maxProgress = value;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    };

    public MilkMixerBlockEntity(BlockPos pos, BlockState state) {
        super(PigMilk.MILK_MIXER_BE.get(), pos, state);
    }

    public static void serverTick(Level world, BlockPos pos, BlockState state, MilkMixerBlockEntity entity) {
        if (entity.hasRecipe()) {
            // The target is recomputed on every tick from the current buckets, so swapping an
            // ingredient mid-mix changes it at once. For example, progress 250 against a new
            // target of 200 becomes 251 and completes on that tick, because the check is >=.
            entity.maxProgress = entity.getMixingTime(entity.items.get(0), entity.items.get(1));
            entity.progress++;

            // Progress counts from 1, so the bubble sound plays at 30, 60, 90 and so on. A
            // 200-tick mix plays it six times, from 30 through 180.
            if (entity.progress % 30 == 0) {
                world.playSound(null, pos, SoundEvents.BUBBLE_COLUMN_UPWARDS_AMBIENT, SoundSource.BLOCKS, 0.6f, 1.2f);
            }

            // Each completed cycle makes exactly one potion. Progress then restarts at 0, and
            // setChanged marks the block entity for saving.
            if (entity.progress >= entity.maxProgress) {
                entity.craft();
                entity.progress = 0;
                entity.setChanged();
            }
        } else if (entity.progress > 0) {
            // When the slots stop forming a recipe, partial progress is discarded. setChanged runs
            // only if there was progress to clear.
            entity.progress = 0;
            entity.setChanged();
        }
    }

    /**
     * Chooses the cycle length in ticks by the first rule that matches. Curdled milk in either
     * slot gives 1200, two identical items 900, llama or camel present 600, goat or sheep 400, and
     * pig 200. Example: pig plus goat are different items with no llama or camel, so the result is
     * 400, because goat is checked before pig.
     */
    private int getMixingTime(ItemStack stack1, ItemStack stack2) {
        boolean isCurdled = stack1.is(PigMilk.CURDLED_MILK_BUCKET.get()) || stack2.is(PigMilk.CURDLED_MILK_BUCKET.get());
        if (isCurdled) return 1200;
        boolean pig = stack1.is(PigMilk.PIG_MILK_BUCKET.get()) || stack2.is(PigMilk.PIG_MILK_BUCKET.get());
        boolean sheep = stack1.is(PigMilk.SHEEP_MILK_BUCKET.get()) || stack2.is(PigMilk.SHEEP_MILK_BUCKET.get());
        boolean goat = stack1.is(PigMilk.GOAT_MILK_BUCKET.get()) || stack2.is(PigMilk.GOAT_MILK_BUCKET.get());
        boolean camel = stack1.is(PigMilk.CAMEL_MILK_BUCKET.get()) || stack2.is(PigMilk.CAMEL_MILK_BUCKET.get());
        boolean llama = stack1.is(PigMilk.LLAMA_MILK_BUCKET.get()) || stack2.is(PigMilk.LLAMA_MILK_BUCKET.get());
        // This check comes after the curdled test, so two curdled buckets take 1200 ticks, not
        // 900.
        if (stack1.getItem() == stack2.getItem()) return 900;
        if (llama || camel) return 600;
        if (goat || sheep) return 400;
        if (pig) return 200;
        return 300;
    }

    /**
     * MILK_BUCKET is accepted here along with the six bucket types.
     */
    private boolean isMilkBucket(ItemStack stack) {
        return stack.is(PigMilk.PIG_MILK_BUCKET.get()) || stack.is(PigMilk.SHEEP_MILK_BUCKET.get()) ||
                stack.is(PigMilk.GOAT_MILK_BUCKET.get()) || stack.is(PigMilk.CAMEL_MILK_BUCKET.get()) ||
                stack.is(PigMilk.LLAMA_MILK_BUCKET.get()) || stack.is(PigMilk.CURDLED_MILK_BUCKET.get()) ||
                stack.is(Items.MILK_BUCKET);
    }

    /**
     * The output check only looks at the item type and the count. It does not compare name or
     * effects, so any POTION stack with room passes.
     */
    private boolean hasRecipe() {
        ItemStack ingredient1 = items.get(0);
        ItemStack ingredient2 = items.get(1);
        ItemStack bottle = items.get(2);
        ItemStack output = items.get(3);
        if (ingredient1.isEmpty() || ingredient2.isEmpty() || bottle.isEmpty()) return false;
        if (!isMilkBucket(ingredient1) || !isMilkBucket(ingredient2)) return false;
        if (!bottle.is(Items.GLASS_BOTTLE)) return false;
        // The output has to be empty or a non-full stack of POTION; otherwise mixing stalls
        // with progress held at 0.
        if (!output.isEmpty()) {
            if (!output.is(Items.POTION)) return false;
            if (output.getCount() >= output.getMaxStackSize()) return false;
        }
        return true;
    }

    /**
     * The colours are plain RGB with no alpha. MILK_BUCKET and unknown items both give white.
     */
    private int getBucketColor(ItemStack stack) {
        if (stack.is(PigMilk.PIG_MILK_BUCKET.get())) return 0xFFB6C1;
        if (stack.is(PigMilk.SHEEP_MILK_BUCKET.get())) return 0xEADDCA;
        if (stack.is(PigMilk.GOAT_MILK_BUCKET.get())) return 0xFFFDD0;
        if (stack.is(PigMilk.CAMEL_MILK_BUCKET.get())) return 0x8B4513;
        if (stack.is(PigMilk.LLAMA_MILK_BUCKET.get())) return 0xE6E6FA;
        if (stack.is(PigMilk.CURDLED_MILK_BUCKET.get())) return 0x4E9331;
        if (stack.is(Items.MILK_BUCKET)) return 0xFFFFFF;
        return 0xFFFFFF;
    }

    /**
     * Appends one bucket's effects to the shared list and is called once per ingredient, so two
     * identical buckets add the same effects twice, slot 0's first. Durations are in ticks, and
     * amplifier 1 means level II, so pig milk gives 400 ticks of Slowness II and Resistance II.
     */
    private void addBucketEffects(ItemStack stack, List<MobEffectInstance> effects) {
        if (stack.is(PigMilk.PIG_MILK_BUCKET.get())) {
            effects.add(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 400, 1));
            effects.add(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 400, 1));
        } else if (stack.is(PigMilk.SHEEP_MILK_BUCKET.get())) {
            effects.add(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 3600, 0));
        } else if (stack.is(PigMilk.GOAT_MILK_BUCKET.get())) {
            effects.add(new MobEffectInstance(MobEffects.DIG_SPEED, 3600, 0));
        } else if (stack.is(PigMilk.CAMEL_MILK_BUCKET.get())) {
            effects.add(new MobEffectInstance(MobEffects.SLOW_FALLING, 3600, 0));
        } else if (stack.is(PigMilk.LLAMA_MILK_BUCKET.get())) {
            effects.add(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 3600, 1));
        } else if (stack.is(PigMilk.CURDLED_MILK_BUCKET.get())) {
            effects.add(new MobEffectInstance(MobEffects.CONFUSION, 400, 0));
            effects.add(new MobEffectInstance(MobEffects.POISON, 400, 0));
        } else if (stack.is(Items.MILK_BUCKET)) {
            effects.add(new MobEffectInstance(MobEffects.HEALTH_BOOST, 1200, 0));
        }
    }

    /**
     * Curdled milk overrides everything else. Otherwise, two identical buckets get a Double
     * Concentrated name and different buckets get a pair name. Each flag is set by one of only two
     * stacks, so at most two flags are true, and at most one of the pair checks below can match.
     */
    private String getHybridName(ItemStack stack1, ItemStack stack2) {
        boolean isCurdled = stack1.is(PigMilk.CURDLED_MILK_BUCKET.get()) || stack2.is(PigMilk.CURDLED_MILK_BUCKET.get());
        if (isCurdled) return "Toxic Spoiled Milk Brew";
        boolean cow = stack1.is(Items.MILK_BUCKET) || stack2.is(Items.MILK_BUCKET);
        boolean pig = stack1.is(PigMilk.PIG_MILK_BUCKET.get()) || stack2.is(PigMilk.PIG_MILK_BUCKET.get());
        boolean sheep = stack1.is(PigMilk.SHEEP_MILK_BUCKET.get()) || stack2.is(PigMilk.SHEEP_MILK_BUCKET.get());
        boolean goat = stack1.is(PigMilk.GOAT_MILK_BUCKET.get()) || stack2.is(PigMilk.GOAT_MILK_BUCKET.get());
        boolean camel = stack1.is(PigMilk.CAMEL_MILK_BUCKET.get()) || stack2.is(PigMilk.CAMEL_MILK_BUCKET.get());
        boolean llama = stack1.is(PigMilk.LLAMA_MILK_BUCKET.get()) || stack2.is(PigMilk.LLAMA_MILK_BUCKET.get());
        if (stack1.getItem() == stack2.getItem()) {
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

    private void craft() {
        ItemStack ingredient1 = items.get(0);
        ItemStack ingredient2 = items.get(1);
        ItemStack bottle = items.get(2);
        ItemStack output = items.get(3);

        // Colours are averaged channel by channel with integer division. For example, 0xFFFFFF
        // with 0x4E9331 gives red (255+78)/2=166, green (255+147)/2=201 and blue (255+49)/2=152.
        int color1 = getBucketColor(ingredient1);
        int color2 = getBucketColor(ingredient2);

        int r = (((color1 >> 16) & 0xFF) + ((color2 >> 16) & 0xFF)) / 2;
        int g = (((color1 >> 8) & 0xFF) + ((color2 >> 8) & 0xFF)) / 2;
        int b = ((color1 & 0xFF) + (color2 & 0xFF)) / 2;
        // Each averaged channel is at most 255, so repacking keeps every channel in its own byte
        // of a 24-bit value.
        int blendedColor = (r << 16) | (g << 8) | b;

        List<MobEffectInstance> allEffects = new ArrayList<>();
        addBucketEffects(ingredient1, allEffects);
        addBucketEffects(ingredient2, allEffects);

        String hybridName = getHybridName(ingredient1, ingredient2);
        ItemStack result = new ItemStack(Items.POTION);
        // No base potion is set, so the colour override and the collected effects alone define the
        // potion. List.copyOf gives the component an unmodifiable list.
        PotionContents contents = new PotionContents(
                Optional.empty(), Optional.of(blendedColor), List.copyOf(allEffects)
        );
        result.set(DataComponents.POTION_CONTENTS, contents);
        // The name is a literal Component rather than a translation key, styled gold.
        result.set(DataComponents.CUSTOM_NAME, Component.literal(hybridName).withStyle(ChatFormatting.GOLD));

        // These stacks are the same objects stored in items, so shrinking them changes the slots
        // directly, with no set call.
        ingredient1.shrink(1);
        ingredient2.shrink(1);
        if (!bottle.isEmpty()) {
            bottle.shrink(1);
        }

        // A new result is placed only into an empty output slot. When a potion stack is already
        // there, that stack grows by one and the freshly built result is not used.
        if (output.isEmpty()) {
            items.set(3, result);
        } else {
            output.grow(1);
        }

        // Emptied milk slots get their bucket back
        if (ingredient1.isEmpty()) items.set(0, new ItemStack(Items.BUCKET));
        if (ingredient2.isEmpty()) items.set(1, new ItemStack(Items.BUCKET));
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable("container.pigmilk.milk_mixer");
    }

    @Override
    protected AbstractContainerMenu createMenu(int syncId, Inventory playerInventory) {
        // Passing dataAccess lets the menu read progress and maxProgress for display.
        return new MilkMixerMenu(syncId, playerInventory, this, this.dataAccess);
    }

    @Override
    public int getContainerSize() {
        return 4;
    }

    @Override
    public boolean isEmpty() {
        for (ItemStack itemstack : this.items) {
            if (!itemstack.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        return this.items.get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        return ContainerHelper.removeItem(this.items, slot, amount);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        return ContainerHelper.takeItem(this.items, slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        this.items.set(slot, stack);
        // The stored stack and the clamped stack are the same object, so the slot ends up holding
        // at most getMaxStackSize items.
        if (stack.getCount() > this.getMaxStackSize()) {
            stack.setCount(this.getMaxStackSize());
        }
    }

    @Override
    public boolean stillValid(Player player) {
        // Uses the standard Container check that this block entity is still in its level and that
        // the player is within reach of it.
        return Container.stillValidBlockEntity(this, player);
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return items;
    }

    @Override
    protected void setItems(NonNullList<ItemStack> items) {
        this.items = items;
    }

    @Override
    public void clearContent() {
        // NonNullList.clear refills every slot with ItemStack.EMPTY and keeps the size at four.
        items.clear();
    }

    @Override
    protected void saveAdditional(CompoundTag nbt, HolderLookup.Provider registries) {
        super.saveAdditional(nbt, registries);
        ContainerHelper.saveAllItems(nbt, items, registries);
        // The key written here is the same one loadAdditional checks for.
        nbt.putInt("Progress", progress);
    }

    @Override
    protected void loadAdditional(CompoundTag nbt, HolderLookup.Provider registries) {
        super.loadAdditional(nbt, registries);
        // A fresh four-slot list is built before loading, so slots absent from the tag come back
        // empty instead of keeping old stacks.
        this.items = NonNullList.withSize(this.getContainerSize(), ItemStack.EMPTY);
        ContainerHelper.loadAllItems(nbt, items, registries);
        // If the key is missing, progress keeps its current value, which is 0 on a newly created
        // block entity.
        if (nbt.contains("Progress")) progress = nbt.getInt("Progress");
    }
}
