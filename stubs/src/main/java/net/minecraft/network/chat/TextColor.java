// Stand-in for Minecraft 1.21.1's TextColor
package net.minecraft.network.chat;

import com.mojang.serialization.DataResult;

public final class TextColor {
    private final int value;
    private TextColor(int value) { this.value = value & 0xFFFFFF; }
    public static TextColor fromRgb(int rgb) { return new TextColor(rgb); }
    public int getValue() { return value; }
    public String serialize() { return String.format("#%06X", value); }
    /**
     * Only "#" hex values parse here; Minecraft also accepts named colors such as red.
     */
    public static DataResult<TextColor> parseColor(String s) {
        try { if (s.startsWith("#")) return DataResult.success(fromRgb(Integer.parseInt(s.substring(1), 16))); } catch (NumberFormatException ignored) {}
        return DataResult.error(() -> "Invalid color value: " + s);
    }
    @Override public boolean equals(Object o) { return o instanceof TextColor t && t.value == value; }
    @Override public int hashCode() { return value; }
    @Override public String toString() { return serialize(); }
}
