// Stand-in for Minecraft 1.21.1's NoteBlock
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class NoteBlock extends Block {
    public NoteBlock(Properties p) { super(p); registerDefaultState(stateDefinition.any()); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(BlockStateProperties.NOTE, BlockStateProperties.POWERED); }
}
