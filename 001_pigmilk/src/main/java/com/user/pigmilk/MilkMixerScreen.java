/*
 * Draws the milk mixer screen from MilkMixerMenu data. method_25426 sets the title offset, and
 * method_2389 lays down the background texture plus an orange fill sized by getProgressionScaled.
 * method_2388 adds a percentage label from getPercentage. method_25394 runs the inherited pass
 * before method_2380, so that call's output is drawn last.
 */
package com.user.pigmilk;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_757;

public class MilkMixerScreen extends class_465<MilkMixerMenu> {
    private static final class_2960 TEXTURE = class_2960.method_60655("pigmilk", "textures/gui/milk_mixer_gui.png");

    public MilkMixerScreen(MilkMixerMenu menu, class_1661 playerInventory, class_2561 title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // On centre le nom sur la largeur de l'image de fond
        this.field_25267 = (this.field_2792 - this.field_22793.method_27525(this.field_22785)) / 2;
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        super.method_25394(guiGraphics, mouseX, mouseY, delta);
        this.method_2380(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShader(class_757::method_34542);
        // Resets the colour multiplier to opaque white so colour left over from earlier drawing
        // does not tint the texture.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        int x = this.field_2776;
        int y = this.field_2800;

        // On dessine l'image de fond
        guiGraphics.method_25302(TEXTURE, x, y, 0, 0, this.field_2792, this.field_2779);

        // BARRE DE PROGRESSION
        int progressionScaled = field_2797.getProgressionScaled();
        if (progressionScaled > 0) {
            // BASSIN : 82, 36 à 103, 46
            int X_START = x + 82;
            int Y_START = y + 36;
            int Y_END = y + 46;
            
            // The width is capped at 22, the basin's span from 82 to 103 inclusive. A scaled value
            // of 30 still fills 22 pixels, while 11 fills half.
            guiGraphics.method_25294(X_START, Y_START, X_START + Math.min(progressionScaled, 22), Y_END, 0xFFFFA726);
        }
    }

    @Override
    protected void method_2388(class_332 guiGraphics, int mouseX, int mouseY) {
        super.method_2388(guiGraphics, mouseX, mouseY);

        int percentage = field_2797.getPercentage();
        if (percentage > 0) {
            String percentText = percentage + "%";
            // The label is centred on x 96 with no x or y offset added, unlike the background
            // pass, and a percentage of zero or less draws no label.
            guiGraphics.method_51433(this.field_22793, percentText, 96 - this.field_22793.method_1727(percentText) / 2, 54, 0xFFE65100, false);
        }
    }
}
