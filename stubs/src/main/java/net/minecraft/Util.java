// Stand-in for Minecraft 1.21.1's Util
package net.minecraft;

import net.minecraft.resources.ResourceLocation;

public class Util {
    public static String makeDescriptionId(String type, ResourceLocation id) {
        return id == null ? type + ".unregistered_sadface" : type + "." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }
}
