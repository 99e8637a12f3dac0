// Stand-in for Minecraft 1.21.1's BakedModel: the item model ItemRenderer picked for a stack
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public interface BakedModel {
    ResourceLocation location();
}
