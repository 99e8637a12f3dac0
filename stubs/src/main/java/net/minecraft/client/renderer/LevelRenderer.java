// Stand-in for Minecraft 1.21.1's LevelRenderer: the packed block and sky light at a position
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.*;

public class LevelRenderer {
    public static int getLightColor(Level level, BlockPos pos) {
        return LightTexture.pack(level.getBrightness(LightLayer.BLOCK, pos), level.getBrightness(LightLayer.SKY, pos));
    }
}
