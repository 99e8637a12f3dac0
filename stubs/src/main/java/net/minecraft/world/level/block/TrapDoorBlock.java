// Stand-in for Minecraft 1.21.1's TrapDoorBlock (a redstone signal opens it)
package net.minecraft.world.level.block;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.gameevent.GameEvent;

public class TrapDoorBlock extends Block {
    public TrapDoorBlock(Properties p) { super(p); }
    /**
     * Nothing handles a hand use, so clicking passes; Minecraft lets players open wooden trapdoors
     * by hand.
     */
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(HORIZONTAL_FACING, OPEN, POWERED); }
    @Override protected void neighborChanged(BlockState s, Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moved) {
        boolean on = level.hasNeighborSignal(pos);
        if (on == s.getValue(POWERED)) return;
        if (s.getValue(OPEN) != on) level.gameEvent(null, on ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
        level.setBlock(pos, s.setValue(POWERED, on).setValue(OPEN, on), UPDATE_CLIENTS);
    }
}
