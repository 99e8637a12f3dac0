// Stand-in for Minecraft 1.21.1's BlockEntityRenderDispatcher
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Map;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.entity.*;

public class BlockEntityRenderDispatcher {
    private Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers;

    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E blockEntity) {
        if (renderers == null) renderers = BlockEntityRenderers.createEntityRenderers(new BlockEntityRendererProvider.Context());
        return (BlockEntityRenderer<E>) renderers.get(blockEntity.getType());
    }

    /**
     * Unlike the game, there is no shouldRender view-distance check, so this renders whenever both
     * a renderer and a level exist.
     */
    public <E extends BlockEntity> void render(E blockEntity, float partialTick, PoseStack pose, MultiBufferSource buffers) {
        BlockEntityRenderer<E> r = getRenderer(blockEntity);
        var level = blockEntity.getLevel();
        if (r == null || level == null) return;
        r.render(blockEntity, partialTick, pose, buffers, LevelRenderer.getLightColor(level, blockEntity.getBlockPos()), OverlayTexture.NO_OVERLAY);
    }
}
