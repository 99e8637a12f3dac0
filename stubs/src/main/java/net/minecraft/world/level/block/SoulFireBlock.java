// Stand-in for Minecraft 1.21.1's SoulFireBlock (burns only on soul sand and soul soil)
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public class SoulFireBlock extends BaseFireBlock {
    public SoulFireBlock(Properties properties) { super(properties); }

    /**
     * Fixed pair; Minecraft checks a block tag.
     */
    public static boolean canSurviveOnBlock(BlockState state) { return state.is(Blocks.SOUL_SAND) || state.is(Blocks.SOUL_SOIL); }
    @Override protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return canSurviveOnBlock(level.getBlockState(pos.below())); }
}
