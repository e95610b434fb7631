// Stand-in for Minecraft 1.21.1 (not the real one): SimpleContainer, with only the members this project calls.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final NonNullList<ItemStack> items;

    public SimpleContainer(int size) { this.items = NonNullList.withSize(size, ItemStack.EMPTY); }
    public SimpleContainer(ItemStack... stacks) { this.items = NonNullList.of(ItemStack.EMPTY, stacks); }

    public NonNullList<ItemStack> getItems() { return items; }
    @Override public int getContainerSize() { return items.size(); }
    @Override public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }
    @Override public ItemStack getItem(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY; }
    @Override public ItemStack removeItem(int slot, int amount) {
        ItemStack taken = ContainerHelper.removeItem(items, slot, amount);
        if (!taken.isEmpty()) setChanged();
        return taken;
    }
    @Override public ItemStack removeItemNoUpdate(int slot) { return ContainerHelper.takeItem(items, slot); }
    @Override public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        if (stack.getCount() > getMaxStackSize(stack)) stack.setCount(getMaxStackSize(stack));
        setChanged();
    }
    /**
     * Does nothing here, and the container keeps no listeners; Minecraft's SimpleContainer tells
     * every listener added with addListener.
     */
    @Override public void setChanged() {}
    @Override public boolean stillValid(Player player) { return true; }
    @Override public void clearContent() {
        items.clear();
        setChanged();
    }

    /** Merges into matching stacks, then empty slots; returns what did not fit. */
    public ItemStack addItem(ItemStack stack) {
        ItemStack rest = stack.copy();
        for (ItemStack s : items) {
            if (rest.isEmpty()) break;
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, rest)) {
                int moved = Math.min(rest.getCount(), getMaxStackSize(s) - s.getCount());
                if (moved > 0) {
                    s.grow(moved);
                    rest.shrink(moved);
                }
            }
        }
        for (int i = 0; i < items.size() && !rest.isEmpty(); i++)
            if (items.get(i).isEmpty()) items.set(i, rest.split(getMaxStackSize(rest)));
        if (rest.getCount() != stack.getCount()) setChanged();
        return rest.isEmpty() ? ItemStack.EMPTY : rest;
    }

    public boolean canAddItem(ItemStack stack) {
        for (ItemStack s : items)
            if (s.isEmpty() || ItemStack.isSameItemSameComponents(s, stack) && s.getCount() < getMaxStackSize(s)) return true;
        return false;
    }
}
