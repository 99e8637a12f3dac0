/*
 * Draws the brewing cauldron block entity, first its GeckoLib model through BrewingCauldronModel
 * and then each non-empty inventory stack except slots 5, 6 and 7. Those stacks are drawn as small
 * tilted items laid out in a ring inside the cauldron.
 */
package net.ixdara.retrofantasy.block.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class BrewingCauldronRenderer extends GeoBlockRenderer<BrewingCauldronBlockEntity> {

    public BrewingCauldronRenderer(BlockEntityRendererProvider.Context context) {
        super(new BrewingCauldronModel());
    }

    @Override
    public void render(BrewingCauldronBlockEntity entity, float partialTick,
                       PoseStack poseStack, MultiBufferSource bufferSource,
                       int packedLight, int packedOverlay) {
        // Render the GeckoLib model
        super.render(entity, partialTick, poseStack, bufferSource, packedLight, packedOverlay);

        // Render items inside
        ItemRenderer itemRenderer = Minecraft.getInstance().getItemRenderer();
        Level level = entity.getLevel();
        BlockPos pos = entity.getBlockPos();
        // Light is sampled from the world at the block's own position, packed from block and sky
        // levels, instead of using the packedLight argument.
        int light = getLightLevel(level, pos);

        int itemCount = entity.inventory.getSlots();
        float radius = 0.25f; // distance from center of cauldron

        for (int i = 0; i < itemCount; i++) {
            if(i == 5 || i == 6 || i == 7) {
                continue; // Skip special slots (heat, lid, fastener)
            }
            ItemStack stack = entity.inventory.getStackInSlot(i);
            if (stack.isEmpty()) continue;

            // Push and pop keep each item's transforms from piling onto the next item's.
            poseStack.pushPose();

            // Arrange items in a ring
            double angle = (2 * Math.PI * i) / itemCount;
            // The angle divides the circle by the total slot count, not by the number of items
            // drawn, so skipped or empty slots leave gaps. With 8 slots, slot 0 sits at x 0.75, z
            // 0.5, and slot 2 at 90 degrees sits at x 0.5, z 0.75.
            float translateX = 0.5f + radius * (float) Math.cos(angle);
            float translateZ = 0.5f + radius * (float) Math.sin(angle);
            float translateY = 0.44f; // slightly above cauldron bottom

            poseStack.translate(translateX, translateY, translateZ);
            poseStack.scale(0.65f, 0.65f, 0.65f); // resize items to fit
            // The X turn lays the item nearly flat, then the Z turns face it along its ring angle
            // and tilt it 20 degrees. Each turn applies in the already rotated frame, so the order
            // matters.
            poseStack.mulPose(Axis.XP.rotationDegrees(115));

            // Tilt slightly outward
            float tilt = 20f;
            poseStack.mulPose(Axis.ZP.rotationDegrees((float) Math.toDegrees(angle) + 180));
            poseStack.mulPose(Axis.ZP.rotationDegrees(-tilt));

            // Drawn in the ground display context with a fixed seed of 1.
            itemRenderer.renderStatic(stack, ItemDisplayContext.GROUND,
                    light, OverlayTexture.NO_OVERLAY, poseStack, bufferSource, level, 1);

            poseStack.popPose();
        }
    }

    private int getLightLevel(Level level, BlockPos pos) {
        int blockLight = level.getBrightness(LightLayer.BLOCK, pos);
        int skyLight = level.getBrightness(LightLayer.SKY, pos);
        return LightTexture.pack(blockLight, skyLight);
    }
}
