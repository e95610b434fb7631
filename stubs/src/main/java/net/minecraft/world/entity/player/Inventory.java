// Stand-in for Minecraft 1.21.1 (not the real one): Inventory, with only the members this project calls.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;

/** A player's items: slots 0-35 (0-8 the hotbar, selected is the held one), 36-39 armour, 40 off hand. */
public class Inventory implements Container {
    public static final int SLOT_OFFHAND = 40;
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;

    public Inventory(Player player) { this.player = player; }

    public ItemStack getSelected() { return selected >= 0 && selected < 9 ? items.get(selected) : ItemStack.EMPTY; }

    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i;
        return -1;
    }

    private boolean hasRemainingSpaceForItem(ItemStack dest, ItemStack stack) {
        return !dest.isEmpty() && ItemStack.isSameItemSameComponents(dest, stack) && dest.getCount() < getMaxStackSize(dest);
    }

    /** The held slot, the off hand, then the first main slot that can take more of stack; -1 if none. */
    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (hasRemainingSpaceForItem(getItem(selected), stack)) return selected;
        if (hasRemainingSpaceForItem(getItem(SLOT_OFFHAND), stack)) return SLOT_OFFHAND;
        for (int i = 0; i < items.size(); i++) if (hasRemainingSpaceForItem(items.get(i), stack)) return i;
        return -1;
    }

    public boolean add(ItemStack stack) { return add(-1, stack); }

    /** Moves as much of stack as fits (into slot, or anywhere for -1); true if any of it went in (creative: all of it, always). */
    public boolean add(int slot, ItemStack stack) {
        if (stack.isEmpty()) return false;
        int before;
        do {
            before = stack.getCount();
            int target = slot != -1 ? slot : getSlotWithRemainingSpace(stack);
            if (target == -1) target = getFreeSlot();
            stack.setCount(target == -1 ? before : addResource(target, stack));
        } while (!stack.isEmpty() && stack.getCount() < before);
        if (stack.getCount() == before && player.getAbilities().instabuild) {
            stack.setCount(0);
            return true;
        }
        return stack.getCount() < before;
    }

    private int addResource(int slot, ItemStack stack) {
        ItemStack dest = getItem(slot);
        int room = dest.isEmpty() ? getMaxStackSize(stack) : getMaxStackSize(dest) - dest.getCount();
        int moved = Math.min(stack.getCount(), room);
        if (moved <= 0) return stack.getCount();
        // Minecraft also sets a pop time of 5 on the stack that grew, which animates it in the
        // hotbar, and this stub does not.
        if (dest.isEmpty()) setItem(slot, stack.copyWithCount(moved)); else dest.grow(moved);
        return stack.getCount() - moved;
    }

    public boolean contains(ItemStack stack) {
        for (List<ItemStack> list : compartments)
            for (ItemStack s : list) if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)) return true;
        return false;
    }

    private List<ItemStack> listFor(int slot) { return slot < 36 ? items : slot < 40 ? armor : offhand; }
    private int indexIn(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }

    @Override public int getContainerSize() { return 41; }
    @Override public boolean isEmpty() {
        for (List<ItemStack> list : compartments) for (ItemStack s : list) if (!s.isEmpty()) return false;
        return true;
    }
    @Override public ItemStack getItem(int slot) { return slot >= 0 && slot < 41 ? listFor(slot).get(indexIn(slot)) : ItemStack.EMPTY; }
    @Override public void setItem(int slot, ItemStack stack) { if (slot >= 0 && slot < 41) listFor(slot).set(indexIn(slot), stack); }
    @Override public ItemStack removeItem(int slot, int amount) { return slot >= 0 && slot < 41 ? ContainerHelper.removeItem(listFor(slot), indexIn(slot), amount) : ItemStack.EMPTY; }
    @Override public ItemStack removeItemNoUpdate(int slot) { return slot >= 0 && slot < 41 ? ContainerHelper.takeItem(listFor(slot), indexIn(slot)) : ItemStack.EMPTY; }
    /**
     * This is empty here, while Minecraft's Inventory counts changes in this method.
     */
    @Override public void setChanged() {}
    /**
     * Only the owning player passes here, and only while alive, while Minecraft accepts any player
     * within 8 blocks of a player who has not been removed.
     */
    @Override public boolean stillValid(Player player) { return this.player.isAlive() && player == this.player; }
    @Override public void clearContent() { for (List<ItemStack> list : compartments) list.replaceAll(s -> ItemStack.EMPTY); }
}
