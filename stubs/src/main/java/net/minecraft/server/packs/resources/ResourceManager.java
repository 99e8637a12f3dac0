// Stand-in for Minecraft 1.21.1's ResourceManager
package net.minecraft.server.packs.resources;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    Optional<Resource> getResource(ResourceLocation location);
    Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter);
}
