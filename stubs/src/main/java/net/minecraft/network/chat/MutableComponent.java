// Stand-in for Minecraft 1.21.1's MutableComponent (literal or translatable text, style, siblings). The stand-in has
// no language files: a translatable text reads as its key.
package net.minecraft.network.chat;

import java.util.*;
import java.util.function.UnaryOperator;

public class MutableComponent implements Component {
    private final String text, key;
    private Style style = Style.EMPTY;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key) { this.text = text; this.key = key; }
    public Style getStyle() { return style; }
    public String getKey() { return key; }
    public MutableComponent withStyle(Style s) { style = s.applyTo(style); return this; }
    public MutableComponent withStyle(UnaryOperator<Style> op) { style = op.apply(style); return this; }
    public MutableComponent withColor(int rgb) { style = style.withColor(rgb); return this; }
    public MutableComponent append(Component c) { siblings.add(c); return this; }
    public MutableComponent copy() { MutableComponent c = new MutableComponent(text, key); c.style = style; c.siblings.addAll(siblings); return c; }
    public String getString() {
        StringBuilder b = new StringBuilder(text != null ? text : key);
        for (Component s : siblings) b.append(s.getString());
        return b.toString();
    }
    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent c && Objects.equals(text, c.text) && Objects.equals(key, c.key) && style.equals(c.style) && siblings.equals(c.siblings);
    }
    @Override public int hashCode() { return Objects.hash(text, key, style, siblings); }
    /**
     * Leaves out the style and siblings, which Minecraft's toString adds in brackets.
     */
    @Override public String toString() { return text != null ? "literal{" + text + "}" : "translation{key='" + key + "'}"; }
}
