// Stand-in for Minecraft 1.21.1's ByteTag
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private final byte data;
    private ByteTag(byte data) { this.data = data; }
    /**
     * Allocates on every call, whereas Minecraft returns cached instances.
     */
    public static ByteTag valueOf(byte data) { return new ByteTag(data); }
    public byte getId() { return TAG_BYTE; }
    public Number getAsNumber() { return data; }
}
