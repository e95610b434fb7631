// Stand-in for Minecraft 1.21.1 (not the real one): Font, with only the members this project calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import org.joml.Matrix4f;

/** A fixed-pitch font: every character is 6 px wide; § formatting codes take no room. */
public class Font {
    public final int lineHeight = 9;

    public int width(String text) { return text.replaceAll("§.", "").length() * 6; }

    public int width(Component text) { return width(text.getString()); }

    /** Greedy word wrap into lines no wider than maxWidth; '\n' always breaks. */
    public List<String> split(String text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                if (line.length() > 0 && width(line + " " + word) > maxWidth) { lines.add(line.toString()); line.setLength(0); }
                if (line.length() > 0) line.append(' ');
                line.append(word);
            }
            lines.add(line.toString());
        }
        return lines;
    }

    /** Records the text into a recording buffer source; returns the x just past the text. */
    public int drawInBatch(Component text, float x, float y, int color, boolean shadow, Matrix4f pose, MultiBufferSource buffer,
                           DisplayMode mode, int backgroundColor, int light) {
        if (buffer instanceof MultiBufferSource.BufferSource recorder)
            recorder.texts.add(new MultiBufferSource.BufferSource.Text(text.getString(), x, y, color, mode, backgroundColor, new Matrix4f(pose)));
        return (int) x + width(text);
    }

    public enum DisplayMode { NORMAL, SEE_THROUGH, POLYGON_OFFSET }
}
