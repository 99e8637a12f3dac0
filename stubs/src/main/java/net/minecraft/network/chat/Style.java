// Stand-in for Minecraft 1.21.1's Style (the colour is all the stand-in keeps)
package net.minecraft.network.chat;

import java.util.Objects;

public final class Style {
    public static final Style EMPTY = new Style(null);
    private final TextColor color;
    private Style(TextColor color) { this.color = color; }
    public TextColor getColor() { return color; }
    public Style withColor(TextColor c) { return new Style(c); }
    public Style withColor(int rgb) { return withColor(TextColor.fromRgb(rgb)); }
    public Style applyTo(Style parent) { return color != null ? this : parent; }
    @Override public boolean equals(Object o) { return o instanceof Style s && Objects.equals(s.color, color); }
    @Override public int hashCode() { return Objects.hashCode(color); }
}
