// Stand-in for NeoForge's DataMapProvider
package net.neoforged.neoforge.common.data;

import com.google.gson.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.*;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.datamaps.DataMapType;

public abstract class DataMapProvider implements DataProvider {
    protected final PackOutput.PathProvider pathProvider;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final Map<DataMapType<?, ?>, Builder<?, ?>> builders = new LinkedHashMap<>();

    protected DataMapProvider(PackOutput packOutput, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        pathProvider = packOutput.createPathProvider(PackOutput.Target.DATA_PACK, "data_maps");
        this.lookupProvider = lookupProvider;
    }

    protected abstract void gather();

    @SuppressWarnings("unchecked")
    public <T, R> Builder<T, R> builder(DataMapType<R, T> type) { return (Builder<T, R>) builders.computeIfAbsent(type, t -> new Builder<>(type)); }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return lookupProvider.thenCompose(provider -> {
            builders.clear();
            gather();
            return CompletableFuture.allOf(builders.entrySet().stream().map(e -> {
                ResourceLocation id = e.getKey().id();
                JsonObject json = new JsonObject();
                json.add("values", e.getValue().values);
                return DataProvider.saveStable(cache, json, pathProvider.json(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), e.getKey().registryKey().location().getPath() + "/" + id.getPath())));
            }).toArray(CompletableFuture[]::new));
        });
    }

    @Override public String getName() { return "Data Maps"; }

    public static class Builder<T, R> {
        private final DataMapType<R, T> type;
        private final JsonObject values = new JsonObject();

        public Builder(DataMapType<R, T> type) { this.type = type; }

        /**
         * Takes no loading conditions and offers no removals, both of which NeoForge's builder
         * supports.
         */
        public Builder<T, R> add(ResourceLocation id, T value, boolean replace) {
            JsonElement encoded = type.encoder().apply(value);
            if (replace) {
                JsonObject wrapped = new JsonObject();
                wrapped.addProperty("replace", true);
                wrapped.add("value", encoded);
                encoded = wrapped;
            }
            values.add(id.toString(), encoded);
            return this;
        }
    }
}
