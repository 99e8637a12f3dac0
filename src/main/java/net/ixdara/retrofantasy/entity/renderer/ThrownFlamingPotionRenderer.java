/*
 * Client-only renderer that draws a thrown flaming potion entity as a half-size copy of its item.
 * render takes the entity's stack, or a fresh flaming potion stack when that is null or empty,
 * scales the pose, draws the stack's baked model in the ground display context and restores the
 * pose before calling the base renderer. getTextureLocation returns the block atlas.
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
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.ixdara.retrofantasy.entity.ThrownFlamingPotion;
import net.ixdara.retrofantasy.item.ModItems;

@OnlyIn(Dist.CLIENT)
public class ThrownFlamingPotionRenderer extends EntityRenderer<ThrownFlamingPotion> {
    private final ItemRenderer itemRenderer;

    public ThrownFlamingPotionRenderer(EntityRendererProvider.Context context) {
        super(context);
        // The item renderer is fetched from the context once here and reused for every frame's
        // draw.
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(ThrownFlamingPotion entity, float entityYaw, float partialTicks, PoseStack pose,
                       MultiBufferSource bufferSource, int packedLight) {
        ItemStack stack = entity.getItem();
        if (stack == null || stack.isEmpty()) {
            // Fallback: ensure we never crash if the entity sync failed briefly
            stack = new ItemStack(ModItems.FLAMING_POTION_ITEM.get());
        }

        // The push here and the pop below confine the scale to the item draw, so super.render runs
        // with the unscaled pose.
        pose.pushPose();
        // Optional: uniform scale to avoid being too large/small
        float scale = 0.5f;
        // A factor of 0.5 on each axis makes the ground-context item model half its normal width,
        // height and depth.
        pose.scale(scale, scale, scale);

        // Render the stack itself
        BakedModel model = this.itemRenderer.getModel(stack, entity.level(), null, entity.getId());
        // The false argument draws the stack as held in the right hand, and NO_OVERLAY leaves the
        // model without the red hurt tint.
        this.itemRenderer.render(stack, ItemDisplayContext.GROUND, false,
                pose, bufferSource, packedLight, OverlayTexture.NO_OVERLAY, model);

        pose.popPose();
        super.render(entity, entityYaw, partialTicks, pose, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(ThrownFlamingPotion entity) {
        // Not used, but required by EntityRenderer
        return TextureAtlas.LOCATION_BLOCKS;
    }
}
