// Stand-in for Minecraft 1.21.1's HopperBlock (ENABLED while unpowered)
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class HopperBlock extends Block {
    public HopperBlock(Properties p) { super(p); registerDefaultState(stateDefinition.any().setValue(BlockStateProperties.FACING, Direction.DOWN).setValue(BlockStateProperties.ENABLED, true)); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(BlockStateProperties.FACING, BlockStateProperties.ENABLED); }
    @Override protected void neighborChanged(BlockState s, Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moved) {
        boolean en = !level.hasNeighborSignal(pos);
        if (en != s.getValue(BlockStateProperties.ENABLED)) level.setBlock(pos, s.setValue(BlockStateProperties.ENABLED, en), UPDATE_CLIENTS);
    }
}
