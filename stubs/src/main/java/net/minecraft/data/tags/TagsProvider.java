// Stand-in for Minecraft 1.21.1's TagsProvider (NeoForge-patched constructor): writes data/<ns>/tags/<registry>/<path>.json.
package net.minecraft.data.tags;

import com.google.gson.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.*;
import net.minecraft.data.*;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class TagsProvider<T> implements DataProvider {
    protected final PackOutput.PathProvider pathProvider;
    protected final ResourceKey<? extends Registry<T>> registryKey;
    protected final String modId;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    protected final Map<ResourceLocation, List<JsonElement>> builders = new LinkedHashMap<>();

    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey,
            CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, ExistingFileHelper existingFileHelper) {
        this.pathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "tags/" + registryKey.location().getPath());
        this.registryKey = registryKey;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    protected TagAppender<T> tag(TagKey<T> tag) { return new TagAppender<>(entries(tag)); }

    protected List<JsonElement> entries(TagKey<T> tag) { return builders.computeIfAbsent(tag.location(), k -> new ArrayList<>()); }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        return lookupProvider.thenCompose(provider -> {
            builders.clear();
            addTags(provider);
            List<CompletableFuture<?>> writes = new ArrayList<>();
            builders.forEach((id, values) -> {
                JsonArray array = new JsonArray();
                values.forEach(array::add);
                JsonObject json = new JsonObject();
                json.add("values", array);
                writes.add(DataProvider.saveStable(output, json, pathProvider.json(id)));
            });
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    @Override
    public String getName() { return "Tags for " + registryKey.location() + " mod id " + modId; }

    public interface TagLookup<T> {
        boolean contains(TagKey<T> key);

        static <T> TagLookup<T> empty() { return key -> false; }
    }

    public static class TagAppender<T> {
        protected final List<JsonElement> entries;

        protected TagAppender(List<JsonElement> entries) { this.entries = entries; }

        public TagAppender<T> add(ResourceKey<T> key) { entries.add(new JsonPrimitive(key.location().toString())); return this; }

        public TagAppender<T> addOptional(ResourceLocation id) { entries.add(optional(id.toString())); return this; }

        public TagAppender<T> addTag(TagKey<T> tag) { entries.add(new JsonPrimitive("#" + tag.location())); return this; }

        private static JsonObject optional(String id) {
            JsonObject json = new JsonObject();
            json.addProperty("id", id);
            json.addProperty("required", false);
            return json;
        }
    }
}
