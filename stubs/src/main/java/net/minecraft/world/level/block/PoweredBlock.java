// Stand-in for Minecraft 1.21.1's PoweredBlock (the redstone block: always a signal of 15)
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public class PoweredBlock extends Block {
    public PoweredBlock(Properties p) { super(p); }
    @Override protected boolean isSignalSource(BlockState s) { return true; }
    @Override protected int getSignal(BlockState s, BlockGetter level, BlockPos pos, Direction d) { return 15; }
}
