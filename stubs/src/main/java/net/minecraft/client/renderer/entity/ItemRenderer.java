// Stand-in for Minecraft 1.21.1's ItemRenderer: records what it draws, where
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import org.joml.Matrix4f;

public class ItemRenderer {
    public record Rendered(ItemStack stack, ItemDisplayContext context, Matrix4f pose, int light, ResourceLocation model) {}

    public final List<Rendered> rendered = new ArrayList<>();

    public BakedModel getModel(ItemStack stack, Level level, LivingEntity entity, int seed) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem()), loc = ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "item/" + id.getPath());
        return () -> loc;
    }

    /**
     * Records a copy of the stack, pose and light instead of emitting quads; as in the game, an
     * empty stack draws nothing.
     */
    public void render(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack pose, MultiBufferSource buffers, int light, int overlay, BakedModel model) {
        if (!stack.isEmpty()) rendered.add(new Rendered(stack.copy(), context, new Matrix4f(pose.last().pose()), light, model.location()));
    }

    public void renderStatic(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose, MultiBufferSource buffers, Level level, int seed) {
        render(stack, context, false, pose, buffers, light, overlay, getModel(stack, level, null, seed));
    }
}
