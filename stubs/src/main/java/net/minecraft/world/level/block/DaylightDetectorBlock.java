// Stand-in for Minecraft 1.21.1's DaylightDetectorBlock
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class DaylightDetectorBlock extends Block {
    public DaylightDetectorBlock(Properties p) { super(p); registerDefaultState(stateDefinition.any()); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(BlockStateProperties.POWER, BlockStateProperties.INVERTED); }
}
