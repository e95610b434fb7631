/*
 * Defines the container menu for a mixer with two input slots, a bottle slot that accepts only
 * glass bottles and an output slot players cannot place into, followed by the player's 27
 * main-inventory and 9 hotbar slots. The four-argument constructor takes the backing container and
 * progress data. The shorter constructors supply empty ones of the same sizes. addDataSlots keeps
 * the two progress values synced, so getProgressionScaled and getPercentage can read them.
 * quickMoveStack routes shift-clicks between mixer indices 0 to 3 and player indices 4 to 39.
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
import net.minecraft.world.item.Items;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;

public class MilkMixerMenu extends AbstractContainerMenu {
    /**
     * Backing store for menu indices 0 to 3; stillValid asks it whether the player may keep using
     * the menu.
     */
    private final Container container;
    /**
     * Index 0 holds the current progress and index 1 the maximum, as both getters read them.
     */
    private final ContainerData data;

    public MilkMixerMenu(int id, Inventory playerInventory) {
        // The 4 slots and 2 values match the block entity's sizes, which checkContainerSize and
        // checkContainerDataCount check.
        this(id, playerInventory, new SimpleContainer(4), new SimpleContainerData(2));
    }

    /**
     * Called on the client through IMenuTypeExtension.create. The block opens the menu without
     * extra data, so the buffer is not read.
     */
    public MilkMixerMenu(int id, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        this(id, playerInventory);
    }

    public MilkMixerMenu(int id, Inventory playerInventory, Container container, ContainerData data) {
        super(PigMilk.MILK_MIXER_MENU.get(), id);
        this.container = container;
        this.data = data;

        // These checks fail at construction if the container has fewer than 4 slots or the data
        // has fewer than 2 values.
        checkContainerSize(container, 4);
        checkContainerDataCount(data, 2);

        // Bucket Slot 1
        this.addSlot(new Slot(container, 0, 38, 35));
        // Bucket Slot 2
        this.addSlot(new Slot(container, 1, 60, 35));
        // Bottle Slot
        this.addSlot(new Slot(container, 2, 16, 35) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.is(Items.GLASS_BOTTLE);
            }
        });
        // Output Slot
        this.addSlot(new Slot(container, 3, 116, 35) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });

        // Menu indices 4 to 30 map to inventory slots 9 to 35; for example i=1, j=2 gives
        // inventory slot 20 drawn at x=44, y=102.
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                this.addSlot(new Slot(playerInventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
            }
        }
        // Hotbar inventory slots 0 to 8 become menu indices 31 to 39, drawn in one row at y=142.
        for (int k = 0; k < 9; ++k) {
            this.addSlot(new Slot(playerInventory, k, 8 + k * 18, 142));
        }
        // Registers both data values so the server pushes progress changes to the client's copy of
        // this menu.
        this.addDataSlots(this.data);
    }

    /**
     * Returns a copy of the stack as it was before moving, or EMPTY when nothing moved, which
     * tells the caller to stop repeating the shift-click.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack itemstack = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);

        if (slot != null && slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            itemstack = slotStack.copy();

            // Output goes to player slots with reverse=true, so it fills from index 39 downward,
            // hotbar first.
            if (index == 3) { // From output slot
                if (!this.moveItemStackTo(slotStack, 4, 40, true)) {
                    return ItemStack.EMPTY;
                }
                // Reports the taken amount to the slot, computed from the copy made before the
                // move.
                slot.onQuickCraft(slotStack, itemstack);
            } else if (index >= 4) { // From player inventory
                // Player items go only to slots 0 to 2; the output slot refuses everything, and
                // slot 2 takes only GLASS_BOTTLE.
                if (!this.moveItemStackTo(slotStack, 0, 3, false)) {
                    return ItemStack.EMPTY;
                }
            } else { // From mixer slots
                // Mixer inputs return to the player slots in forward order, main inventory before
                // hotbar.
                if (!this.moveItemStackTo(slotStack, 4, 40, false)) {
                    return ItemStack.EMPTY;
                }
            }

            // An emptied source slot is cleared explicitly; a partly moved one is only marked
            // changed.
            if (slotStack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }

            // An unchanged count means the targets were full, so EMPTY ends the transfer.
            if (slotStack.getCount() == itemstack.getCount()) {
                return ItemStack.EMPTY;
            }
            slot.onTake(player, slotStack);
        }
        return itemstack;
    }

    @Override
    public boolean stillValid(Player player) {
        return this.container.stillValid(player);
    }

    /**
     * Scales progress to a width of at most 22; for example progress 50 of 200 gives 50*22/200 =
     * 5. Zero progress or a zero maximum gives 0.
     */
    public int getProgressionScaled() {
        int progress = this.data.get(0);
        int maxProgress = this.data.get(1);
        return maxProgress != 0 && progress != 0 ? Math.min(22,progress * 22 / maxProgress) : 0;
    }

    /**
     * Integer percentage, for example 50 of 200 gives 25; a maximum of 0 or less returns 0 instead
     * of dividing.
     */
    public int getPercentage() {
        int progress = this.data.get(0);
        int maxProgress = this.data.get(1);
        return maxProgress > 0 ? (progress * 100) / maxProgress : 0;
    }
}
