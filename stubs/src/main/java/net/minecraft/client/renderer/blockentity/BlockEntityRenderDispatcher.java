// Stand-in for Minecraft 1.21.1's BlockEntityRenderDispatcher
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Map;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.entity.*;

public class BlockEntityRenderDispatcher {
    private final ItemRenderer itemRenderer;
    private Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers;

    public BlockEntityRenderDispatcher(ItemRenderer itemRenderer) { this.itemRenderer = itemRenderer; }

    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E blockEntity) {
        if (renderers == null) renderers = BlockEntityRenderers.createEntityRenderers(new BlockEntityRendererProvider.Context(itemRenderer));
        return (BlockEntityRenderer<E>) renderers.get(blockEntity.getType());
    }

    public <E extends BlockEntity> void render(E blockEntity, float partialTick, PoseStack pose, MultiBufferSource buffers) {
        BlockEntityRenderer<E> r = getRenderer(blockEntity);
        if (r == null || blockEntity.getLevel() == null) return;
        var level = blockEntity.getLevel();
        var pos = blockEntity.getBlockPos();
        int light = LightTexture.pack(level.getBrightness(LightLayer.BLOCK, pos), level.getBrightness(LightLayer.SKY, pos));
        r.render(blockEntity, partialTick, pose, buffers, light, OverlayTexture.NO_OVERLAY);
    }
}
