// Stand-in for Minecraft 1.21.1's DoorBlock (two halves; wooden ones open by hand; redstone opens any)
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import org.jetbrains.annotations.Nullable;

public class DoorBlock extends Block {
    private final boolean canOpenByHand;
    public DoorBlock(boolean canOpenByHand, Properties p) {
        super(p); this.canOpenByHand = canOpenByHand;
        registerDefaultState(stateDefinition.any().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH).setValue(BlockStateProperties.DOUBLE_BLOCK_HALF, DoubleBlockHalf.LOWER));
    }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) {
        b.add(BlockStateProperties.HORIZONTAL_FACING, BlockStateProperties.OPEN, BlockStateProperties.POWERED, BlockStateProperties.DOUBLE_BLOCK_HALF);
    }
    public boolean isOpen(BlockState s) { return s.getValue(BlockStateProperties.OPEN); }
    private void setBoth(Level level, BlockState s, BlockPos pos, BlockState n) {
        level.setBlock(pos, n, UPDATE_CLIENTS | UPDATE_IMMEDIATE);
        BlockPos other = s.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF) == DoubleBlockHalf.LOWER ? pos.above() : pos.below();
        BlockState o = level.getBlockState(other);
        if (o.is(this)) level.setBlock(other, o.setValue(BlockStateProperties.OPEN, n.getValue(BlockStateProperties.OPEN)).setValue(BlockStateProperties.POWERED, n.getValue(BlockStateProperties.POWERED)), UPDATE_CLIENTS | UPDATE_IMMEDIATE);
    }
    public void setOpen(@Nullable Entity entity, Level level, BlockState s, BlockPos pos, boolean open) {
        if (!s.is(this) || s.getValue(BlockStateProperties.OPEN) == open) return;
        setBoth(level, s, pos, s.setValue(BlockStateProperties.OPEN, open));
        level.gameEvent(entity, open ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
    }
    @Override protected InteractionResult useWithoutItem(BlockState s, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!canOpenByHand) return InteractionResult.PASS;
        setOpen(player, level, s, pos, !isOpen(s));
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
    @Override protected void neighborChanged(BlockState s, Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moved) {
        BlockPos other = s.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF) == DoubleBlockHalf.LOWER ? pos.above() : pos.below();
        boolean powered = level.hasNeighborSignal(pos) || level.hasNeighborSignal(other);
        if (from != this && powered != s.getValue(BlockStateProperties.POWERED)) {
            if (powered != isOpen(s)) level.gameEvent(null, powered ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
            setBoth(level, s, pos, s.setValue(BlockStateProperties.POWERED, powered).setValue(BlockStateProperties.OPEN, powered));
        }
    }
}
