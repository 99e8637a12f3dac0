// Stand-in for Minecraft 1.21.1's PistonBaseBlock (a signal from a side other than its face extends it, pushing up to 12 blocks)
package net.minecraft.world.level.block.piston;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.gameevent.GameEvent;

public class PistonBaseBlock extends Block {
    public PistonBaseBlock(Properties p) { super(p); registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH)); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(FACING, EXTENDED); }
    @Override protected void onPlace(BlockState s, Level level, BlockPos pos, BlockState old, boolean moved) { if (!old.is(this)) checkIfExtend(level, pos, s); }
    @Override protected void neighborChanged(BlockState s, Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moved) { checkIfExtend(level, pos, s); }

    private void checkIfExtend(Level level, BlockPos pos, BlockState s) {
        if (level.isClientSide) return;
        Direction facing = s.getValue(FACING);
        boolean on = false, ext = s.getValue(EXTENDED);
        // Only the six neighbors count here; Minecraft also powers a piston from signals around
        // the block above it.
        for (Direction d : Direction.values()) on |= d != facing && level.getSignal(pos.relative(d), d) > 0;
        if (on && !ext) {
            List<BlockPos> line = new ArrayList<>();
            BlockPos p = pos.relative(facing);
            for (BlockState t; !(t = level.getBlockState(p)).canBeReplaced(); p = p.relative(facing)) {
                if (t.is(Blocks.BEDROCK) || t.is(Blocks.OBSIDIAN) || t.hasBlockEntity() || t.getBlock() instanceof PistonHeadBlock || t.getBlock() instanceof PistonBaseBlock && t.getValue(EXTENDED) || line.size() >= 12) return;
                line.add(p);
            }
            // Blocks jump to their new places at once, whereas Minecraft moves them through
            // moving-piston blocks over a few ticks.
            for (int i = line.size() - 1; i >= 0; i--) level.setBlock(line.get(i).relative(facing), level.getBlockState(line.get(i)), UPDATE_ALL | UPDATE_MOVE_BY_PISTON);
            level.setBlock(pos, s.setValue(EXTENDED, true), UPDATE_CLIENTS);
            level.setBlock(pos.relative(facing), Blocks.PISTON_HEAD.defaultBlockState().setValue(FACING, facing), UPDATE_ALL);
            level.gameEvent(GameEvent.BLOCK_ACTIVATE, pos, GameEvent.Context.of(s));
        } else if (!on && ext) {
            level.setBlock(pos, s.setValue(EXTENDED, false), UPDATE_CLIENTS);
            if (level.getBlockState(pos.relative(facing)).getBlock() instanceof PistonHeadBlock) level.removeBlock(pos.relative(facing), false);
            level.gameEvent(GameEvent.BLOCK_DEACTIVATE, pos, GameEvent.Context.of(s));
        }
    }
}
