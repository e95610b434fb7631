// Stand-in for Minecraft 1.21.1 (not the real one): AbstractContainerMenu, with only the members this project calls.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * An open container screen's server-side logic: slots, data values and the stack carried on the cursor.
 * clicked() handles pick up / place / swap (PICKUP), shift-click (QUICK_MOVE), hotbar keys (SWAP) and drop (THROW).
 */
public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;
    public final NonNullList<Slot> slots = NonNullList.create();
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);
    public abstract boolean stillValid(Player player);

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) { return slots.get(index); }

    protected void addDataSlots(ContainerData data) { dataSlots.add(data); }

    /** Value number id across all data added, in order. */
    public int getData(int id) {
        for (ContainerData d : dataSlots) {
            if (id < d.getCount()) return d.get(id);
            id -= d.getCount();
        }
        throw new IndexOutOfBoundsException("No data value " + id);
    }

    /**
     * An id past the last value is silently ignored. Minecraft's setData indexes its data-slot
     * list directly and throws.
     */
    public void setData(int id, int value) {
        for (ContainerData d : dataSlots) {
            if (id < d.getCount()) {
                d.set(id, value);
                return;
            }
            id -= d.getCount();
        }
    }

    public int getDataCount() { return dataSlots.stream().mapToInt(ContainerData::getCount).sum(); }

    protected static void checkContainerSize(Container container, int min) {
        if (container.getContainerSize() < min) throw new IllegalArgumentException("Container size " + container.getContainerSize() + " is smaller than expected " + min);
    }

    protected static void checkContainerDataCount(ContainerData data, int min) {
        if (data.getCount() < min) throw new IllegalArgumentException("Container data count " + data.getCount() + " is smaller than expected " + min);
    }

    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { this.carried = stack; }
    /**
     * This does nothing here. In Minecraft it sends changed slots, the carried stack and data
     * values to the client.
     */
    public void broadcastChanges() {}

    /** On close: the carried stack goes back to the player's inventory, or is dropped if it does not fit. */
    public void removed(Player player) {
        if (carried.isEmpty()) return;
        if (!player.getInventory().add(carried)) player.drop(carried, false);
        carried = ItemStack.EMPTY;
    }

    /**
     * Moves stack into slots [start, end) (from the end if reverse): first onto equal stacks, then into
     * the first empty slot that accepts it. True if anything moved; stack is reduced by what moved.
     */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int i = reverse ? end - 1 : start; !stack.isEmpty() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                ItemStack dest = slot.getItem();
                if (dest.isEmpty() || !ItemStack.isSameItemSameComponents(stack, dest)) continue;
                int max = slot.getMaxStackSize(dest), room = max - dest.getCount();
                if (room <= 0) continue;
                int n = Math.min(room, stack.getCount());
                stack.shrink(n);
                dest.grow(n);
                slot.setChanged();
                moved = true;
            }
        }
        if (!stack.isEmpty()) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                    slot.setChanged();
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

    /** A click on slot slotId (SLOT_CLICKED_OUTSIDE: outside the window) with mouse button (0 left, 1 right; SWAP: hotbar number). */
    public void clicked(int slotId, int button, ClickType type, Player player) {
        switch (type) {
            case PICKUP -> {
                if (slotId == SLOT_CLICKED_OUTSIDE) {
                    if (!carried.isEmpty()) player.drop(button == 0 ? carried : carried.split(1), true);
                    if (button == 0) carried = ItemStack.EMPTY;
                } else if (slotId >= 0) pickup(slots.get(slotId), button, player);
            }
            case QUICK_MOVE -> {
                if (slotId < 0 || !slots.get(slotId).mayPickup(player)) return;
                Slot slot = slots.get(slotId);
                for (ItemStack moved = quickMoveStack(player, slotId); !moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved); )
                    moved = quickMoveStack(player, slotId);
            }
            case SWAP -> {
                if (slotId < 0) return;
                Slot slot = slots.get(slotId);
                Inventory inv = player.getInventory();
                ItemStack hotbar = inv.getItem(button), here = slot.getItem();
                if (!here.isEmpty() && !slot.mayPickup(player) || !hotbar.isEmpty() && !slot.mayPlace(hotbar)) return;
                // An oversized hotbar stack cancels the swap. Minecraft instead places as much as
                // fits and moves the slot's old stack into the inventory.
                if (hotbar.getCount() > slot.getMaxStackSize(hotbar)) return;
                inv.setItem(button, here);
                slot.setByPlayer(hotbar);
                slot.onTake(player, here);
            }
            case THROW -> {
                if (slotId < 0 || !carried.isEmpty()) return;
                Slot slot = slots.get(slotId);
                ItemStack dropped = slot.safeTake(button == 0 ? 1 : slot.getItem().getCount(), Integer.MAX_VALUE, player);
                if (!dropped.isEmpty()) player.drop(dropped, true);
            }
            // QUICK_CRAFT (dragging), CLONE and PICKUP_ALL clicks do nothing here, unlike in
            // Minecraft.
            default -> {
            }
        }
    }

    /**
     * Item-specific click behaviour, such as a bundle taking or giving items, is never tried here.
     * Minecraft checks for it before the normal pick up and place.
     */
    private void pickup(Slot slot, int button, Player player) {
        ItemStack here = slot.getItem();
        if (carried.isEmpty()) {
            if (here.isEmpty()) return;
            int n = button == 0 ? here.getCount() : (here.getCount() + 1) / 2;
            carried = slot.safeTake(n, Integer.MAX_VALUE, player);
        } else if (slot.mayPlace(carried)) {
            if (here.isEmpty() || ItemStack.isSameItemSameComponents(here, carried)) {
                carried = slot.safeInsert(carried, button == 0 ? carried.getCount() : 1);
            } else if (slot.mayPickup(player) && carried.getCount() <= slot.getMaxStackSize(carried)) {
                slot.setByPlayer(carried);
                slot.onTake(player, here);
                carried = here;
            }
        } else if (ItemStack.isSameItemSameComponents(here, carried) && slot.mayPickup(player)) {
            int n = Math.min(here.getCount(), carried.getMaxStackSize() - carried.getCount());
            if (n > 0) carried.grow(slot.safeTake(n, Integer.MAX_VALUE, player).getCount());
        }
        if (carried.isEmpty()) carried = ItemStack.EMPTY;
    }
}
