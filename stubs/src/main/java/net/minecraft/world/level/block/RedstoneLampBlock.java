// Stand-in for Minecraft 1.21.1's RedstoneLampBlock (lit while powered)
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class RedstoneLampBlock extends Block {
    public RedstoneLampBlock(Properties p) { super(p); registerDefaultState(stateDefinition.any()); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(BlockStateProperties.LIT); }
    @Override protected void neighborChanged(BlockState s, Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moved) {
        if (level.hasNeighborSignal(pos) && !s.getValue(BlockStateProperties.LIT)) level.setBlock(pos, s.setValue(BlockStateProperties.LIT, true), UPDATE_CLIENTS);
    }
}
