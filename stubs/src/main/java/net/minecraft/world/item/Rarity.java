// Stand-in for Minecraft 1.21.1 (not the real one): Rarity, with only the members this project calls.
package net.minecraft.world.item;

import net.minecraft.ChatFormatting;
import net.minecraft.util.StringRepresentable;

public enum Rarity implements StringRepresentable {
    COMMON(ChatFormatting.WHITE), UNCOMMON(ChatFormatting.YELLOW), RARE(ChatFormatting.AQUA), EPIC(ChatFormatting.LIGHT_PURPLE);

    private final ChatFormatting color;

    Rarity(ChatFormatting color) { this.color = color; }

    /** The colour of the item's name. */
    public ChatFormatting color() { return color; }
    @Override public String getSerializedName() { return name().toLowerCase(java.util.Locale.ROOT); }
}
