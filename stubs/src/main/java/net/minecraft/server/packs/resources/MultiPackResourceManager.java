// Stand-in for Minecraft 1.21.1's MultiPackResourceManager: the classpath's folders as packs, <assets|data>/<ns>/<path>
package net.minecraft.server.packs.resources;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;

public class MultiPackResourceManager implements ResourceManager {
    private final String root;

    public MultiPackResourceManager(PackType type) { this.root = type.getDirectory(); }

    public Optional<Resource> getResource(ResourceLocation rl) {
        URL url = getClass().getClassLoader().getResource(root + "/" + rl.getNamespace() + "/" + rl.getPath());
        return url == null ? Optional.empty() : Optional.of(new Resource(url::openStream));
    }

    public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new TreeMap<>();
        try {
            for (URL url : Collections.list(getClass().getClassLoader().getResources(root))) {
                // Only directory classpath roots are scanned, so resources inside jars are
                // skipped.
                if (!url.getProtocol().equals("file")) continue;
                Path base = Path.of(URI.create(url.toString()));
                try (Stream<Path> walk = Files.walk(base)) {
                    walk.filter(Files::isRegularFile).sorted().forEach(p -> {
                        String rel = base.relativize(p).toString().replace('\\', '/');
                        int i = rel.indexOf('/');
                        ResourceLocation rl = i > 0 && rel.startsWith(path + "/", i + 1) ? ResourceLocation.tryParse(rel.substring(0, i) + ":" + rel.substring(i + 1)) : null;
                        // putIfAbsent keeps the first classpath root's file for an id, whereas
                        // Minecraft lets the later, higher-priority pack win.
                        if (rl != null && filter.test(rl)) out.putIfAbsent(rl, new Resource(() -> Files.newInputStream(p)));
                    });
                }
            }
        } catch (IOException e) { throw new UncheckedIOException(e); }
        return out;
    }
}
