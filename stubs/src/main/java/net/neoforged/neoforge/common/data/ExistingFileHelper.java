// Stand-in for NeoForge's ExistingFileHelper: answers whether a resource exists (classpath, vanilla, or generated in this run).
package net.neoforged.neoforge.common.data;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class ExistingFileHelper {
    public record ResourceType(String packDirectory, String suffix, String prefix) {
        String path(ResourceLocation loc) { return packDirectory + "/" + loc.getNamespace() + "/" + prefix + "/" + loc.getPath() + suffix; }
    }

    private final boolean enable;
    private final Set<String> generated = new HashSet<>();

    public ExistingFileHelper(boolean enable) { this.enable = enable; }


    public void trackGenerated(ResourceLocation loc, ResourceType type) { generated.add(type.path(loc)); }

    public boolean exists(ResourceLocation loc, ResourceType type) {
        if (!enable || "minecraft".equals(loc.getNamespace())) return true;
        String path = type.path(loc);
        return generated.contains(path) || Thread.currentThread().getContextClassLoader().getResource(path) != null;
    }
}
