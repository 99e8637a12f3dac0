// Stand-in for NeoForge's ModelProvider: writes assets/<ns>/models/<folder>/
package net.neoforged.neoforge.client.model.generators;

import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;
import net.minecraft.data.*;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class ModelProvider<T extends ModelBuilder<T>> implements DataProvider {
    public static final String BLOCK_FOLDER = "block", ITEM_FOLDER = "item";
    static final ExistingFileHelper.ResourceType TEXTURE = new ExistingFileHelper.ResourceType("assets", ".png", "textures"), MODEL = new ExistingFileHelper.ResourceType("assets", ".json", "models");
    protected final PackOutput output;
    protected final String modid, folder;
    protected final BiFunction<ResourceLocation, ExistingFileHelper, T> factory;
    protected final ExistingFileHelper existingFileHelper;
    protected final Map<ResourceLocation, T> generatedModels = new LinkedHashMap<>();

    public ModelProvider(PackOutput output, String modid, String folder, BiFunction<ResourceLocation, ExistingFileHelper, T> factory, ExistingFileHelper existingFileHelper) {
        this.output = output; this.modid = modid; this.folder = folder; this.factory = factory; this.existingFileHelper = existingFileHelper;
    }

    protected abstract void registerModels();

    public T getBuilder(String path) {
        ResourceLocation loc = path.contains(":") ? ResourceLocation.parse(path) : modLoc(path);
        if (!loc.getPath().contains("/")) loc = ResourceLocation.fromNamespaceAndPath(loc.getNamespace(), folder + "/" + loc.getPath());
        existingFileHelper.trackGenerated(loc, MODEL);
        return generatedModels.computeIfAbsent(loc, l -> factory.apply(l, existingFileHelper));
    }

    public T cubeAll(String name, ResourceLocation texture) {
        return getBuilder(name).parent(getExistingFile(ResourceLocation.withDefaultNamespace(BLOCK_FOLDER + "/cube_all"))).texture("all", texture);
    }

    /**
     * The path is used as given in this stub; NeoForge's getExistingFile first prefixes the
     * provider's folder when the path has no slash, so "mod:stone" there means "mod:block/stone"
     * in a block model provider.
     */
    public ModelFile.ExistingModelFile getExistingFile(ResourceLocation path) {
        ModelFile.ExistingModelFile file = new ModelFile.ExistingModelFile(path, existingFileHelper);
        file.getLocation();
        return file;
    }

    public ResourceLocation modLoc(String name) { return ResourceLocation.fromNamespaceAndPath(modid, name); }

    CompletableFuture<?> generateAll(CachedOutput cache) {
        PackOutput.PathProvider models = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "models");
        return CompletableFuture.allOf(generatedModels.entrySet().stream().map(e -> DataProvider.saveStable(cache, e.getValue().toJson(), models.json(e.getKey()))).toArray(CompletableFuture[]::new));
    }

    @Override public String getName() { return folder + " models: " + modid; }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        generatedModels.clear();
        registerModels();
        return generateAll(cache);
    }
}
