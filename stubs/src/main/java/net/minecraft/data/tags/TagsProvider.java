// Stand-in for Minecraft 1.21.1's TagsProvider (NeoForge constructor)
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
    protected final Map<ResourceLocation, JsonArray> builders = new LinkedHashMap<>();

    /**
     * existingFileHelper is ignored here, so referenced tags and entries are not checked against
     * existing files as NeoForge does.
     */
    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, ExistingFileHelper existingFileHelper) {
        pathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "tags/" + registryKey.location().getPath());
        this.registryKey = registryKey;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    protected TagAppender<T> tag(TagKey<T> tag) { return new TagAppender<>(entries(tag)); }

    protected JsonArray entries(TagKey<T> tag) { return builders.computeIfAbsent(tag.location(), k -> new JsonArray()); }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        // Writes every built tag without checking that its entries exist, whereas Minecraft's run
        // fails on missing references.
        return lookupProvider.thenCompose(provider -> {
            builders.clear();
            addTags(provider);
            return CompletableFuture.allOf(builders.entrySet().stream().map(e -> {
                JsonObject json = new JsonObject();
                json.add("values", e.getValue());
                return DataProvider.saveStable(output, json, pathProvider.json(e.getKey()));
            }).toArray(CompletableFuture[]::new));
        });
    }

    @Override public String getName() { return "Tags for " + registryKey.location() + " mod id " + modId; }

    public interface TagLookup<T> {
        boolean contains(TagKey<T> key);

        static <T> TagLookup<T> empty() { return key -> false; }
    }

    public static class TagAppender<T> {
        protected final JsonArray entries;

        protected TagAppender(JsonArray entries) { this.entries = entries; }

        public TagAppender<T> add(ResourceKey<T> key) { entries.add(key.location().toString()); return this; }

        public TagAppender<T> addTag(TagKey<T> tag) { entries.add("#" + tag.location()); return this; }

        public TagAppender<T> addOptional(ResourceLocation id) {
            JsonObject json = new JsonObject();
            json.addProperty("id", id.toString());
            json.addProperty("required", false);
            entries.add(json);
            return this;
        }
    }
}
