// Stand-in for Minecraft 1.21.1's RedStoneWireBlock (its power is its signal; a neighbour update recomputes it from its neighbours)
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public class RedStoneWireBlock extends Block {
    public static final IntegerProperty POWER = BlockStateProperties.POWER;
    public RedStoneWireBlock(Properties p) { super(p); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(POWER); }
    @Override protected boolean isSignalSource(BlockState s) { return true; }
    /**
     * The wire powers every side but down, whereas Minecraft gives the signal only upward or
     * toward sides the wire connects to.
     */
    @Override protected int getSignal(BlockState s, BlockGetter level, BlockPos pos, Direction d) { return d == Direction.DOWN ? 0 : s.getValue(POWER); }
    @Override protected void neighborChanged(BlockState s, Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moved) {
        int p = 0;
        for (Direction d : Direction.values()) { BlockState n = level.getBlockState(pos.relative(d)); p = Math.max(p, n.is(this) ? n.getValue(POWER) - 1 : level.getSignal(pos.relative(d), d)); }
        if (p != s.getValue(POWER)) level.setBlockAndUpdate(pos, s.setValue(POWER, p));
    }
}
