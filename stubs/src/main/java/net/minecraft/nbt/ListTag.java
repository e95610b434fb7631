// Stand-in for Minecraft 1.21.1 (not the real one): ListTag, with only the members this project calls.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A list of tags that all share one type. */
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    private void check(Tag t) {
        if (!list.isEmpty() && list.get(0).getId() != t.getId()) throw new UnsupportedOperationException("Trying to add tag of type " + t.getId() + " to list of " + getElementType());
    }

    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    @Override public Tag set(int i, Tag t) { check(t); return list.set(i, t); }
    @Override public void add(int i, Tag t) { check(t); list.add(i, t); }
    @Override public Tag remove(int i) { return list.remove(i); }
    public CompoundTag getCompound(int i) { return i >= 0 && i < size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    public String getString(int i) { return i >= 0 && i < size() ? list.get(i).getAsString() : ""; }
    public int getElementType() { return list.isEmpty() ? TAG_END : list.get(0).getId(); }
    @Override public byte getId() { return TAG_LIST; }
    @Override public ListTag copy() {
        ListTag l = new ListTag();
        for (Tag t : list) l.list.add(t.copy());
        return l;
    }
}
