// Stand-in for Minecraft 1.21.1's LecternBlock (the mod leaves its own use alone)
package net.minecraft.world.level.block;

public class LecternBlock extends Block {
    public LecternBlock(Properties p) { super(p); }
}
