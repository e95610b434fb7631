// Stand-in for Minecraft 1.21.1 (not the real one): GuiGraphics, with only the members this project calls.
// Here it records what is drawn, at screen positions (the pose's translation applied), so a test can read it.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector3f;

/**
 * Draws nothing; each call only appends a record. drawString returns x plus the text width,
 * without the extra pixel Minecraft adds when a shadow is drawn. Item and tooltip records hold
 * copies of the stacks, and tooltip positions are stored without the pose applied.
 */
public class GuiGraphics {
    public final List<Text> texts = new ArrayList<>();
    public final List<Item> items = new ArrayList<>();
    public final List<Blit> blits = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    public final List<Item> tooltips = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() { return pose; }

    private int[] at(int x, int y) {
        Vector3f p = pose.last().pose().transformPosition(x, y, 0, new Vector3f());
        return new int[] {Math.round(p.x), Math.round(p.y)};
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        int[] p = at(x, y);
        texts.add(new Text(text, p[0], p[1], color, shadow));
        return x + font.width(text);
    }

    public int drawString(Font font, String text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) { return drawString(font, text.getString(), x, y, color, shadow); }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void drawWordWrap(Font font, Component text, int x, int y, int width, int color) {
        for (String line : font.split(text.getString(), width)) {
            drawString(font, line, x, y, color, false);
            y += font.lineHeight;
        }
    }

    public void renderItem(ItemStack stack, int x, int y) {
        int[] p = at(x, y);
        items.add(new Item(stack.copy(), p[0], p[1]));
    }

    public void renderTooltip(Font font, ItemStack stack, int x, int y) { tooltips.add(new Item(stack.copy(), x, y)); }

    /** Draws a width x height region at (u, v) of a 256x256 texture. */
    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        int[] p = at(x, y);
        blits.add(new Blit(texture, p[0], p[1], u, v, width, height));
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        int[] a = at(x1, y1), b = at(x2, y2);
        fills.add(new Fill(a[0], a[1], b[0], b[1], color));
    }

    public record Text(String text, int x, int y, int color, boolean shadow) {}

    public record Item(ItemStack stack, int x, int y) {}

    public record Blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {}

    public record Fill(int x1, int y1, int x2, int y2, int color) {}
}
