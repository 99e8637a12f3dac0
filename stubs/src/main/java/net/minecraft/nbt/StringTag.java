// Stand-in for Minecraft 1.21.1's StringTag
package net.minecraft.nbt;

public record StringTag(String getAsString) implements Tag {
    public static StringTag valueOf(String data) { return new StringTag(data); }
    public byte getId() { return TAG_STRING; }
    public Tag copy() { return this; }
    /**
     * Always uses double quotes, whereas Minecraft may quote with single quotes.
     */
    @Override public String toString() { return '"' + getAsString.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
