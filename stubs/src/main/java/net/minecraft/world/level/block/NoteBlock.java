// Stand-in for Minecraft 1.21.1's NoteBlock (the mod leaves its own use alone)
package net.minecraft.world.level.block;

public class NoteBlock extends Block {
    public NoteBlock(Properties p) { super(p); }
}
