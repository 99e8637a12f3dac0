// Stand-in for Minecraft 1.21.1's DataProvider
package net.minecraft.data;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

public interface DataProvider {
    CompletableFuture<?> run(CachedOutput output);

    String getName();

    static CompletableFuture<?> saveStable(CachedOutput output, JsonElement json, Path path) {
        return CompletableFuture.runAsync(() -> {
            // Keeps JSON object keys in insertion order, unlike Minecraft, which sorts keys and
            // records a hash for the cache.
            try { output.writeIfNeeded(path, (new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(json) + "\n").getBytes(StandardCharsets.UTF_8)); }
            catch (IOException e) { throw new UncheckedIOException(e); }
        });
    }
}
