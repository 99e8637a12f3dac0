// Stand-in for Minecraft 1.21.1's DispenserBlock (a rising signal triggers it; with nothing to dispense it clicks, level event 1001)
package net.minecraft.world.level.block;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.gameevent.GameEvent;

public class DispenserBlock extends Block {
    /**
     * With no contents to dispense, every tick here takes the empty path, while Minecraft
     * dispenses an item when its inventory holds one.
     */
    public DispenserBlock(Properties p) { super(p); registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH)); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(FACING, TRIGGERED); }
    @Override protected void neighborChanged(BlockState s, Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moved) {
        boolean on = level.hasNeighborSignal(pos) || level.hasNeighborSignal(pos.above());
        if (on && !s.getValue(TRIGGERED)) level.scheduleTick(pos, this, 4);
        if (on != s.getValue(TRIGGERED)) level.setBlock(pos, s.setValue(TRIGGERED, on), UPDATE_INVISIBLE);
    }
    @Override protected void tick(BlockState s, ServerLevel level, BlockPos pos, RandomSource random) {
        level.levelEvent(1001, pos, 0);
        level.gameEvent(GameEvent.BLOCK_ACTIVATE, pos, GameEvent.Context.of(s));
    }
}
