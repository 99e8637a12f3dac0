// Stand-in for Minecraft 1.21.1's RepeaterBlock (the mod leaves its own use alone)
package net.minecraft.world.level.block;

public class RepeaterBlock extends Block {
    public RepeaterBlock(Properties p) { super(p); }
}
