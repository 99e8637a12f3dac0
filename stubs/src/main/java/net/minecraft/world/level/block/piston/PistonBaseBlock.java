// Stand-in for Minecraft 1.21.1's PistonBaseBlock (a signal from a side other than its face extends it, pushing up to 12 blocks)
package net.minecraft.world.level.block.piston;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.gameevent.GameEvent;

public class PistonBaseBlock extends Block {
    private final boolean isSticky;
    public PistonBaseBlock(boolean sticky, Properties p) { super(p); isSticky = sticky; registerDefaultState(stateDefinition.any().setValue(BlockStateProperties.FACING, Direction.NORTH)); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(BlockStateProperties.FACING, BlockStateProperties.EXTENDED); }
    @Override protected void onPlace(BlockState s, Level level, BlockPos pos, BlockState old, boolean moved) { if (!old.is(s.getBlock())) checkIfExtend(level, pos, s); }
    @Override protected void neighborChanged(BlockState s, Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moved) { checkIfExtend(level, pos, s); }

    private boolean powered(Level level, BlockPos pos, Direction facing) {
        for (Direction d : Direction.values()) if (d != facing && level.getSignal(pos.relative(d), d) > 0) return true;
        return false;
    }
    private static boolean movable(BlockState s) { return !s.is(Blocks.BEDROCK) && !s.is(Blocks.OBSIDIAN) && !s.hasBlockEntity() && !(s.getBlock() instanceof PistonHeadBlock) && !(s.getBlock() instanceof PistonBaseBlock && s.getValue(BlockStateProperties.EXTENDED)); }

    private void checkIfExtend(Level level, BlockPos pos, BlockState s) {
        if (level.isClientSide) return;
        Direction facing = s.getValue(BlockStateProperties.FACING);
        boolean on = powered(level, pos, facing), ext = s.getValue(BlockStateProperties.EXTENDED);
        if (on && !ext) {
            List<BlockPos> line = new ArrayList<>();
            BlockPos p = pos.relative(facing);
            while (!level.getBlockState(p).isAir() && !level.getBlockState(p).canBeReplaced()) {
                if (!movable(level.getBlockState(p)) || line.size() >= 12) return;
                line.add(p); p = p.relative(facing);
            }
            for (int i = line.size() - 1; i >= 0; i--) level.setBlock(line.get(i).relative(facing), level.getBlockState(line.get(i)), UPDATE_ALL | UPDATE_MOVE_BY_PISTON);
            level.setBlock(pos, s.setValue(BlockStateProperties.EXTENDED, true), UPDATE_CLIENTS);
            level.setBlock(pos.relative(facing), Blocks.PISTON_HEAD.defaultBlockState().setValue(BlockStateProperties.FACING, facing), UPDATE_ALL);
            level.gameEvent(GameEvent.BLOCK_ACTIVATE, pos, GameEvent.Context.of(s));
        } else if (!on && ext) {
            BlockPos head = pos.relative(facing);
            level.setBlock(pos, s.setValue(BlockStateProperties.EXTENDED, false), UPDATE_CLIENTS);
            if (level.getBlockState(head).getBlock() instanceof PistonHeadBlock) {
                BlockPos pulled = head.relative(facing);
                BlockState ps = level.getBlockState(pulled);
                if (isSticky && !ps.isAir() && movable(ps)) { level.setBlock(head, ps, UPDATE_ALL | UPDATE_MOVE_BY_PISTON); level.removeBlock(pulled, false); }
                else level.removeBlock(head, false);
            }
            level.gameEvent(GameEvent.BLOCK_DEACTIVATE, pos, GameEvent.Context.of(s));
        }
    }
}
