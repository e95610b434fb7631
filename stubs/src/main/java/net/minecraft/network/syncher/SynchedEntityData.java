// Stand-in for Minecraft 1.21.1 (not the real one): SynchedEntityData, with only the members this project calls.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.world.entity.Entity;

/**
 * An entity's synched values by accessor id. Ids are numbered per class, following on from the
 * superclass's ids. set() marks a value dirty; packDirty/assignValues carry changes to a mirror.
 */
public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, DataItem<?>> items;

    private SynchedEntityData(Entity entity, Map<Integer, DataItem<?>> items) { this.entity = entity; this.items = items; }

    /**
     * The game throws once an id passes 254; this stub has no upper limit on ids.
     */
    public static synchronized <T> EntityDataAccessor<T> defineId(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        int id = -1;
        for (Class<?> c = clazz; c != null && id < 0; c = c.getSuperclass()) {
            Integer last = LAST_ID.get(c);
            if (last != null) id = last + 1;
        }
        id = Math.max(id, 0);
        LAST_ID.put(clazz, id);
        return serializer.createAccessor(id);
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> item(EntityDataAccessor<T> key) {
        DataItem<T> item = (DataItem<T>) items.get(key.id());
        if (item == null) throw new IllegalArgumentException("Data value id not defined for " + entity.getClass().getName() + ": " + key.id());
        return item;
    }

    public <T> T get(EntityDataAccessor<T> key) { return item(key).value; }

    public <T> void set(EntityDataAccessor<T> key, T value) {
        DataItem<T> item = item(key);
        if (!Objects.equals(item.value, value)) {
            item.value = value;
            item.dirty = true;
            entity.onSyncedDataUpdated(key);
        }
    }

    /** The changed values (copied), clearing their dirty marks; null when nothing changed. */
    public List<DataValue<?>> packDirty() {
        List<DataValue<?>> out = new ArrayList<>();
        for (DataItem<?> i : items.values()) if (i.dirty) { i.dirty = false; out.add(i.pack()); }
        return out.isEmpty() ? null : out;
    }

    public List<DataValue<?>> getNonDefaultValues() {
        List<DataValue<?>> out = new ArrayList<>();
        for (DataItem<?> i : items.values()) if (!Objects.equals(i.value, i.initial)) out.add(i.pack());
        return out.isEmpty() ? null : out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void assignValues(List<DataValue<?>> values) {
        // The game throws IllegalStateException when a value's serializer differs from the
        // accessor's; this stub assigns the value without that check.
        for (DataValue<?> v : values) {
            DataItem item = items.get(v.id());
            if (item != null) { item.value = v.value(); entity.onSyncedDataUpdated(item.accessor); }
        }
    }

    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {
    }

    private static class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        final T initial;
        T value;
        boolean dirty;

        DataItem(EntityDataAccessor<T> accessor, T value) { this.accessor = accessor; this.initial = value; this.value = value; }

        DataValue<T> pack() { return new DataValue<>(accessor.id(), accessor.serializer(), accessor.serializer().copy(value)); }
    }

    public static class Builder {
        private final Entity entity;
        private final Map<Integer, DataItem<?>> items = new HashMap<>();

        public Builder(Entity entity) { this.entity = entity; }

        public <T> Builder define(EntityDataAccessor<T> key, T value) {
            if (items.containsKey(key.id())) throw new IllegalArgumentException("Duplicate id value for " + key.id() + "!");
            items.put(key.id(), new DataItem<>(key, value));
            return this;
        }

        public SynchedEntityData build() { return new SynchedEntityData(entity, items); }
    }
}
