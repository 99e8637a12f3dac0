// Stand-in for Minecraft 1.21.1's PoweredRailBlock
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class PoweredRailBlock extends Block {
    public PoweredRailBlock(Properties p) { super(p); }
    /**
     * POWERED never changes here; Minecraft sets it from redstone.
     */
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(BlockStateProperties.POWERED); }
}
