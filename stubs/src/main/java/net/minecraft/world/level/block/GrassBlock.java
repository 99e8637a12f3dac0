// Stand-in for Minecraft 1.21.1's GrassBlock (bone meal grows short grass on the grass blocks around)
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;

public class GrassBlock extends Block implements BonemealableBlock {
    public GrassBlock(Properties p) { super(p); }
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) { return level.getBlockState(pos.above()).isAir(); }
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) { return true; }
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        tries:
        for (int i = 0; i < 128; i++) {
            BlockPos p = pos.above();
            for (int j = 0; j < i / 16; j++) {
                p = p.offset(random.nextInt(3) - 1, (random.nextInt(3) - 1) * random.nextInt(3) / 2, random.nextInt(3) - 1);
                if (!level.getBlockState(p.below()).is(this)) continue tries;
            }
            // Only short grass is placed here; Minecraft also sometimes places a biome flower and
            // grows existing short grass taller.
            if (level.getBlockState(p).isAir()) level.setBlock(p, Blocks.SHORT_GRASS.defaultBlockState(), UPDATE_ALL);
        }
    }
}
