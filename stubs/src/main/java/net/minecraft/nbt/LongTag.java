// Stand-in for Minecraft 1.21.1's LongTag
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private final long data;
    private LongTag(long data) { this.data = data; }
    /**
     * Allocates on every call; Minecraft caches small values.
     */
    public static LongTag valueOf(long data) { return new LongTag(data); }
    public byte getId() { return TAG_LONG; }
    public Number getAsNumber() { return data; }
}
