// Stand-in for Minecraft 1.21.1's FenceGateBlock (opens by hand)
package net.minecraft.world.level.block;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;

public class FenceGateBlock extends Block {
    public FenceGateBlock(Properties p) { super(p); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(HORIZONTAL_FACING, OPEN, POWERED); }
    /**
     * Only flips OPEN; Minecraft also swings the gate away from the player and plays a sound.
     */
    @Override protected InteractionResult useWithoutItem(BlockState s, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        BlockState n = s.cycle(OPEN);
        level.setBlock(pos, n, UPDATE_CLIENTS | UPDATE_IMMEDIATE);
        level.gameEvent(player, n.getValue(OPEN) ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
