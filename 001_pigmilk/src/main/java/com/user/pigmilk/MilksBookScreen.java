/*
 * Shows an eight-page in-game guide drawn over a book texture, with Prev and Next buttons below it
 * that step a page index. The setup method places the buttons, and the draw method reads the
 * current index each frame to pick which page's text and item icons to draw, so a click shows on
 * the next frame. Both methods center the book from the current screen size with the same formula,
 * which keeps the buttons aligned under the texture. The static open method puts a new instance on
 * screen.
 */
package com.user.pigmilk;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class MilksBookScreen extends class_437 {
    /**
     * Texture the book background is cut from; the draw method samples a 146 by 180 region
     * starting at texture coordinate (20, 1).
     */
    private static final class_2960 BOOK_TEXTURE = class_2960.method_60656("textures/gui/book.png");
    /**
     * Zero-based page shown; the button handlers keep it within 0 to totalPages - 1, and the draw
     * method has one branch for each value 0 through 7.
     */
    private int currentPage = 0;
    /**
     * Must equal the number of page branches in the draw method; a larger value would let Next
     * reach pages that show only the page counter. It is also the denominator of that counter.
     */
    private final int totalPages = 8;

    /**
     * Size in pixels of the book region drawn from the texture; used for centering, for placing
     * the buttons and page number, and as the bound for the 16-pixel text margins.
     */
    private static final int BOOK_WIDTH = 146;
    private static final int BOOK_HEIGHT = 180;

    public MilksBookScreen() {
        super(class_2561.method_43470("Milks Book"));
    }

    /**
     * Opens the book. The book item calls this rather than naming client classes itself, so the
     * item still loads on a dedicated server.
     */
    public static void open() {
        class_310.method_1551().method_1507(new MilksBookScreen());
    }

    /**
     * Runs when the screen is set up; computes the same centered origin as the draw method, e.g. a
     * 480 by 270 window gives x = (480 - 146) / 2 = 167 and y = (270 - 180) / 2 = 45.
     */
    @Override
    protected void method_25426() {
        super.method_25426();
        int x = (this.field_22789 - BOOK_WIDTH) / 2;
        int y = (this.field_22790 - BOOK_HEIGHT) / 2;

        // Buttons sit 5 pixels below the book's bottom edge, so with y = 45 they are at row 230.
        // Next is right-aligned at x + 86 (146 - 60) and Prev is left-aligned at x, each 60 by 20.
        int buttonY = y + BOOK_HEIGHT + 5;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Next >"), b -> {
            // Clamps instead of wrapping: pressing Next on the last page (index 7) leaves the
            // index unchanged.
            if (currentPage < totalPages - 1) currentPage++;
        }).method_46434(x + BOOK_WIDTH - 60, buttonY, 60, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("< Prev"), b -> {
            // Likewise Prev does nothing on page 0, so the index never goes negative.
            if (currentPage > 0) currentPage--;
        }).method_46434(x, buttonY, 60, 20).method_46431());
    }

    /**
     * Returns false in place of the inherited value for this flag.
     */
    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Left empty so the inherited background drawing is skipped; the draw method paints the book
     * texture itself.
     */
    @Override
    public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {}

    /**
     * Recomputes the origin every frame rather than storing it from setup, so it always matches
     * the current width and height fields.
     */
    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        int x = (this.field_22789 - BOOK_WIDTH) / 2;
        int y = (this.field_22790 - BOOK_HEIGHT) / 2;

        // Resets the shader tint to opaque white so the texture is drawn in its own colors
        // whatever tint earlier drawing left behind.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // The arguments after the position are the texture offset (20, 1) and the region size of
        // 146 by 180.
        guiGraphics.method_25302(BOOK_TEXTURE, x, y, 20, 1, BOOK_WIDTH, BOOK_HEIGHT);

        // Shown one-based: index 0 reads "1 / 8".
        String pageNum = (currentPage + 1) + " / " + totalPages;
        // Centered inside the book: if the string measures 24 pixels, the x offset is (146 - 24) /
        // 2 = 61. It is drawn 158 pixels down, near the bottom of the 180-pixel page, without a
        // shadow.
        guiGraphics.method_51433(this.field_22793, pageNum, x + (BOOK_WIDTH - this.field_22793.method_1727(pageNum)) / 2, y + 158, 0x775533, false);

        int textColor = 0x3b2714;
        // Page content starts 16 pixels in from the book's top-left corner, and 114 = 146 - 2 * 16
        // keeps wrapped text inside the same margin on the right.
        int textX = x + 16;
        int textY = y + 16;
        int textWidth = 114;

        // Exactly one branch runs for indexes 0 to 7; any other index would draw only the page
        // counter and buttons.
        if (currentPage == 0) {
            // Cover + Basic Milking
            guiGraphics.method_51433(this.field_22793, "§l§6Milks Mod Guide§r", textX, textY, textColor, false);
            // Wrapped to textWidth, with the newlines adding blank lines between paragraphs; the
            // icons below at textY + 115 assume this text fits above them.
            guiGraphics.method_51440(this.field_22793, class_2561.method_43470("Welcome to the Milks Mod!\n\nYou can milk animals by right-clicking them with a Bucket.\n\nFeed them wheat/carrots to reduce milking cooldown and increase their fatness!"), textX, textY + 16, textWidth, textColor);
            // Three vanilla item icons in a row, 30 pixels apart.
            guiGraphics.method_51427(new class_1799(class_1802.field_8550), textX + 15, textY + 115);
            guiGraphics.method_51427(new class_1799(class_1802.field_8861), textX + 45, textY + 115);
            guiGraphics.method_51427(new class_1799(class_1802.field_8179), textX + 75, textY + 115);
        }
        else if (currentPage == 1) {
            // Animal Milks Page 1
            guiGraphics.method_51433(this.field_22793, "§l§dAnimal Milks (1)§r", textX, textY, textColor, false);

            // Each entry is an icon with a name line and an effect line to its right. Icon rows
            // are 40 pixels apart, and the two text lines sit 2 and 12 pixels below the icon's top
            // so they flank the 16-pixel icon.
            guiGraphics.method_51427(new class_1799(PigMilkFabric.PIG_MILK_BUCKET), textX, textY + 20);
            guiGraphics.method_51433(this.field_22793, "Pig Milk", textX + 22, textY + 22, textColor, false);
            guiGraphics.method_51433(this.field_22793, "§8Effect: Slowness§r", textX + 22, textY + 32, textColor, false);

            guiGraphics.method_51427(new class_1799(PigMilkFabric.SHEEP_MILK_BUCKET), textX, textY + 60);
            guiGraphics.method_51433(this.field_22793, "Sheep Milk", textX + 22, textY + 62, textColor, false);
            guiGraphics.method_51433(this.field_22793, "§8Effect: Fire Resist§r", textX + 22, textY + 72, textColor, false);

            guiGraphics.method_51427(new class_1799(PigMilkFabric.GOAT_MILK_BUCKET), textX, textY + 100);
            guiGraphics.method_51433(this.field_22793, "Goat Milk", textX + 22, textY + 102, textColor, false);
            guiGraphics.method_51433(this.field_22793, "§8Effect: Speed§r", textX + 22, textY + 112, textColor, false);
        }
        else if (currentPage == 2) {
            // Animal Milks Page 2
            guiGraphics.method_51433(this.field_22793, "§l§6Animal Milks (2)§r", textX, textY, textColor, false);

            // Same 40-pixel row layout as the previous page.
            guiGraphics.method_51427(new class_1799(PigMilkFabric.CAMEL_MILK_BUCKET), textX, textY + 20);
            guiGraphics.method_51433(this.field_22793, "Camel Milk", textX + 22, textY + 22, textColor, false);
            guiGraphics.method_51433(this.field_22793, "§8Effect: Slow Fall§r", textX + 22, textY + 32, textColor, false);

            guiGraphics.method_51427(new class_1799(PigMilkFabric.LLAMA_MILK_BUCKET), textX, textY + 60);
            guiGraphics.method_51433(this.field_22793, "Llama Milk", textX + 22, textY + 62, textColor, false);
            guiGraphics.method_51433(this.field_22793, "§8Effect: Jump Boost§r", textX + 22, textY + 72, textColor, false);

            guiGraphics.method_51427(new class_1799(PigMilkFabric.CURDLED_MILK_BUCKET), textX, textY + 100);
            guiGraphics.method_51433(this.field_22793, "Curdled Milk", textX + 22, textY + 102, textColor, false);
            guiGraphics.method_51433(this.field_22793, "§8Effect: Poison§r", textX + 22, textY + 112, textColor, false);
        }
        else if (currentPage == 3) {
            // Cheeses & Barrels
            guiGraphics.method_51433(this.field_22793, "§l§2Cheese Making§r", textX, textY, textColor, false);
            guiGraphics.method_51427(new class_1799(PigMilkFabric.FERMENTATION_BARREL_ITEM), textX, textY + 20);
            // The wrap width is reduced by the 22-pixel icon indent, so the text ends at the same
            // right margin as full-width text.
            guiGraphics.method_51440(this.field_22793, class_2561.method_43470("Ferment milk in the Cheese Barrel!"), textX + 22, textY + 24, textWidth - 22, textColor);

            // Cheese rows are packed 20 pixels apart, so each gets a single unwrapped line set 4
            // pixels below the icon top.
            guiGraphics.method_51427(new class_1799(PigMilkFabric.PIG_CHEESE), textX, textY + 45);
            guiGraphics.method_51433(this.field_22793, "Pig: Regen", textX + 22, textY + 49, textColor, false);

            guiGraphics.method_51427(new class_1799(PigMilkFabric.SHEEP_CHEESE), textX, textY + 65);
            guiGraphics.method_51433(this.field_22793, "Sheep: Resist", textX + 22, textY + 69, textColor, false);

            guiGraphics.method_51427(new class_1799(PigMilkFabric.GOAT_CHEESE), textX, textY + 85);
            guiGraphics.method_51433(this.field_22793, "Goat: Haste", textX + 22, textY + 89, textColor, false);

            guiGraphics.method_51427(new class_1799(PigMilkFabric.CAMEL_CHEESE), textX, textY + 105);
            guiGraphics.method_51433(this.field_22793, "Camel: Speed", textX + 22, textY + 109, textColor, false);

            guiGraphics.method_51427(new class_1799(PigMilkFabric.LLAMA_CHEESE), textX, textY + 125);
            guiGraphics.method_51433(this.field_22793, "Llama: Jump", textX + 22, textY + 129, textColor, false);
        }
        else if (currentPage == 4) {
            // The Milk Blender
            guiGraphics.method_51433(this.field_22793, "§l§5The Milk Blender§r", textX, textY, textColor, false);
            guiGraphics.method_51427(new class_1799(PigMilkFabric.MILK_MIXER_ITEM), textX, textY + 20);
            // Text starts level with the icon's top edge and wraps at 92 pixels; the icons below
            // start at textY + 70, leaving room for several wrapped lines.
            guiGraphics.method_51440(this.field_22793, class_2561.method_43470("Combine two milk buckets with sugar to create hybrid potions!"), textX + 22, textY + 20, textWidth - 22, textColor);

            // The icons and the plus and equals signs are placed at fixed offsets from textX, not
            // from measured text widths.
            guiGraphics.method_51427(new class_1799(class_1802.field_8479), textX + 20, textY + 70);
            guiGraphics.method_51433(this.field_22793, "+", textX + 10, textY + 74, textColor, false);
            guiGraphics.method_51433(this.field_22793, "=", textX + 45, textY + 74, textColor, false);
            guiGraphics.method_51427(new class_1799(class_1802.field_8574), textX + 60, textY + 70);
        }
        else if (currentPage == 5) {
            // Curdled Zombie
            guiGraphics.method_51433(this.field_22793, "§l§4Curdled Zombie§r", textX, textY, textColor, false);
            guiGraphics.method_51427(new class_1799(PigMilkFabric.CURDLED_ZOMBIE_SPAWN_EGG), textX, textY + 20);
            guiGraphics.method_51440(this.field_22793, class_2561.method_43470("A terrifying moldy zombie spawns near fermentation barrels at night."), textX + 22, textY + 20, textWidth - 22, textColor);

            // Same icon-plus-wrapped-text layout as the blender page; the second row starts 45
            // pixels lower to clear the wrapped description.
            guiGraphics.method_51427(new class_1799(PigMilkFabric.SPOILED_CHEESE), textX, textY + 65);
            guiGraphics.method_51440(this.field_22793, class_2561.method_43470("Spoiled Cheese drops from these zombies. Gives Poison!"), textX + 22, textY + 65, textWidth - 22, textColor);
        }
        else if (currentPage == 6) {
            // Giant Rat
            guiGraphics.method_51433(this.field_22793, "§l§3Giant Rat§r", textX, textY, textColor, false);
            guiGraphics.method_51427(new class_1799(PigMilkFabric.GIANT_RAT_SPAWN_EGG), textX, textY + 20);
            guiGraphics.method_51440(this.field_22793, class_2561.method_43470("A large mountable rat found in Swamps."), textX + 22, textY + 20, textWidth - 22, textColor);

            // These are the same registered items drawn on the cheese page, shown again here with
            // their uses for this mob.
            guiGraphics.method_51427(new class_1799(PigMilkFabric.GOAT_CHEESE), textX, textY + 55);
            guiGraphics.method_51440(this.field_22793, class_2561.method_43470("Use Goat Cheese to tame, heal, and speed up baby growth."), textX + 22, textY + 55, textWidth - 22, textColor);

            guiGraphics.method_51427(new class_1799(PigMilkFabric.SHEEP_CHEESE), textX, textY + 95);
            guiGraphics.method_51440(this.field_22793, class_2561.method_43470("Use Sheep Cheese to breed them!"), textX + 22, textY + 95, textWidth - 22, textColor);
        }
        else if (currentPage == 7) {
            // Snowy Fierce Rat
            guiGraphics.method_51433(this.field_22793, "§l§bSnowy Fierce Rat§r", textX, textY, textColor, false);
            guiGraphics.method_51427(new class_1799(PigMilkFabric.SNOWY_RAT_SPAWN_EGG), textX, textY + 20);
            guiGraphics.method_51440(this.field_22793, class_2561.method_43470("A hostile, angry white rat in snowy biomes. It fetches items!"), textX + 22, textY + 20, textWidth - 22, textColor);

            guiGraphics.method_51427(new class_1799(PigMilkFabric.LLAMA_CHEESE), textX, textY + 60);
            guiGraphics.method_51440(this.field_22793, class_2561.method_43470("Only tamed using Llama Cheese. Beware, it bites!"), textX + 22, textY + 60, textWidth - 22, textColor);

            // Ends with a vanilla item icon; rows on this page are 40 pixels apart, like the milk
            // pages.
            guiGraphics.method_51427(new class_1799(class_1802.field_8046), textX, textY + 100);
            guiGraphics.method_51440(this.field_22793, class_2561.method_43470("Feed it meat or it will betray you after 6 days!"), textX + 22, textY + 100, textWidth - 22, textColor);
        }

        // Called last so the inherited drawing, including the Prev and Next buttons added in
        // setup, lands on top of the page content.
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
    }
}
