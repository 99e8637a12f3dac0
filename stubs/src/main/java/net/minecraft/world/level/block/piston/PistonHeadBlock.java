// Stand-in for Minecraft 1.21.1's PistonHeadBlock
package net.minecraft.world.level.block.piston;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class PistonHeadBlock extends Block {
    public PistonHeadBlock(Properties p) { super(p); }
    /**
     * Carries only FACING; Minecraft's head also has TYPE and SHORT.
     */
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(BlockStateProperties.FACING); }
}
