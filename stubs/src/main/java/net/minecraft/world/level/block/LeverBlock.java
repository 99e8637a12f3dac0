// Stand-in for Minecraft 1.21.1's LeverBlock (its use toggles POWERED; a powered lever gives 15)
package net.minecraft.world.level.block;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;
import net.minecraft.core.*;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;

public class LeverBlock extends Block {
    public LeverBlock(Properties p) { super(p); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(HORIZONTAL_FACING, POWERED); }
    @Override protected InteractionResult useWithoutItem(BlockState s, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (level.isClientSide) return InteractionResult.SUCCESS;
        BlockState n = s.cycle(POWERED);
        level.setBlock(pos, n, UPDATE_ALL);
        // Only the lever's own neighbors are updated; Minecraft also updates around the block the
        // lever hangs on, which it strongly powers.
        level.updateNeighborsAt(pos, this);
        level.gameEvent(player, n.getValue(POWERED) ? GameEvent.BLOCK_ACTIVATE : GameEvent.BLOCK_DEACTIVATE, pos);
        return InteractionResult.CONSUME;
    }
    @Override protected boolean isSignalSource(BlockState s) { return true; }
    @Override protected int getSignal(BlockState s, BlockGetter level, BlockPos pos, Direction d) { return s.getValue(POWERED) ? 15 : 0; }
}
