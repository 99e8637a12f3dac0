// Stand-in for GeckoLib's GeoBlockRenderer: records model, texture, pose and visible bones
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import org.joml.Matrix4f;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.*;
import software.bernie.geckolib.model.GeoModel;

public class GeoBlockRenderer<T extends BlockEntity & GeoAnimatable> implements BlockEntityRenderer<T> {
    public record Rendered(ResourceLocation model, ResourceLocation texture, Matrix4f pose, List<String> visibleBones, int light) {}

    protected final GeoModel<T> model;
    public final List<Rendered> rendered = new ArrayList<>();

    public GeoBlockRenderer(GeoModel<T> model) { this.model = model; }

    @Override
    public void render(T animatable, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        ResourceLocation loc = model.getModelResource(animatable);
        BakedGeoModel baked = model.getBakedModel(loc);
        long instanceId = animatable.getBlockPos().hashCode();
        // No controllers are run, unlike GeckoLib, which plays them before setCustomAnimations.
        animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        model.setCustomAnimations(animatable, instanceId, new AnimationState<>(animatable, 0, 0, partialTick, false));
        List<String> visible = new ArrayList<>();
        collect(baked.topLevelBones(), visible);
        // Nothing is drawn; the call is only recorded, and bufferSource and packedOverlay go
        // unused.
        rendered.add(new Rendered(loc, model.getTextureResource(animatable), new Matrix4f(poseStack.last().pose()), visible, packedLight));
    }

    private static void collect(List<GeoBone> bones, List<String> out) {
        for (GeoBone b : bones) if (!b.isHidden()) { out.add(b.getName()); collect(b.getChildBones(), out); }
    }
}
