// Stand-in for Minecraft 1.21.1 (not the real one): MobEffectCategory, with only the members this project calls.
package net.minecraft.world.effect;

import net.minecraft.ChatFormatting;

public enum MobEffectCategory {
    BENEFICIAL(ChatFormatting.BLUE), HARMFUL(ChatFormatting.RED), NEUTRAL(ChatFormatting.BLUE);

    private final ChatFormatting tooltipFormatting;

    MobEffectCategory(ChatFormatting tooltipFormatting) { this.tooltipFormatting = tooltipFormatting; }

    public ChatFormatting getTooltipFormatting() { return tooltipFormatting; }
}
