// Stand-in for Minecraft 1.21.1's DaylightDetectorBlock (the mod leaves its own use alone)
package net.minecraft.world.level.block;

public class DaylightDetectorBlock extends Block {
    public DaylightDetectorBlock(Properties p) { super(p); }
}
