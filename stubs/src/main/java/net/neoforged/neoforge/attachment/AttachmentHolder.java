// Stand-in for NeoForge (not the real one): AttachmentHolder, with only the members this project calls.
package net.neoforged.neoforge.attachment;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Data attachments of one object (here: an entity), by type; a missing one reads as the type's default. */
public abstract class AttachmentHolder {
    /** The key under which an entity's saved attachments are stored. */
    public static final String ATTACHMENTS_NBT_KEY = "neoforge:attachments";

    private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

    /** The stored value; when there is none, the type's default is stored and returned. */
    @SuppressWarnings("unchecked")
    public final <T> T getData(AttachmentType<T> type) { return (T) attachments.computeIfAbsent(type, t -> type.createDefault()); }

    public final <T> T getData(Supplier<AttachmentType<T>> type) { return getData(type.get()); }

    public final boolean hasData(AttachmentType<?> type) { return attachments.containsKey(type); }

    /** Stores the value and returns the one it replaces (null if none). */
    @SuppressWarnings("unchecked")
    public final <T> T setData(AttachmentType<T> type, T data) {
        if (data == null) throw new NullPointerException("Attachment data may not be null");
        return (T) attachments.put(type, data);
    }

    public final <T> T setData(Supplier<AttachmentType<T>> type, T data) { return setData(type.get(), data); }

    /** The saved attachments (types with a codec), by registry id; null when there are none. */
    @SuppressWarnings("unchecked")
    public final CompoundTag serializeAttachments() {
        CompoundTag tag = new CompoundTag();
        attachments.forEach((type, value) -> {
            if (!type.isSerializable()) return;
            ResourceLocation id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type);
            if (id == null) throw new IllegalStateException("Attachment type is not registered: " + type);
            tag.put(id.toString(), ((AttachmentType<Object>) type).codec().encode(value));
        });
        return tag.isEmpty() ? null : tag;
    }

    /** Reads what serializeAttachments wrote; ids of unknown or unsaved types are skipped. */
    @SuppressWarnings("unchecked")
    public final void deserializeAttachments(CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            ResourceLocation id = ResourceLocation.tryParse(key);
            AttachmentType<Object> type = id == null ? null : (AttachmentType<Object>) NeoForgeRegistries.ATTACHMENT_TYPES.get(id);
            if (type != null && type.isSerializable()) attachments.put(type, type.codec().decode(tag.get(key)));
        }
    }
}
