// Stand-in for Minecraft 1.21.1's DispenserBlock (a rising signal triggers it; with nothing to dispense it clicks, level event 1001)
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.gameevent.GameEvent;

public class DispenserBlock extends Block {
    public DispenserBlock(Properties p) { super(p); registerDefaultState(stateDefinition.any().setValue(BlockStateProperties.FACING, Direction.NORTH)); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(BlockStateProperties.FACING, BlockStateProperties.TRIGGERED); }
    protected void dispenseFrom(ServerLevel level, BlockState state, BlockPos pos) {
        level.levelEvent(1001, pos, 0);
        level.gameEvent(GameEvent.BLOCK_ACTIVATE, pos, GameEvent.Context.of(state));
    }
    @Override protected void neighborChanged(BlockState s, Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moved) {
        boolean powered = level.hasNeighborSignal(pos) || level.hasNeighborSignal(pos.above());
        boolean triggered = s.getValue(BlockStateProperties.TRIGGERED);
        if (powered && !triggered) { level.scheduleTick(pos, this, 4); level.setBlock(pos, s.setValue(BlockStateProperties.TRIGGERED, true), UPDATE_INVISIBLE); }
        else if (!powered && triggered) level.setBlock(pos, s.setValue(BlockStateProperties.TRIGGERED, false), UPDATE_INVISIBLE);
    }
    @Override protected void tick(BlockState s, ServerLevel level, BlockPos pos, RandomSource random) { dispenseFrom(level, s, pos); }
}
