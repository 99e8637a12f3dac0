// Stand-in for Minecraft 1.21.1's BakedModel: an item model's location
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public interface BakedModel {
    ResourceLocation location();
}
