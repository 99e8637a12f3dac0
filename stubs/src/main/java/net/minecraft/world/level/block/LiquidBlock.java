// Stand-in for Minecraft 1.21.1's LiquidBlock (level 0 = source)
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.material.*;

public class LiquidBlock extends Block {
    public static final IntegerProperty LEVEL = BlockStateProperties.LEVEL;
    protected final FlowingFluid fluid;
    public LiquidBlock(FlowingFluid fluid, Properties p) { super(p); this.fluid = fluid; }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(LEVEL); }
    /**
     * Levels 8 and up end up like level 7 here, whereas Minecraft turns them into falling fluid.
     */
    @Override protected FluidState getFluidState(BlockState state) { int l = state.getValue(LEVEL); return l == 0 ? fluid.defaultFluidState() : new FluidState(fluid, false, Math.max(1, 8 - Math.min(l, 7))); }
    @Override protected RenderShape getRenderShape(BlockState state) { return RenderShape.INVISIBLE; }
}
