// Stand-in for Minecraft 1.21.1's DropperBlock
package net.minecraft.world.level.block;

public class DropperBlock extends DispenserBlock {
    public DropperBlock(Properties p) { super(p); }
}
