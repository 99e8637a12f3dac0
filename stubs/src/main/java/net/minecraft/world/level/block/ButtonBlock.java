// Stand-in for Minecraft 1.21.1's ButtonBlock (pressed for a number of ticks, then released by a scheduled tick)
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;

public class ButtonBlock extends Block {
    private final int ticksToStayPressed;
    public ButtonBlock(int ticksToStayPressed, Properties p) { super(p); this.ticksToStayPressed = ticksToStayPressed; registerDefaultState(stateDefinition.any().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH)); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(BlockStateProperties.HORIZONTAL_FACING, BlockStateProperties.POWERED); }
    @Override protected InteractionResult useWithoutItem(BlockState s, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (s.getValue(BlockStateProperties.POWERED)) return InteractionResult.CONSUME;
        level.setBlock(pos, s.setValue(BlockStateProperties.POWERED, true), UPDATE_ALL);
        level.updateNeighborsAt(pos, this);
        level.scheduleTick(pos, this, ticksToStayPressed);
        level.gameEvent(player, GameEvent.BLOCK_ACTIVATE, pos);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
    @Override protected void tick(BlockState s, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!s.getValue(BlockStateProperties.POWERED)) return;
        level.setBlock(pos, s.setValue(BlockStateProperties.POWERED, false), UPDATE_ALL);
        level.updateNeighborsAt(pos, this);
        level.gameEvent(null, GameEvent.BLOCK_DEACTIVATE, pos);
    }
    @Override protected boolean isSignalSource(BlockState s) { return true; }
    @Override protected int getSignal(BlockState s, BlockGetter level, BlockPos pos, Direction d) { return s.getValue(BlockStateProperties.POWERED) ? 15 : 0; }
}
