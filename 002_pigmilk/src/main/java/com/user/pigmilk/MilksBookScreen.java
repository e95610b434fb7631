/*
 * Shows a fourteen-page in-game guide as a client screen. open() installs a fresh instance, init()
 * centres a 146×180 book region and places Prev and Next buttons beneath it, and render() redraws
 * the book texture, a page counter and the current page's content every frame. The buttons and
 * rendering share only the currentPage field: the button callbacks change it, and the next render
 * call reads it to pick one branch of a long if/else chain. Page content is fixed text plus item
 * icons taken from PigMilk's item holders and a few vanilla items.
 */
package com.user.pigmilk;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The book and buttons stay centred because init and render work out the same top-left corner from
 * the current screen size.
 */
public class MilksBookScreen extends Screen {
    private static final ResourceLocation BOOK_TEXTURE = ResourceLocation
            .withDefaultNamespace("textures/gui/book.png");

    /**
     * Zero-based index of the visible page, kept between 0 and totalPages - 1 by the button
     * callbacks. It lives in a field rather than in init, so running init again does not reset it.
     */
    private int currentPage = 0;
    /**
     * Must match the number of page branches in render, which are 0 to 13. A larger value would
     * let Next reach pages that draw only the counter.
     */
    private final int totalPages = 14;

    // Book dimensions in GUI
    private static final int BOOK_WIDTH = 146;
    /**
     * These two sizes set the texture region copied in render and also drive the centring and
     * button placement in init.
     */
    private static final int BOOK_HEIGHT = 180;

    public MilksBookScreen() {
        super(Component.literal("Milks Book"));
    }

    /**
     * Opens the book. The book item calls this rather than naming client classes itself, so the
     * item still loads on a dedicated server.
     */
    public static void open() {
        // Each call builds a new screen, so the book always reopens on the first page.
        Minecraft.getInstance().setScreen(new MilksBookScreen());
    }

    @Override
    protected void init() {
        super.init();
        // Centres the book. On a 480×270 GUI, x = (480 - 146) / 2 = 167 and y = (270 - 180) / 2 =
        // 45; integer division drops any odd pixel.
        int x = (this.width - BOOK_WIDTH) / 2;
        int y = (this.height - BOOK_HEIGHT) / 2;

        // Custom buttons
        int buttonY = y + BOOK_HEIGHT + 5; // Placed below the book

        // Next lines up with the book's right edge at x + 86 and Prev starts at x. Both are 60×20
        // and sit 5 pixels below the book, so in the example above they span y 230 to 250.
        this.addRenderableWidget(Button.builder(Component.literal("Next >"), b -> {
            // Stops at the last page: on page 13 the test 13 < 13 is false, so clicking does
            // nothing.
            if (currentPage < totalPages - 1)
                currentPage++;
        }).bounds(x + BOOK_WIDTH - 60, buttonY, 60, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal("< Prev"), b -> {
            // Stops at the first page so currentPage never goes negative.
            if (currentPage > 0)
                currentPage--;
        }).bounds(x, buttonY, 60, 20).build());
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running in single player while the book is open.
        return false;
    }

    /**
     * Left empty so no backdrop is drawn behind the book and the world stays visible around it.
     */
    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Uses the same formula as init each frame, so the drawn book lines up with the buttons
        // after a resize.
        int x = (this.width - BOOK_WIDTH) / 2;
        int y = (this.height - BOOK_HEIGHT) / 2;

        // Resets the shader tint to opaque white so the texture is drawn in its own colours and
        // not with a tint left by earlier drawing.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // Copies a 146×180 region, starting at texture coordinates (20, 1) of the vanilla book
        // texture, to the book's top-left corner.
        guiGraphics.blit(BOOK_TEXTURE, x, y, 20, 1, BOOK_WIDTH, BOOK_HEIGHT); // Use standard vanilla book texture

        // Page Number
        String pageNum = (currentPage + 1) + " / " + totalPages;
        int pageNumColor = 0x775533;
        // Centres the counter horizontally and places it 22 pixels above the book's bottom edge.
        // If "1 / 14" measures 30 pixels, it starts at x + (146 - 30) / 2 = x + 58. The final
        // false turns off the text shadow.
        guiGraphics.drawString(this.font, pageNum, x + (BOOK_WIDTH - this.font.width(pageNum)) / 2, y + BOOK_HEIGHT - 22,
                pageNumColor, false);

        // Book Content
        int textColor = 0x3B2714;
        // A 16-pixel margin on each side gives lineWidth = 146 - 32 = 114, so full-width wrapped
        // text ends 16 pixels before the book's right edge.
        int textX = x + 16;
        int textY = y + 16;
        int lineWidth = 114;

