// Stand-in for Minecraft 1.21.1 (not the real one): MutableComponent, with only the members this project calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/** Literal text or a translation key with arguments, plus a style and appended siblings. */
public class MutableComponent implements Component {
    /**
     * Only %s and %% are substituted here, and other specifiers such as %d stay as written.
     * Vanilla treats them as a format error and shows the whole translated string unformatted.
     */
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private final String text, key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /** The translation key, or null for literal text. */
    public String getKey() { return key; }
    public Object[] getArgs() { return args.clone(); }

    private String ownText() {
        if (key == null) return text;
        Matcher m = ARG.matcher(Language.getInstance().getOrDefault(key));
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String rep = "%";
            if (m.group(2).equals("s")) {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // Vanilla shows the raw translated string when an index has no argument, rather
                // than putting in an empty string.
                Object a = i < args.length ? args[i] : "";
                rep = a instanceof Component c ? c.getString() : String.valueOf(a);
            }
            m.appendReplacement(out, Matcher.quoteReplacement(rep));
        }
        return m.appendTail(out).toString();
    }

    @Override public String getString() {
        StringBuilder b = new StringBuilder(ownText());
        for (Component c : siblings) b.append(c.getString());
        return b.toString();
    }

    @Override public Style getStyle() { return style; }
    @Override public List<Component> getSiblings() { return siblings; }
    public MutableComponent setStyle(Style style) { this.style = style; return this; }
    public MutableComponent withStyle(Style style) { return setStyle(style); }
    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting f : formats) style = style.applyFormat(f);
        return this;
    }
    public MutableComponent withColor(int rgb) { style = style.withColor(rgb); return this; }
    public MutableComponent append(Component c) { siblings.add(c); return this; }
    public MutableComponent append(String s) { return append(Component.literal(s)); }

    @Override public MutableComponent copy() {
        MutableComponent c = new MutableComponent(text, key, args);
        c.style = style;
        // Siblings are deep-copied here, while vanilla's copy puts the same sibling objects into a
        // new list.
        for (Component s : siblings) c.siblings.add(s.copy());
        return c;
    }

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent c && Objects.equals(c.text, text) && Objects.equals(c.key, key) && Arrays.equals(c.args, args)
                && c.style.equals(style) && c.siblings.equals(siblings);
    }
    @Override public int hashCode() { return Objects.hash(text, key, style, siblings); }
    @Override public String toString() { return key == null ? "literal{" + text + "}" : "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
}
