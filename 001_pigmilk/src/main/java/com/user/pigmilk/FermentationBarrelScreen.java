/*
 * Draws the barrel GUI: background texture, a green bar sized by getScaledProgress, and a
 * percentage label from getPercentage. Both values come from the menu's synced data. The title's x
 * position is recomputed in method_25426 so that it is centred.
 */
package com.user.pigmilk;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_757;

public class FermentationBarrelScreen extends class_465<FermentationBarrelMenu> {
    private static final class_2960 TEXTURE = class_2960.method_60655("pigmilk", "textures/gui/fermentation_barrel_gui.png");

    public FermentationBarrelScreen(FermentationBarrelMenu menu, class_1661 playerInventory, class_2561 title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Centres the title: half of field_2792 minus the text width of field_22785.
        this.field_25267 = (this.field_2792 - this.field_22793.method_27525(this.field_22785)) / 2;
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The parent draws the background first and the tooltip comes last, so it sits on top.
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        this.method_2380(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShader(class_757::method_34542);
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        int x = this.field_2776;
        int y = this.field_2800;
        // The background is drawn at the screen offset, sized field_2792 by field_2779.
        guiGraphics.method_25302(TEXTURE, x, y, 0, 0, this.field_2792, this.field_2779);

        int progress = this.field_2797.getScaledProgress();
        if (progress > 0) {
            // The bar spans 10 pixels vertically, from y+36 to y+46, and grows right from x+78 up
            // to 22 pixels.
            guiGraphics.method_25294(x + 78, y + 36, x + 78 + Math.min(progress, 22), y + 46, 0xFF4CAF50); // Green progress bar
        }
    }

    @Override
    protected void method_2388(class_332 guiGraphics, int mouseX, int mouseY) {
        super.method_2388(guiGraphics, mouseX, mouseY);
        int percentage = this.field_2797.getPercentage();
        // No label is drawn at 0%. The text is centred on x 95, so an 18-pixel-wide label starts
        // at 86.
        if (percentage > 0) {
            String text = percentage + "%";
            guiGraphics.method_51433(this.field_22793, text, 95 - this.field_22793.method_1727(text) / 2, 54, 0xFF388E3C, false);
        }
    }
}
