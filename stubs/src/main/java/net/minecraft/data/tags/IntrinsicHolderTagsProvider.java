// Stand-in for Minecraft 1.21.1's IntrinsicHolderTagsProvider
package net.minecraft.data.tags;

import com.google.gson.JsonArray;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import net.minecraft.core.*;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class IntrinsicHolderTagsProvider<T> extends TagsProvider<T> {
    private final Function<T, ResourceKey<T>> keyExtractor;

    public IntrinsicHolderTagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey, CompletableFuture<HolderLookup.Provider> lookupProvider,
            Function<T, ResourceKey<T>> keyExtractor, String modId, ExistingFileHelper existingFileHelper) {
        super(output, registryKey, lookupProvider, modId, existingFileHelper);
        this.keyExtractor = keyExtractor;
    }

    @Override
    protected IntrinsicTagAppender<T> tag(TagKey<T> tag) { return new IntrinsicTagAppender<>(entries(tag), keyExtractor); }

    public static class IntrinsicTagAppender<T> extends TagAppender<T> {
        private final Function<T, ResourceKey<T>> keyExtractor;

        IntrinsicTagAppender(JsonArray entries, Function<T, ResourceKey<T>> keyExtractor) { super(entries); this.keyExtractor = keyExtractor; }

        @SafeVarargs
        public final IntrinsicTagAppender<T> add(T... values) {
            for (T value : values) add(keyExtractor.apply(value));
            return this;
        }

        @Override public IntrinsicTagAppender<T> addTag(TagKey<T> tag) { super.addTag(tag); return this; }
        @Override public IntrinsicTagAppender<T> addOptional(ResourceLocation id) { super.addOptional(id); return this; }
    }
}
