// Stand-in for Minecraft 1.21.1's BlockEntityRendererProvider
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    /**
     * Holds nothing, unlike the game's Context.
     */
    class Context {}
}
