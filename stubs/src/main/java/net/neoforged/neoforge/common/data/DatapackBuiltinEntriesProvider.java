// Stand-in for NeoForge's DatapackBuiltinEntriesProvider: the mods' data-pack registry entries as JSON
package net.neoforged.neoforge.common.data;

import com.google.gson.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.*;
import net.minecraft.data.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.armortrim.TrimMaterial;

public class DatapackBuiltinEntriesProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final RegistrySetBuilder builder;
    private final Set<String> modIds;

    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, RegistrySetBuilder datapackEntriesBuilder, Set<String> modIds) {
        this.output = output; lookupProvider = registries; builder = datapackEntriesBuilder; this.modIds = modIds;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return lookupProvider.thenCompose(base -> {
            HolderLookup.Provider patches = builder.buildPatch();
            List<CompletableFuture<?>> writes = new ArrayList<>();
            for (ResourceKey<? extends Registry<?>> key : builder.getEntryKeys()) {
                PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.DATA_PACK, key.location().getPath());
                patches.lookupOrThrow(key).listElements().filter(h -> modIds.contains(h.key().location().getNamespace()))
                        .forEach(h -> writes.add(DataProvider.saveStable(cache, encode((TrimMaterial) h.value()), paths.json(h.key().location()))));
            }
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    // Only trim materials are built here: vanilla trim_material JSON, as MinecraftServer reads it.
    private static JsonElement encode(TrimMaterial material) {
        JsonObject json = new JsonObject(), description = new JsonObject();
        json.addProperty("asset_name", material.assetName());
        json.addProperty("ingredient", material.ingredient().getRegisteredName());
        json.addProperty("item_model_index", material.itemModelIndex());
        Component text = material.description();
        // A translatable description keeps only its key, so its arguments are dropped, and a plain
        // one is flattened to its string with no style but color, unlike the vanilla component
        // codec.
        if (text instanceof MutableComponent m && m.getKey() != null) description.addProperty("translate", m.getKey());
        else description.addProperty("text", text.getString());
        TextColor color = text.getStyle().getColor();
        if (color != null) description.addProperty("color", color.serialize());
        json.add("description", description);
        return json;
    }

    @Override public String getName() { return "Registries"; }
}
