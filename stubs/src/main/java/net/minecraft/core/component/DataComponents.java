// Stand-in for Minecraft 1.21.1 (not the real one): DataComponents, with only the members this project calls.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.alchemy.PotionContents;

public class DataComponents {
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", Codec.INT);
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage", Codec.INT);
    public static final DataComponentType<Integer> DAMAGE = register("damage", Codec.INT);
    /** Saved as its plain text and style. */
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", Codec.of(c -> {
        // Keeps only the plain text, colour, bold and italic; Minecraft saves the whole component
        // as JSON text, so other styling and children survive there but are dropped here.
        CompoundTag t = new CompoundTag();
        t.putString("text", c.getString());
        if (c.getStyle().getColor() != null) t.putInt("color", c.getStyle().getColor());
        t.putBoolean("bold", c.getStyle().isBold());
        t.putBoolean("italic", c.getStyle().isItalic());
        return t;
    }, tag -> {
        CompoundTag t = (CompoundTag) tag;
        Style s = Style.EMPTY.withBold(t.getBoolean("bold")).withItalic(t.getBoolean("italic"));
        return Component.literal(t.getString("text")).withStyle(t.contains("color") ? s.withColor(t.getInt("color")) : s);
    }));
    public static final DataComponentType<Rarity> RARITY = register("rarity", Codec.STRING.xmap(s -> Rarity.valueOf(s.toUpperCase(java.util.Locale.ROOT)), Rarity::getSerializedName));
    /** Not saved here: an item's food comes from its properties. */
    public static final DataComponentType<FoodProperties> FOOD = register("food", null);
    public static final DataComponentType<PotionContents> POTION_CONTENTS = register("potion_contents", PotionContents.CODEC);

    private static <T> DataComponentType<T> register(String id, Codec<T> codec) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.withDefaultNamespace(id), DataComponentType.<T>builder().persistent(codec).build());
    }
}
