// Stand-in for NeoForge's DatapackBuiltinEntriesProvider: writes the mods' entries of data-pack registries as JSON files.
package net.neoforged.neoforge.common.data;

import com.google.gson.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.armortrim.TrimMaterial;

public class DatapackBuiltinEntriesProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final RegistrySetBuilder datapackEntriesBuilder;
    private final Set<String> modIds;

    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries,
            RegistrySetBuilder datapackEntriesBuilder, Set<String> modIds) {
        this.output = output;
        this.lookupProvider = registries;
        this.datapackEntriesBuilder = datapackEntriesBuilder;
        this.modIds = modIds;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return lookupProvider.thenCompose(base -> {
            HolderLookup.Provider patches = datapackEntriesBuilder.buildPatch();
            List<CompletableFuture<?>> writes = new ArrayList<>();
            for (ResourceKey<? extends Registry<?>> registryKey : datapackEntriesBuilder.getEntryKeys()) {
                PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.DATA_PACK, registryKey.location().getPath());
                patches.lookupOrThrow(registryKey).listElements()
                        .filter(holder -> modIds.contains(holder.key().location().getNamespace()))
                        .forEach(holder -> writes.add(DataProvider.saveStable(cache, encode(registryKey, holder), paths.json(holder.key().location()))));
            }
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    private static JsonElement encode(ResourceKey<? extends Registry<?>> registryKey, Holder<?> holder) {
        if (registryKey == Registries.TRIM_MATERIAL) return trimMaterialToJson((TrimMaterial) holder.value());
        throw new IllegalArgumentException("No JSON form for entries of " + registryKey.location());
    }

    // The data-pack form of a trim material (vanilla trim_material JSON), as MinecraftServer reads it at world start.
    private static JsonObject trimMaterialToJson(TrimMaterial material) {
        JsonObject json = new JsonObject();
        json.addProperty("asset_name", material.assetName());
        json.addProperty("ingredient", material.ingredient().getRegisteredName());
        json.addProperty("item_model_index", material.itemModelIndex());
        JsonObject description = new JsonObject();
        Component text = material.description();
        if (text instanceof MutableComponent m && m.getKey() != null) description.addProperty("translate", m.getKey());
        else description.addProperty("text", text.getString());
        TextColor color = text.getStyle().getColor();
        if (color != null) description.addProperty("color", color.serialize());
        json.add("description", description);
        return json;
    }

    @Override
    public String getName() { return "Registries"; }
}
