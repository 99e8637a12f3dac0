// Stand-in for Minecraft 1.21.1's ButtonBlock (the mod leaves its own use alone)
package net.minecraft.world.level.block;

public class ButtonBlock extends Block {
    public ButtonBlock(Properties p) { super(p); }
}
