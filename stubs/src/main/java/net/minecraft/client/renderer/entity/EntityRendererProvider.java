// Stand-in for Minecraft 1.21.1's EntityRendererProvider
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /**
     * Holds only the item renderer, unlike the game's fuller Context.
     */
    class Context {
        private final ItemRenderer itemRenderer;

        public Context(ItemRenderer itemRenderer) { this.itemRenderer = itemRenderer; }
        public ItemRenderer getItemRenderer() { return itemRenderer; }
    }
}
