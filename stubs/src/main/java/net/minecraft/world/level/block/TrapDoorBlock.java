// Stand-in for Minecraft 1.21.1's TrapDoorBlock (wooden ones open by hand; redstone opens any)
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;

public class TrapDoorBlock extends Block {
    private final boolean canOpenByHand;
    public TrapDoorBlock(boolean canOpenByHand, Properties p) {
        super(p); this.canOpenByHand = canOpenByHand;
        registerDefaultState(stateDefinition.any().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH).setValue(BlockStateProperties.HALF, Half.BOTTOM));
    }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) {
        b.add(BlockStateProperties.HORIZONTAL_FACING, BlockStateProperties.OPEN, BlockStateProperties.HALF, BlockStateProperties.POWERED);
    }
    @Override protected InteractionResult useWithoutItem(BlockState s, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!canOpenByHand) return InteractionResult.PASS;
        BlockState n = s.cycle(BlockStateProperties.OPEN);
        level.setBlock(pos, n, UPDATE_CLIENTS);
        level.gameEvent(player, n.getValue(BlockStateProperties.OPEN) ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
    @Override protected void neighborChanged(BlockState s, Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moved) {
        boolean powered = level.hasNeighborSignal(pos);
        if (powered != s.getValue(BlockStateProperties.POWERED)) {
            BlockState n = s.setValue(BlockStateProperties.POWERED, powered);
            if (s.getValue(BlockStateProperties.OPEN) != powered) { n = n.setValue(BlockStateProperties.OPEN, powered); level.gameEvent(null, powered ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos); }
            level.setBlock(pos, n, UPDATE_CLIENTS);
        }
    }
}
