/*
 * Client-side visuals for the echo vision effect: while the local player has it, each frame
 * darkens the screen and makes glowing living entities stand out. register does nothing outside
 * the client; there it hooks renderer layer setup on the mod bus and the per-stage level render on
 * the game bus. Each frame, after particles, a dark fill and vignette are drawn over the world,
 * then up to sixteen nearby glowing entities are rendered again at full brightness. Separately, a
 * layer added to every living entity renderer redraws glowing entities' models at full light
 * whenever the local player has the effect.
 */
package net.ixdara.retrofantasy.events;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.ixdara.retrofantasy.effect.ModEffects;

public final class EchoVisionEffectHandler {
    private static final ResourceLocation VIGNETTE =
            ResourceLocation.fromNamespaceAndPath("minecraft", "textures/misc/vignette.png");

    public static void register() {
        if (FMLEnvironment.dist != Dist.CLIENT) return;
        IEventBus modBus = ModLoadingContext.get().getActiveContainer().getEventBus();
        modBus.addListener(EchoVisionEffectHandler::onAddLayers);
        NeoForge.EVENT_BUS.addListener(EchoVisionEffectHandler::onRenderStage);
    }

    private static void onAddLayers(EntityRenderersEvent.AddLayers evt) {
        // Walks every entity type with a renderer so that a fullbright layer is added to each one
        // that renders a living entity.
        for (EntityType<?> type : evt.getEntityTypes()) {
            EntityRenderer<?> renderer = evt.getRenderer(type);
            if (renderer instanceof LivingEntityRenderer<?, ?> living) addFullbrightLayerUnchecked(living);
        }
    }

    private static void onRenderStage(RenderLevelStageEvent evt) {
        var stage = evt.getStage();
        // Other stages fire in the same frame, so handling only this one draws the overlay a
        // single time.
        if (stage != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return; // once a frame

        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        ClientLevel level = mc.level;
        if (player == null || level == null) return;

        MobEffectInstance inst = player.getEffect(ModEffects.ECHO_VISION_EFFECT);
        if (inst == null) return;

        // Darkness of the overlay
        float baseDark = 0.88f; // stronger dim
        drawVignetteOverlay(baseDark);

        // Re-render ONLY glowing entities, drawn above the dimmed world
        reRenderGlowingEntitiesCulled(evt, mc, inst.getAmplifier()+1);
    }

    private static void drawVignetteOverlay(float darkness) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.getWindow() == null) return;

        int w = mc.getWindow().getGuiScaledWidth();
        int h = mc.getWindow().getGuiScaledHeight();
        GuiGraphics gg = new GuiGraphics(mc, mc.renderBuffers().bufferSource());

        // Stronger global dim using a fill (max ~180 alpha to avoid pure black)
        int fillA = (int)(darkness * 180f);
        gg.fill(0, 0, w, h, FastColor.ARGB32.color(fillA, 0, 0, 0));

        // Vignette on top (more visible): fade up to ~255 alpha with darkness
        int vigA = (int)(darkness * 255f);
        int color = FastColor.ARGB32.color(vigA, 0, 0, 0);
        // The shift pulls the alpha byte back out of the packed colour: 0.88 times 255 gives 224,
        // so the vignette is drawn black at about 0.88 opacity.
        gg.setColor(0f, 0f, 0f, (color >>> 24) / 255f); // the vignette tinted by the colour
        gg.blit(VIGNETTE, 0, 0, 0, 0f, 0f, w, h, w, h);
        // Resetting to opaque white keeps later draws through this GuiGraphics from inheriting the
        // black tint.
        gg.setColor(1f, 1f, 1f, 1f);

        // Flushing draws the fill and the vignette now, ahead of the entity re-render that must
        // land on top of them.
        gg.flush();
    }

    private static void reRenderGlowingEntitiesCulled(RenderLevelStageEvent evt, Minecraft mc, int level) {
        ClientLevel world = mc.level;
        Vec3 cam = evt.getCamera().getPosition();

        // Configurable radius and cap to avoid overdraw
        int maxRange = Math.min(64, 32 + 8 * level); // amplifier-scaled
        int maxCount = 16; // hard cap per frame

        // Gather nearby glowing entities
        AABB box = new AABB(cam.x - maxRange, cam.y - maxRange, cam.z - maxRange,
                cam.x + maxRange, cam.y + maxRange, cam.z + maxRange);
        // The box is a cube around the camera with half-side maxRange; the local player is left
        // out both by the first argument and by the filter.
        List<Entity> glow = world.getEntities(mc.player, box,
                e -> e instanceof LivingEntity le && le != mc.player && le.hasEffect(MobEffects.GLOWING));
        if (glow.isEmpty()) return;

        // Prioritize nearer entities
        glow.sort(Comparator.comparingDouble(e -> e.distanceToSqr(cam.x, cam.y, cam.z)));
        // Sorting by squared distance first means the cut keeps the sixteen closest entities.
        if (glow.size() > maxCount) glow = glow.subList(0, maxCount);

        PoseStack pose = evt.getPoseStack();
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        EntityRenderDispatcher dispatcher = mc.getEntityRenderDispatcher();
        float pt = evt.getPartialTick().getGameTimeDeltaPartialTick(true);

        for (Entity e : glow) {
            // Interpolated world position minus camera
            double x = Mth.lerp(pt, e.xOld, e.getX()) - cam.x;
            double y = Mth.lerp(pt, e.yOld, e.getY()) - cam.y;
            double z = Mth.lerp(pt, e.zOld, e.getZ()) - cam.z;

            // Re-render this entity on top at full brightness
            try {
                dispatcher.render(e, x, y, z, e.getYRot(), pt, pose, buffers, LightTexture.FULL_BRIGHT);
            } catch (Throwable ignored) {
                // Some modded renderers might throw outside of world state; safe guard
            }
        }
        // Flush immediately so it appears above the overlay
        buffers.endBatch();
    }

    // ------- Fullbright layer -------
    @SuppressWarnings("rawtypes")
    private static void addFullbrightLayerUnchecked(LivingEntityRenderer<?, ?> raw) { addFullbrightLayer((LivingEntityRenderer) raw); }

    private static <T extends LivingEntity, M extends EntityModel<T>> void addFullbrightLayer(LivingEntityRenderer<T, M> renderer) {
        // The layer runs during each normal render of the entity, on top of its regular model
        // draw.
        renderer.addLayer(new RenderLayer<T, M>(renderer) {
            @Override
            public void render(PoseStack pose, MultiBufferSource buffer, int packedLight, T entity,
                               float limbSwing, float limbSwingAmount, float partialTicks,
                               float ageInTicks, float netHeadYaw, float headPitch) {
                Minecraft mc = Minecraft.getInstance();
                LocalPlayer player = mc.player;

                if (player == null) return;
                if (!player.hasEffect(ModEffects.ECHO_VISION_EFFECT)) return;
                if (!entity.hasEffect(MobEffects.GLOWING)) return;

                ResourceLocation tex = this.getTextureLocation(entity);
                // A translucent render type on the entity's own texture, fed full light, no
                // overlay and opaque white, redraws the model brightly over the lit one.
                VertexConsumer vc = buffer.getBuffer(RenderType.entityTranslucent(tex));
                this.getParentModel().renderToBuffer(pose, vc, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
            }
        });
    }

    /**
     * Only static members are used, so instances are never created.
     */
    private EchoVisionEffectHandler() {}
}
