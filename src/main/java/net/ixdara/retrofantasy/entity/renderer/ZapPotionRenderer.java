/*
 * Draws a flying zap potion entity as a half-size item model, using the entity's own stack or a
 * lightning-in-a-bottle stack when that is null or empty. The item renderer comes from the
 * provider context at construction and is reused each frame. The base renderer runs afterwards,
 * outside the scaled pose.
 */
package net.ixdara.retrofantasy.entity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.ixdara.retrofantasy.entity.ZapPotionEntity;
import net.ixdara.retrofantasy.item.ModItems;

public class ZapPotionRenderer extends EntityRenderer<ZapPotionEntity> {
    private final ItemRenderer itemRenderer;

    public ZapPotionRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(ZapPotionEntity entity, float entityYaw, float partialTicks, PoseStack pose,
                       MultiBufferSource bufferSource, int packedLight) {
        ItemStack stack = entity.getItem();
        // The fallback keeps the entity visible even when it carries no item.
        if (stack == null || stack.isEmpty()) {
            stack = new ItemStack(ModItems.LIGHTNING_IN_A_BOTTLE.get());
        }

        // Push and pop confine the 0.5 scale to the item draw, so the base render call after
        // popPose gets the unscaled pose.
        pose.pushPose();
        float scale = 0.5f;
        pose.scale(scale, scale, scale);

        BakedModel model = this.itemRenderer.getModel(stack, entity.level(), null, entity.getId());
        // GROUND applies the item model's dropped-item transform, and false marks it as not held
        // in the left hand.
        this.itemRenderer.render(stack, ItemDisplayContext.GROUND, false,
                pose, bufferSource, packedLight, OverlayTexture.NO_OVERLAY, model);

        pose.popPose();
        super.render(entity, entityYaw, partialTicks, pose, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(ZapPotionEntity entity) {
        // The render method above draws through the item model and never reads this location.
        return TextureAtlas.LOCATION_BLOCKS;
    }
}
