// Stand-in for Minecraft 1.21.1's RedstoneLampBlock (lit while powered)
package net.minecraft.world.level.block;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.LIT;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.*;

public class RedstoneLampBlock extends Block {
    public RedstoneLampBlock(Properties p) { super(p.lightLevel(s -> s.getValue(LIT) ? 15 : 0)); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(LIT); }
    @Override protected void neighborChanged(BlockState s, Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moved) {
        // The lamp never goes dark here; Minecraft turns it off four ticks after power is lost.
        if (level.hasNeighborSignal(pos) && !s.getValue(LIT)) level.setBlock(pos, s.setValue(LIT, true), UPDATE_CLIENTS);
    }
}
