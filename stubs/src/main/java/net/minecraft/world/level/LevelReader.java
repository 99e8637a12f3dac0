// Stand-in for Minecraft 1.21.1's LevelReader
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends BlockGetter {
    int getMinBuildHeight();
    int getMaxBuildHeight();
    default boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }
    /**
     * Only the height range is checked here, whereas Minecraft asks whether the chunk is loaded.
     */
    default boolean hasChunkAt(BlockPos pos) { return pos.getY() >= getMinBuildHeight() && pos.getY() < getMaxBuildHeight(); }
}
