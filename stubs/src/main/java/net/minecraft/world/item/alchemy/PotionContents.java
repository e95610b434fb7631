// Stand-in for Minecraft 1.21.1 (not the real one): PotionContents, with only the members this project calls.
package net.minecraft.world.item.alchemy;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.core.component.DataComponents;

/** What a potion item holds: a registered potion, a custom colour and extra effects, each optional. */
public record PotionContents(Optional<Holder<Potion>> potion, Optional<Integer> customColor, List<MobEffectInstance> customEffects) {
    public static final PotionContents EMPTY = new PotionContents(Optional.empty(), Optional.empty(), List.of());
    /** The colour of a potion without effects (water). */
    public static final int BASE_POTION_COLOR = 0xFF385DC6;
    /**
     * In this stub, decoding casts its input to CompoundTag, so anything else, such as a bare
     * potion id, throws a ClassCastException. The game's codec also accepts a bare potion id, as
     * shorthand for that potion with no custom colour or effects.
     */
    public static final Codec<PotionContents> CODEC = Codec.of(PotionContents::save, t -> load((CompoundTag) t));

    public PotionContents(Holder<Potion> potion) { this(Optional.of(potion), Optional.empty(), List.of()); }

    public static ItemStack createItemStack(Item item, Holder<Potion> potion) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        return stack;
    }

    public PotionContents withPotion(Holder<Potion> p) { return new PotionContents(Optional.of(p), customColor, customEffects); }
    public boolean is(Holder<Potion> p) { return potion.isPresent() && potion.get().value() == p.value(); }

    /** The potion's effects followed by the custom ones. */
    public Iterable<MobEffectInstance> getAllEffects() {
        List<MobEffectInstance> all = new ArrayList<>();
        potion.ifPresent(p -> all.addAll(p.value().getEffects()));
        all.addAll(customEffects);
        return all;
    }

    public boolean hasEffects() { return getAllEffects().iterator().hasNext(); }

    /** The custom colour as given if set; else (ARGB) the effects' colours averaged, weighted by level; else BASE_POTION_COLOR. */
    public int getColor() {
        if (customColor.isPresent()) return customColor.get();
        int r = 0, g = 0, b = 0, n = 0;
        for (MobEffectInstance e : getAllEffects()) {
            if (!e.isVisible()) continue;
            int c = e.getEffect().value().getColor(), w = e.getAmplifier() + 1;
            r += w * (c >> 16 & 0xFF);
            g += w * (c >> 8 & 0xFF);
            b += w * (c & 0xFF);
            n += w;
        }
        return n == 0 ? BASE_POTION_COLOR : 0xFF000000 | (r / n) << 16 | (g / n) << 8 | b / n;
    }

    /** Potions compare by value, so a potion's registry entry and its loader holder count as the same. */
    @Override public boolean equals(Object o) {
        return o instanceof PotionContents c && potion.map(Holder::value).equals(c.potion.map(Holder::value)) && customColor.equals(c.customColor)
                && customEffects.equals(c.customEffects);
    }
    @Override public int hashCode() { return java.util.Objects.hash(potion.map(Holder::value), customColor, customEffects); }

    private static Tag save(PotionContents c) {
        CompoundTag t = new CompoundTag();
        c.potion.ifPresent(p -> t.putString("potion", String.valueOf(BuiltInRegistries.POTION.getKey(p.value()))));
        c.customColor.ifPresent(col -> t.putInt("custom_color", col));
        ListTag effects = new ListTag();
        for (MobEffectInstance e : c.customEffects) effects.add(e.save());
        if (!effects.isEmpty()) t.put("custom_effects", effects);
        return t;
    }

    private static PotionContents load(CompoundTag t) {
        ResourceLocation id = ResourceLocation.tryParse(t.getString("potion"));
        Optional<Holder<Potion>> p = id == null ? Optional.empty() : BuiltInRegistries.POTION.getHolder(id).map(h -> h);
        List<MobEffectInstance> effects = new ArrayList<>();
        ListTag list = t.getList("custom_effects", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            MobEffectInstance e = MobEffectInstance.load(list.getCompound(i));
            if (e != null) effects.add(e);
        }
        return new PotionContents(p, t.contains("custom_color") ? Optional.of(t.getInt("custom_color")) : Optional.empty(), List.copyOf(effects));
    }
}
