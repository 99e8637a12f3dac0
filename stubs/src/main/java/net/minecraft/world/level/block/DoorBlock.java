// Stand-in for Minecraft 1.21.1's DoorBlock (two halves; wooden ones open by hand; redstone opens any)
package net.minecraft.world.level.block;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import org.jetbrains.annotations.Nullable;

public class DoorBlock extends Block {
    private final boolean canOpenByHand;
    /**
     * Takes a plain hand-opening flag where Minecraft takes a block set type, which also picks the
     * door's sounds.
     */
    public DoorBlock(boolean canOpenByHand, Properties p) { super(p); this.canOpenByHand = canOpenByHand; registerDefaultState(defaultBlockState().setValue(DOUBLE_BLOCK_HALF, DoubleBlockHalf.LOWER)); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(HORIZONTAL_FACING, OPEN, POWERED, DOUBLE_BLOCK_HALF); }
    /**
     * Writes both halves directly; Minecraft sets only the given half, and the other follows
     * through its shape update.
     */
    private void setBoth(Level level, BlockState s, BlockPos pos, BlockState n) {
        level.setBlock(pos, n, UPDATE_CLIENTS | UPDATE_IMMEDIATE);
        BlockPos other = s.getValue(DOUBLE_BLOCK_HALF) == DoubleBlockHalf.LOWER ? pos.above() : pos.below();
        BlockState o = level.getBlockState(other);
        if (o.is(this)) level.setBlock(other, o.setValue(OPEN, n.getValue(OPEN)).setValue(POWERED, n.getValue(POWERED)), UPDATE_CLIENTS | UPDATE_IMMEDIATE);
    }
    public void setOpen(@Nullable Entity entity, Level level, BlockState s, BlockPos pos, boolean open) {
        if (!s.is(this) || s.getValue(OPEN) == open) return;
        setBoth(level, s, pos, s.setValue(OPEN, open));
        // No door sound is played here, unlike Minecraft.
        level.gameEvent(entity, open ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
    }
    @Override protected InteractionResult useWithoutItem(BlockState s, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!canOpenByHand) return InteractionResult.PASS;
        setOpen(player, level, s, pos, !s.getValue(OPEN));
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
    @Override protected void neighborChanged(BlockState s, Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moved) {
        boolean on = level.hasNeighborSignal(pos) || level.hasNeighborSignal(s.getValue(DOUBLE_BLOCK_HALF) == DoubleBlockHalf.LOWER ? pos.above() : pos.below());
        if (from == this || on == s.getValue(POWERED)) return;
        if (on != s.getValue(OPEN)) level.gameEvent(null, on ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
        setBoth(level, s, pos, s.setValue(POWERED, on).setValue(OPEN, on));
    }
}
