// Stand-in for Minecraft 1.21.1's BaseFireBlock (fire placed where it cannot survive goes out at once)
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseFireBlock extends Block {
    protected BaseFireBlock(Properties properties) { super(properties); }

    public static BlockState getState(BlockGetter reader, BlockPos pos) {
        // Plain fire here is FIRE's default state, whereas Minecraft asks FireBlock for its
        // placement state at pos.
        return SoulFireBlock.canSurviveOnBlock(reader.getBlockState(pos.below())) ? Blocks.SOUL_FIRE.defaultBlockState() : Blocks.FIRE.defaultBlockState();
    }
    protected abstract boolean canSurvive(BlockState state, LevelReader level, BlockPos pos);
    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        if (!oldState.is(state.getBlock()) && !canSurvive(state, level, pos)) level.removeBlock(pos, false);
    }
}
