// Stand-in for Minecraft 1.21.1's ComparatorBlock (the mod leaves its own use alone)
package net.minecraft.world.level.block;

public class ComparatorBlock extends Block {
    public ComparatorBlock(Properties p) { super(p); }
}
