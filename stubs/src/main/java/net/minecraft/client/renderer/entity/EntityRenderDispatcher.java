// Stand-in for Minecraft 1.21.1's EntityRenderDispatcher: a renderer per type; records what it draws
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.joml.Matrix4f;

public class EntityRenderDispatcher {
    public record Rendered(Entity entity, double x, double y, double z, Matrix4f pose, int light) {}

    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
    public final List<Rendered> rendered = new ArrayList<>();
    private EntityRenderer<Player> playerRenderer;

    /**
     * Types with no registered provider get a placeholder here: a blank living renderer whose
     * texture path comes from the id, or a bare renderer. The game instead fails when a type has
     * no renderer.
     */
    public void createRenderers(Map<EntityType<?>, EntityRendererProvider<?>> providers, ItemRenderer itemRenderer, Level probe) {
        EntityRendererProvider.Context ctx = new EntityRendererProvider.Context(itemRenderer);
        renderers.clear();
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            EntityRendererProvider<?> p = providers.get(type);
            ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
            renderers.put(type, p != null ? p.create(ctx) : isLiving(type, probe)
                    ? living(ctx, ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "textures/entity/" + id.getPath() + ".png"))
                    : new EntityRenderer<Entity>(ctx) { @Override public ResourceLocation getTextureLocation(Entity e) { return id; } });
        }
        // All players share this one wide-skin renderer, while the game picks a renderer per skin
        // model.
        playerRenderer = living(ctx, ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png"));
    }

    private static boolean isLiving(EntityType<?> type, Level probe) {
        try { return type.create(probe) instanceof LivingEntity; }
        catch (Throwable t) { return type == EntityType.PLAYER || type.getCategory() != MobCategory.MISC; }
    }

    private static <T extends LivingEntity> LivingEntityRenderer<T, EntityModel<T>> living(EntityRendererProvider.Context ctx, ResourceLocation texture) {
        EntityModel<T> model = new EntityModel<>() {
            @Override public void renderToBuffer(PoseStack pose, VertexConsumer buffer, int light, int overlay, int color) {}
        };
        return new LivingEntityRenderer<>(ctx, model, 0.5F) {
            @Override public ResourceLocation getTextureLocation(T entity) { return texture; }
        };
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) (entity instanceof Player ? playerRenderer : renderers.get(entity.getType()));
    }

    public <E extends Entity> void render(E entity, double x, double y, double z, float rotationYaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        EntityRenderer<? super E> renderer = getRenderer(entity);
        pose.pushPose();
        pose.translate(x, y, z);
        rendered.add(new Rendered(entity, x, y, z, new Matrix4f(pose.last().pose()), light));
        if (renderer != null) renderer.render(entity, rotationYaw, partialTick, pose, buffers, light);
        pose.popPose();
    }
}
