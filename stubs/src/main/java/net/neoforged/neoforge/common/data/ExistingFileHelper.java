// Stand-in for NeoForge's ExistingFileHelper: classpath, vanilla, or generated in this run
package net.neoforged.neoforge.common.data;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class ExistingFileHelper {
    public record ResourceType(String packDirectory, String suffix, String prefix) {}

    private final boolean enable;
    private final Set<String> generated = new HashSet<>();

    public ExistingFileHelper(boolean enable) { this.enable = enable; }

    private static String path(ResourceLocation loc, ResourceType t) { return t.packDirectory + "/" + loc.getNamespace() + "/" + t.prefix + "/" + loc.getPath() + t.suffix; }

    public void trackGenerated(ResourceLocation loc, ResourceType type) { generated.add(path(loc, type)); }

    public boolean exists(ResourceLocation loc, ResourceType type) {
        String path = path(loc, type);
        // The minecraft namespace always counts as present here, whereas NeoForge checks the
        // vanilla resources.
        return !enable || "minecraft".equals(loc.getNamespace()) || generated.contains(path) || Thread.currentThread().getContextClassLoader().getResource(path) != null;
    }
}
