// Stand-in for Minecraft 1.21.1's PlayerSkin
package net.minecraft.client.resources;

import net.minecraft.resources.ResourceLocation;

public record PlayerSkin(ResourceLocation texture, PlayerSkin.Model model) {
    public enum Model { SLIM, WIDE }
}
