/*
 * A three-slot container that turns one milk bucket into one matching cheese plus an empty bucket.
 * On each server tick it checks the recipe, counts progress up to a time that depends on the milk
 * kind, then converts one bucket and starts over. The menu reads progress and the target time
 * through dataAccess. At night the barrel also sometimes spawns a curdled zombie on its top.
 */
package com.user.pigmilk;

import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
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

public class FermentationBarrelBlockEntity extends BaseContainerBlockEntity {
    /**
     * Slot indices match getContainerSize. setItems and loadAdditional replace the whole list.
     */
    private NonNullList<ItemStack> items = NonNullList.withSize(3, ItemStack.EMPTY);
    /**
     * Counts ticks toward maxProgress. Only this value is written to NBT.
     */
    private int progress = 0;
    /**
     * Recomputed from the input on every tick that has a recipe, so after a load it gets its value
     * back on the next such tick.
     */
    private int maxProgress = 200;

    /**
     * Index 0 is progress and index 1 is maxProgress. Other indices read 0 and writes to them are
     * ignored. The count 2 must match checkContainerDataCount(data, 2) in the menu.
     */
    protected final ContainerData dataAccess = new ContainerData() {
        @Override
        public int get(int i) {
            return switch (i) {
                case 0 -> progress;
                case 1 -> maxProgress;
                default -> 0;
            };
        }

        @Override
        public void set(int i, int value) {
            switch (i) {
                case 0: progress = value; break;
                case 1: maxProgress = value; break;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    };

    public FermentationBarrelBlockEntity(BlockPos pos, BlockState state) {
        super(PigMilk.FERMENTATION_BARREL_BE.get(), pos, state);
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable("block.pigmilk.fermentation_barrel");
    }

    @Override
    protected AbstractContainerMenu createMenu(int id, Inventory playerInventory) {
        // The menu gets this entity as its container and the live dataAccess, so it reads the
        // current progress instead of a snapshot.
        return new FermentationBarrelMenu(id, playerInventory, this, dataAccess);
    }

    @Override
    public int getContainerSize() {
        return 3; // 0: input milk, 1: cheese output, 2: empty bucket output
    }

    @Override
    public boolean isEmpty() {
        for (ItemStack stack : items) {
            if (!stack.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        return ContainerHelper.removeItem(items, slot, amount);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        return ContainerHelper.takeItem(items, slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        // The stored stack is the same object, so trimming its count after the set still changes
        // the slot.
        if (stack.getCount() > this.getMaxStackSize()) {
            stack.setCount(this.getMaxStackSize());
        }
    }

    @Override
    public boolean stillValid(Player player) {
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
        // NonNullList.clear refills every slot with EMPTY rather than shrinking the list, so
        // indices 0 to 2 stay valid.
        items.clear();
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A fresh list comes first, so slots missing from the tag load as empty rather than
        // keeping their old stacks.
        this.items = NonNullList.withSize(this.getContainerSize(), ItemStack.EMPTY);
        ContainerHelper.loadAllItems(tag, this.items, registries);
        this.progress = tag.getInt("Progress");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ContainerHelper.saveAllItems(tag, this.items, registries);
        tag.putInt("Progress", this.progress);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, FermentationBarrelBlockEntity entity) {
        // Occasionally spawn a curdled zombie on top of the barrel when it is not day
        if (!level.isDay() && level.random.nextInt(2000) == 0) {
            CurdledZombie zombie = PigMilk.CURDLED_ZOMBIE.get().create(level);
            if (zombie != null) {
                // Centered on the block and standing on its top face.
                zombie.moveTo(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5, 0.0F, 0.0F);
                level.addFreshEntity(zombie);
            }
        }

        if (hasRecipe(entity)) {
            // Read from slot 0 on every tick, so swapping the milk kind mid-run changes the target
            // without resetting progress.
            entity.maxProgress = getFermentationTime(entity.getItem(0));
            entity.progress++;
            // Play a sound every 2 seconds
            if (entity.progress % 40 == 0) {
                level.playSound(null, pos, SoundEvents.BREWING_STAND_BREW, SoundSource.BLOCKS, 0.5f, 0.9f);
            }
            // Pig milk, for example, reaches 200 on its 200th tick. One bucket is then converted
            // and counting restarts at 0.
            if (entity.progress >= entity.maxProgress) {
                craftItem(entity);
                entity.progress = 0;
                entity.setChanged();
            }
        } else if (entity.progress > 0) {
            entity.progress = 0;
            entity.setChanged();
        }
    }

    private static int getFermentationTime(ItemStack input) {
        // At 20 ticks a second, 300 is 15 s and 600 is 30 s.
        if (input.is(PigMilk.PIG_MILK_BUCKET.get())) return 200; // 10s
        if (input.is(PigMilk.SHEEP_MILK_BUCKET.get())) return 300;
        if (input.is(PigMilk.GOAT_MILK_BUCKET.get())) return 400;
        if (input.is(PigMilk.CAMEL_MILK_BUCKET.get())) return 500;
        if (input.is(PigMilk.LLAMA_MILK_BUCKET.get())) return 600;
        return 300;
    }

    private static boolean hasRecipe(FermentationBarrelBlockEntity entity) {
        ItemStack input = entity.getItem(0);
        var expectedCheese = getExpectedCheese(input);
        if (expectedCheese == null) return false;

        ItemStack outputCheeseSlot = entity.getItem(1);
        ItemStack outputBucketSlot = entity.getItem(2);

        // The cheese slot must be empty, or hold the same cheese below its max stack size.
        if (!outputCheeseSlot.isEmpty() && (!outputCheeseSlot.is(expectedCheese) || outputCheeseSlot.getCount() >= outputCheeseSlot.getMaxStackSize())) return false;
        // The same rule applies to the bucket slot, which takes only plain buckets.
        if (!outputBucketSlot.isEmpty() && (!outputBucketSlot.is(Items.BUCKET) || outputBucketSlot.getCount() >= outputBucketSlot.getMaxStackSize())) return false;

        return true;
    }

    private static void craftItem(FermentationBarrelBlockEntity entity) {
        ItemStack input = entity.getItem(0);
        var expectedCheese = getExpectedCheese(input);
        if (expectedCheese == null) return;

        // Shrinks the input stack in place. A single bucket leaves slot 0 empty.
        input.shrink(1);

        ItemStack cheeseSlot = entity.getItem(1);
        // hasRecipe passed on this same tick, so each output slot is known to be empty or to have
        // room for one more.
        if (cheeseSlot.isEmpty()) entity.setItem(1, new ItemStack(expectedCheese));
        else cheeseSlot.grow(1);

        ItemStack bucketSlot = entity.getItem(2);
        if (bucketSlot.isEmpty()) entity.setItem(2, new ItemStack(Items.BUCKET));
        else bucketSlot.grow(1);
    }

    /**
     * null means the input cannot ferment. hasRecipe and craftItem both stop on it.
     */
    private static Item getExpectedCheese(ItemStack input) {
        if (input.is(PigMilk.PIG_MILK_BUCKET.get())) return PigMilk.PIG_CHEESE.get();
        if (input.is(PigMilk.SHEEP_MILK_BUCKET.get())) return PigMilk.SHEEP_CHEESE.get();
        if (input.is(PigMilk.GOAT_MILK_BUCKET.get())) return PigMilk.GOAT_CHEESE.get();
        if (input.is(PigMilk.CAMEL_MILK_BUCKET.get())) return PigMilk.CAMEL_CHEESE.get();
        if (input.is(PigMilk.LLAMA_MILK_BUCKET.get())) return PigMilk.LLAMA_CHEESE.get();
        return null;
    }
}