        // Exactly one branch runs per frame, chosen by currentPage. An index with no branch draws
        // only the book and the counter.
        if (currentPage == 0) {
            // Titles carry section-sign formatting codes inside the string, which the font applies
            // on top of textColor; the trailing code resets formatting.
            guiGraphics.drawString(this.font, "§l§6Milks Mod Guide§r", textX, textY, textColor, false);
            // drawWordWrap breaks the text at lineWidth pixels, and the embedded newlines force
            // breaks that leave blank lines between paragraphs. The text starts 14 pixels below
            // the title.
            guiGraphics.drawWordWrap(this.font,
                    Component.literal(
                            "Welcome to Milks Mod!\n\nRight-click adult animals (Pigs, Sheep, Goats, Camels, Llamas) with a Bucket to milk them.\n\nFeed them Wheat/Carrots to reduce cooldown. Fat animals yield 2x milk!"),
                    textX, textY + 14, lineWidth, textColor);

            // Three item icons are placed 30 pixels apart in a row, 118 pixels below the text
            // origin.
            guiGraphics.renderItem(new ItemStack(Items.BUCKET), textX + 10, textY + 118);
            guiGraphics.renderItem(new ItemStack(Items.WHEAT), textX + 40, textY + 118);
            guiGraphics.renderItem(new ItemStack(Items.CARROT), textX + 70, textY + 118);

        } else if (currentPage == 1) {
            guiGraphics.drawString(this.font, "§l§dAnimal Milks (1)§r", textX, textY, textColor, false);

            // Pig
            guiGraphics.renderItem(new ItemStack(PigMilk.PIG_MILK_BUCKET.get()), textX, textY + 18);
            // Each entry pairs a 16-pixel icon at textX with a name 22 pixels to its right and a
            // one-line subtitle 10 pixels lower. Entries repeat every 40 pixels down the page.
            guiGraphics.drawString(this.font, "Pig Milk", textX + 22, textY + 20, textColor, false);
            // Subtitles use drawString rather than wrapping, so a longer subtitle would run past
            // the page margin.
            guiGraphics.drawString(this.font, "§8Pig Spirit & Confuse§r", textX + 22, textY + 30, textColor, false);

            // Sheep
            guiGraphics.renderItem(new ItemStack(PigMilk.SHEEP_MILK_BUCKET.get()), textX, textY + 58);
            guiGraphics.drawString(this.font, "Sheep Milk", textX + 22, textY + 60, textColor, false);
            guiGraphics.drawString(this.font, "§8Speed & Fire Resist§r", textX + 22, textY + 70, textColor, false);

            // Goat
            guiGraphics.renderItem(new ItemStack(PigMilk.GOAT_MILK_BUCKET.get()), textX, textY + 98);
            guiGraphics.drawString(this.font, "Goat Milk", textX + 22, textY + 100, textColor, false);
            guiGraphics.drawString(this.font, "§8Goat Ram & Haste§r", textX + 22, textY + 110, textColor, false);

        } else if (currentPage == 2) {
            guiGraphics.drawString(this.font, "§l§6Animal Milks (2)§r", textX, textY, textColor, false);

            // Camel
            guiGraphics.renderItem(new ItemStack(PigMilk.CAMEL_MILK_BUCKET.get()), textX, textY + 18);
            guiGraphics.drawString(this.font, "Camel Milk", textX + 22, textY + 20, textColor, false);
            guiGraphics.drawString(this.font, "§8Slow Fall & Jump§r", textX + 22, textY + 30, textColor, false);

            // Llama
            guiGraphics.renderItem(new ItemStack(PigMilk.LLAMA_MILK_BUCKET.get()), textX, textY + 58);
            guiGraphics.drawString(this.font, "Llama Milk", textX + 22, textY + 60, textColor, false);
            guiGraphics.drawString(this.font, "§8Llama Spit & Jump§r", textX + 22, textY + 70, textColor, false);

            // Curdled
            guiGraphics.renderItem(new ItemStack(PigMilk.CURDLED_MILK_BUCKET.get()), textX, textY + 98);
            guiGraphics.drawString(this.font, "Curdled Milk", textX + 22, textY + 100, textColor, false);
            guiGraphics.drawString(this.font, "§8Spoiled / Hot biomes§r", textX + 22, textY + 110, textColor, false);

        } else if (currentPage == 3) {
            guiGraphics.drawString(this.font, "§l§2Cheese Barrel§r", textX, textY, textColor, false);
            guiGraphics.renderItem(new ItemStack(PigMilk.FERMENTATION_BARREL_ITEM.get()), textX, textY + 18);
            // Text beside an icon starts at textX + 22 with width lineWidth - 22 = 92. This keeps
            // its right edge at x + 130, the same as full-width text.
            guiGraphics.drawWordWrap(this.font, Component.literal(
                    "Craft with 4 Planks, 1 Cauldron, 3 Slabs.\n\nPlace a milk bucket inside. Wait for it to ferment into fresh solid cheese!\n\nIn hot biomes/Nether, milk curdles instead."),
                    textX + 22, textY + 18, lineWidth - 22, textColor);

        } else if (currentPage == 4) {
            guiGraphics.drawString(this.font, "§l§6Cheese Types§r", textX, textY, textColor, false);

            // Five cheese rows are spaced 24 pixels apart. Each label sits 4 pixels below its
            // icon's top so it lines up with the icon's middle.
            guiGraphics.renderItem(new ItemStack(PigMilk.PIG_CHEESE.get()), textX, textY + 18);
            guiGraphics.drawString(this.font, "Pig: Regen", textX + 22, textY + 22, textColor, false);

            guiGraphics.renderItem(new ItemStack(PigMilk.SHEEP_CHEESE.get()), textX, textY + 42);
            guiGraphics.drawString(this.font, "Sheep: Resistance", textX + 22, textY + 46, textColor, false);

            guiGraphics.renderItem(new ItemStack(PigMilk.GOAT_CHEESE.get()), textX, textY + 66);
            guiGraphics.drawString(this.font, "Goat: Haste II", textX + 22, textY + 70, textColor, false);

            guiGraphics.renderItem(new ItemStack(PigMilk.CAMEL_CHEESE.get()), textX, textY + 90);
            guiGraphics.drawString(this.font, "Camel: Speed II", textX + 22, textY + 94, textColor, false);

            guiGraphics.renderItem(new ItemStack(PigMilk.LLAMA_CHEESE.get()), textX, textY + 114);
            guiGraphics.drawString(this.font, "Llama: Jump II", textX + 22, textY + 118, textColor, false);

        } else if (currentPage == 5) {
            guiGraphics.drawString(this.font, "§l§3Cheese Aging Rack§r", textX, textY, textColor, false);
            guiGraphics.renderItem(new ItemStack(PigMilk.CHEESE_RACK_ITEM.get()), textX, textY + 18);
            guiGraphics.drawWordWrap(this.font,
                    Component.literal(
                            "Craft with 4 Sticks & 3 Slabs.\n\nRight-click to place up to 4 cheeses. They age over time (Stage 0->3) into golden Aged Cheese!\n\nAges 2x faster in dark underground caves."),
                    textX + 22, textY + 18, lineWidth - 22, textColor);

        } else if (currentPage == 6) {
            guiGraphics.drawString(this.font, "§l§eSpecial Cheeses§r", textX, textY, textColor, false);

            guiGraphics.renderItem(new ItemStack(PigMilk.AGED_CHEESE.get()), textX, textY + 18);
            // Each of the two entries wraps within 92 pixels. The second starts 57 pixels lower,
            // at textY + 75, so the first must fit in that height to avoid overlapping it.
            guiGraphics.drawWordWrap(this.font,
                    Component.literal("Aged Cheese: Premium delicacy! Grants Regen II and Strength."), textX + 22,
                    textY + 18, lineWidth - 22, textColor);

            guiGraphics.renderItem(new ItemStack(PigMilk.SPOILED_CHEESE.get()), textX, textY + 75);
            guiGraphics.drawWordWrap(this.font,
                    Component
                            .literal("Spoiled Cheese: Dropped from curdled zombies or bad batches. Inflicts poison."),
                    textX + 22, textY + 75, lineWidth - 22, textColor);

        } else if (currentPage == 7) {
            guiGraphics.drawString(this.font, "§l§9The Milk Silo§r", textX, textY, textColor, false);
            guiGraphics.renderItem(new ItemStack(PigMilk.MILK_SILO_ITEM.get()), textX, textY + 18);
            guiGraphics.drawWordWrap(this.font, Component.literal(
                    "Craft with 5 Glass, 1 Bucket, 3 Iron.\n\nHolds up to 16 buckets of any milk type!\n\nRight-click with milk to deposit, empty bucket to take. Emits Redstone comparator signal!"),
                    textX + 22, textY + 18, lineWidth - 22, textColor);

        } else if (currentPage == 8) {
            guiGraphics.drawString(this.font, "§l§5The Milk Blender§r", textX, textY, textColor, false);
            guiGraphics.renderItem(new ItemStack(PigMilk.MILK_MIXER_ITEM.get()), textX, textY + 18);
            guiGraphics.drawWordWrap(this.font, Component.literal(
                    "Craft with 7 Glass, 1 Brewing Stand, 3 Smooth Stone.\n\nCombine 2 milk buckets + Sugar to brew custom Hybrid Potions with merged buffs!"),
                    textX + 22, textY + 18, lineWidth - 22, textColor);
            // Two item icons with a "+" between them, placed below the wrapped description.
            guiGraphics.renderItem(new ItemStack(Items.SUGAR), textX + 15, textY + 95);
            guiGraphics.drawString(this.font, "+", textX + 35, textY + 99, textColor, false);
            guiGraphics.renderItem(new ItemStack(Items.POTION), textX + 50, textY + 95);

        } else if (currentPage == 9) {
            guiGraphics.drawString(this.font, "§l§8Mousetrap§r", textX, textY, textColor, false);
            guiGraphics.renderItem(new ItemStack(PigMilk.MOUSETRAP_ITEM.get()), textX, textY + 18);
            guiGraphics.drawWordWrap(this.font, Component.literal(
                    "Craft with Iron Nugget, 2 Strings, Tripwire Hook, 3 Slabs.\n\nBait with cheese. Pest rats get trapped inside! Right-click to retrieve and release outdoors."),
                    textX + 22, textY + 18, lineWidth - 22, textColor);
            guiGraphics.renderItem(new ItemStack(PigMilk.PIG_CHEESE.get()), textX + 35, textY + 105);

        } else if (currentPage == 10) {
            guiGraphics.drawString(this.font, "§l§3Rats of the Wild§r", textX, textY, textColor, false);

            guiGraphics.renderItem(new ItemStack(PigMilk.GIANT_RAT_SPAWN_EGG.get()), textX, textY + 18);
            guiGraphics.drawWordWrap(this.font, Component.literal(
                    "Giant Rat: Found in swamps. Tame with Goat Cheese, breed with Sheep Cheese. Saddle to ride!"),
                    textX + 22, textY + 18, lineWidth - 22, textColor);

            guiGraphics.renderItem(new ItemStack(PigMilk.SNOWY_RAT_SPAWN_EGG.get()), textX, textY + 75);
            guiGraphics.drawWordWrap(this.font, Component.literal(
                    "Snowy Rat: Found in snow biomes. Tame with Llama Cheese. Attacks mobs & fetches loot!"),
                    textX + 22, textY + 75, lineWidth - 22, textColor);

        } else if (currentPage == 11) {
            guiGraphics.drawString(this.font, "§l§6Cheese Golem§r", textX, textY, textColor, false);
            guiGraphics.renderItem(new ItemStack(PigMilk.CHEESE_GOLEM_SPAWN_EGG.get()), textX, textY + 18);
            guiGraphics.drawWordWrap(this.font, Component.literal(
                    "Summon: Place 4 Goat Cheese Blocks in a T-shape + Carved Pumpkin on top!\n\nA loyal protector against mobs. Bind to a chest with empty buckets for automated milking!"),
                    textX + 22, textY + 18, lineWidth - 22, textColor);
            guiGraphics.renderItem(new ItemStack(PigMilk.GOAT_CHEESE_BLOCK_ITEM.get()), textX + 15, textY + 105);
            guiGraphics.renderItem(new ItemStack(Items.CARVED_PUMPKIN), textX + 50, textY + 105);

        } else if (currentPage == 12) {
            guiGraphics.drawString(this.font, "§l§aDairyman Villager§r", textX, textY, textColor, false);
            // Shows the barrel item as the icon because the page describes placing a barrel near a
            // villager.
            guiGraphics.renderItem(new ItemStack(PigMilk.FERMENTATION_BARREL_ITEM.get()), textX, textY + 18);
            guiGraphics.drawWordWrap(this.font, Component.literal(
                    "Place a Cheese Barrel near an unemployed villager.\n\nHas 5 trading tiers: Buy rare cheeses, Aged Cheese, and dairy equipment with Emeralds!"),
                    textX + 22, textY + 18, lineWidth - 22, textColor);
            guiGraphics.renderItem(new ItemStack(Items.EMERALD), textX + 35, textY + 105);

        } else if (currentPage == 13) {
            guiGraphics.drawString(this.font, "§l§4Caves & Hazards§r", textX, textY, textColor, false);

            guiGraphics.renderItem(new ItemStack(PigMilk.CURDLED_ZOMBIE_SPAWN_EGG.get()), textX, textY + 18);
            guiGraphics.drawWordWrap(this.font, Component.literal(
                    "Curdled Zombie: Spawns in dark caves & barrels at night. Spits curdled acid!\n\nCheese Caves: Rare underground caverns filled with Cheese Stone, Stalactites & Glowing Cheese!"),
                    textX + 22, textY + 18, lineWidth - 22, textColor);
            // These icons sit 108 pixels below the text origin, a little lower than on other
            // pages, to clear the longer description.
            guiGraphics.renderItem(new ItemStack(PigMilk.CHEESE_STONE_ITEM.get()), textX + 15, textY + 108);
            guiGraphics.renderItem(new ItemStack(PigMilk.GLOWING_CHEESE_BLOCK_ITEM.get()), textX + 50, textY + 108);
        }

        // Called after the page content so the Prev and Next buttons are drawn on top of the book.
        super.render(guiGraphics, mouseX, mouseY, partialTick);
    }
}
