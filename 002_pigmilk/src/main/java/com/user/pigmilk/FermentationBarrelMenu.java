/*
 * The menu for the fermentation barrel: three barrel slots first, then 27 inventory slots and 9
 * hotbar slots, plus two synced data values that drive the progress display. The server builds it
 * from the block entity and its dataAccess. The client builds it with empty placeholders that slot
 * and data sync fill in.
 */
package com.user.pigmilk;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;

public class FermentationBarrelMenu extends AbstractContainerMenu {
    private final Container container;
    private final ContainerData data;

    public FermentationBarrelMenu(int id, Inventory playerInventory) {
        // Client-side placeholders. Their contents and values arrive from the server, not from
        // this constructor.
        this(id, playerInventory, new SimpleContainer(3), new SimpleContainerData(2));
    }

    /**
     * Called on the client through IMenuTypeExtension.create. The block opens the menu without
     * extra data, so the buffer is not read.
     */
    public FermentationBarrelMenu(int id, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        this(id, playerInventory);
    }

    public FermentationBarrelMenu(int id, Inventory playerInventory, Container container, ContainerData data) {
        super(PigMilk.FERMENTATION_BARREL_MENU.get(), id);
        // These checks throw when the container has fewer than 3 slots or the data fewer than 2
        // values.
        checkContainerSize(container, 3);
        checkContainerDataCount(data, 2);
        this.container = container;
        this.data = data;

        // Input slot
        this.addSlot(new Slot(container, 0, 56, 35));

        // Output Cheese slot
        this.addSlot(new Slot(container, 1, 116, 35) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // The output slots accept nothing from players, who can still take items out of
                // them.
                return false;
            }
        });

        // Output Empty Bucket slot
        this.addSlot(new Slot(container, 2, 138, 35) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });

        // Player Inventory
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Inventory index col + row * 9 + 9 skips hotbar indices 0 to 8. Slots sit on an
                // 18-pixel grid starting at (8, 84).
                this.addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }

        // Player Hotbar
        for (int col = 0; col < 9; ++col) {
            this.addSlot(new Slot(playerInventory, col, 8 + col * 18, 142));
        }

        this.addDataSlots(data);
    }

    @Override
    public ItemStack quickMoveStack(Player playerIn, int index) {
        ItemStack itemstack = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);
        if (slot != null && slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            itemstack = slotStack.copy();
            // Menu indices 0 to 2 are the barrel and 3 to 38 the player. Barrel stacks move to the
            // player, filling from the end of the range first.
            if (index < 3) {
                if (!this.moveItemStackTo(slotStack, 3, this.slots.size(), true)) return ItemStack.EMPTY;
            } else {
                // Player stacks go only to input slot 0, which has no filter, so any item can be
                // shift-clicked in.
                if (!this.moveItemStackTo(slotStack, 0, 1, false)) return ItemStack.EMPTY;
            }
            // A fully moved stack is replaced with EMPTY. Otherwise the slot is marked changed.
            if (slotStack.isEmpty()) {
                slot.set(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
        }
        return itemstack;
    }

    @Override
    public boolean stillValid(Player player) {
        return this.container.stillValid(player);
    }

    public int getScaledProgress() {
        int progress = this.data.get(0);
        int maxProgress = this.data.get(1);
        int progressArrowSize = 22;
        // Progress 100 of 200 gives 100 * 22 / 200 = 11 pixels. Math.min caps the width at 22.
        return maxProgress != 0 && progress != 0 ? Math.min(progressArrowSize, progress * progressArrowSize / maxProgress) : 0;
    }

    public int getPercentage() {
        int progress = this.data.get(0);
        int maxProgress = this.data.get(1);
        // Progress 150 of 300 gives 50. A max of 0 gives 0 instead of dividing by zero.
        return maxProgress > 0 ? (progress * 100) / maxProgress : 0;
    }
}
