// Stand-in for Minecraft 1.21.1's ListTag (a list of tags of one type)
package net.minecraft.nbt;

import java.util.*;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type = TAG_END;

    public byte getId() { return TAG_LIST; }
    public int getElementType() { return type; }
    public int size() { return list.size(); }
    public Tag get(int i) { return list.get(i); }
    public Tag set(int i, Tag t) { check(t); return list.set(i, t); }
    public void add(int i, Tag t) { check(t); list.add(i, t); }
    public Tag remove(int i) { Tag t = list.remove(i); if (list.isEmpty()) type = TAG_END; return t; }
    private void check(Tag t) {
        if (type != TAG_END && t.getId() != type) throw new UnsupportedOperationException("Trying to add tag of type " + t.getId() + " to list of " + type);
        type = t.getId();
    }
    public CompoundTag getCompound(int i) { return i >= 0 && i < list.size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag copy() { ListTag c = new ListTag(); for (Tag t : list) c.add(t.copy()); return c; }
}
