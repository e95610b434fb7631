// Stand-in for Minecraft 1.21.1 (not the real one): ItemStack, with only the members this project calls.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentHolder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

/** A count of one item kind with its components (the item's defaults, as changed on this stack). */
public final class ItemStack implements DataComponentHolder {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
        this.components = this.item == null ? new LinkedHashMap<>() : new LinkedHashMap<>(this.item.components());
    }

    private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.components = new LinkedHashMap<>(components);
    }

    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { if (this != EMPTY) this.count = count; }
    public void grow(int n) { setCount(count + n); }
    public void shrink(int n) { grow(-n); }
    /** Uses up n items, unless entity is a player in creative mode (instabuild). */
    public void consume(int n, LivingEntity entity) { if (!(entity instanceof Player p && p.getAbilities().instabuild)) shrink(n); }

    /** Takes up to n items off into a new stack. */
    public ItemStack split(int n) {
        int taken = Math.min(n, getCount());
        ItemStack out = copyWithCount(taken);
        shrink(taken);
        return out;
    }

    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count, components); }
    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack c = copy();
        c.setCount(n);
        return c;
    }
    public ItemStack copyAndClear() {
        ItemStack c = copy();
        setCount(0);
        return c;
    }

    public boolean is(Item other) { return getItem() == other; }
    public boolean is(Holder<Item> holder) { return getItem() == holder.value(); }
    public boolean is(TagKey<Item> tag) { return tag.contains(getItem()); }

    @Override @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }
    /** Sets (or with null removes) a component; returns the old value. */
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        if (isEmpty()) return null;
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }
    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) { return isEmpty() ? null : (T) components.remove(type); }
    public Map<DataComponentType<?>, Object> getComponents() { return java.util.Collections.unmodifiableMap(components); }

    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }
    public boolean isStackable() { return getMaxStackSize() > 1; }
    public Rarity getRarity() { return getOrDefault(DataComponents.RARITY, Rarity.COMMON); }
    public Component getHoverName() {
        Component name = get(DataComponents.CUSTOM_NAME);
        return name != null ? name : getItem().getName(this);
    }
    public String getDescriptionId() { return getItem().getDescriptionId(this); }
    public boolean hasFoil() { return getItem().isFoil(this); }

    /** The name, then what the item adds. */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        // Only the name and the item's own lines are listed; the real method also adds lines such
        // as attribute modifiers and, with advanced tooltips, durability and the item id.
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName().copy().withStyle(getRarity().color()));
        getItem().appendHoverText(this, context, lines, flag);
        return lines;
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return getItem().use(level, player, hand); }
    public InteractionResult useOn(UseOnContext context) { return getItem().useOn(context); }
    public InteractionResult interactLivingEntity(Player player, LivingEntity target, InteractionHand hand) { return getItem().interactLivingEntity(this, player, target, hand); }
    public ItemStack finishUsingItem(Level level, LivingEntity entity) { return getItem().finishUsingItem(this, level, entity); }
    public int getUseDuration(LivingEntity entity) { return getItem().getUseDuration(this, entity); }
    public UseAnim getUseAnimation() { return getItem().getUseAnimation(this); }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.is(b.getItem()); }
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.is(b.getItem()) && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components));
    }
    /** Same item, components and count. */
    public static boolean matches(ItemStack a, ItemStack b) { return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b); }

    /** {id, count, components: the saved components that differ from the item's defaults}. Throws for an empty stack. */
    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        CompoundTag t = new CompoundTag();
        t.putString("id", getItem().toString());
        t.putInt("count", count);
        CompoundTag comps = new CompoundTag();
        for (Map.Entry<DataComponentType<?>, Object> e : components.entrySet()) {
            Codec<Object> codec = codecOf(e.getKey());
            // A default component removed from this stack is absent from the map, so it is never
            // saved and comes back on load. The real format saves such a removal as the key
            // prefixed with "!". The registries argument is ignored here, unlike the real
            // encoding, which uses it.
            if (codec != null && !Objects.equals(item.components().get(e.getKey()), e.getValue()))
                comps.put(String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey())), codec.encode(e.getValue()));
        }
        if (!comps.isEmpty()) t.put("components", comps);
        return t;
    }

    /** Saves into prefix (a compound) alongside what it already holds. */
    public Tag save(HolderLookup.Provider registries, Tag prefix) { return ((CompoundTag) prefix).merge((CompoundTag) save(registries)); }
    public Tag saveOptional(HolderLookup.Provider registries) { return isEmpty() ? new CompoundTag() : save(registries); }

    /** The saved stack; empty when the tag names no registered item. */
    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        if (!(tag instanceof CompoundTag t)) return Optional.empty();
        ResourceLocation id = ResourceLocation.tryParse(t.getString("id"));
        if (id == null || !BuiltInRegistries.ITEM.containsKey(id)) return Optional.empty();
        // The stored count is taken as it stands, with no range check, whereas the real codec
        // accepts only 1 to 99.
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(id), t.contains("count") ? t.getInt("count") : 1);
        CompoundTag comps = t.getCompound("components");
        for (String key : comps.getAllKeys()) {
            ResourceLocation typeId = ResourceLocation.tryParse(key);
            // A key that names no registered component type, or a type without a codec, is skipped
            // and the rest still loads, whereas the real codec rejects the whole stack.
            DataComponentType<?> type = typeId == null ? null : BuiltInRegistries.DATA_COMPONENT_TYPE.get(typeId);
            Codec<Object> codec = type == null ? null : codecOf(type);
            if (codec != null) stack.components.put(type, codec.decode(comps.get(key)));
        }
        return Optional.of(stack);
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
    }

    @SuppressWarnings("unchecked")
    private static Codec<Object> codecOf(DataComponentType<?> type) { return (Codec<Object>) type.codec(); }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
