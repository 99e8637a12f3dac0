// Stand-in for NeoForge's ModelProvider: builds models under assets/<ns>/models/<folder>/ and writes them.
package net.neoforged.neoforge.client.model.generators;

import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;
import net.minecraft.data.*;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class ModelProvider<T extends ModelBuilder<T>> implements DataProvider {
    public static final String BLOCK_FOLDER = "block", ITEM_FOLDER = "item";
    static final ExistingFileHelper.ResourceType TEXTURE = new ExistingFileHelper.ResourceType("assets", ".png", "textures");
    static final ExistingFileHelper.ResourceType MODEL = new ExistingFileHelper.ResourceType("assets", ".json", "models");
    protected final PackOutput output;
    protected final String modid, folder;
    protected final BiFunction<ResourceLocation, ExistingFileHelper, T> factory;
    protected final ExistingFileHelper existingFileHelper;
    protected final Map<ResourceLocation, T> generatedModels = new LinkedHashMap<>();

    public ModelProvider(PackOutput output, String modid, String folder,
            BiFunction<ResourceLocation, ExistingFileHelper, T> factory, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
        this.folder = folder;
        this.factory = factory;
        this.existingFileHelper = existingFileHelper;
    }

    protected abstract void registerModels();

    public T getBuilder(String path) {
        ResourceLocation loc = path.contains(":") ? ResourceLocation.parse(path) : ResourceLocation.fromNamespaceAndPath(modid, path);
        ResourceLocation outputLoc = loc.getPath().contains("/") ? loc : ResourceLocation.fromNamespaceAndPath(loc.getNamespace(), folder + "/" + loc.getPath());
        existingFileHelper.trackGenerated(outputLoc, MODEL);
        return generatedModels.computeIfAbsent(outputLoc, l -> factory.apply(l, existingFileHelper));
    }

    public T withExistingParent(String name, ResourceLocation parent) { return getBuilder(name).parent(getExistingFile(parent)); }

    public T cubeAll(String name, ResourceLocation texture) {
        return withExistingParent(name, ResourceLocation.withDefaultNamespace(BLOCK_FOLDER + "/cube_all")).texture("all", texture);
    }

    public ModelFile.ExistingModelFile getExistingFile(ResourceLocation path) {
        ModelFile.ExistingModelFile file = new ModelFile.ExistingModelFile(path, existingFileHelper);
        file.getLocation();
        return file;
    }

    public ResourceLocation modLoc(String name) { return ResourceLocation.fromNamespaceAndPath(modid, name); }

    protected void clear() { generatedModels.clear(); }

    CompletableFuture<?> generateAll(CachedOutput cache) {
        PackOutput.PathProvider models = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "models");
        List<CompletableFuture<?>> writes = new ArrayList<>();
        generatedModels.forEach((loc, model) -> writes.add(DataProvider.saveStable(cache, model.toJson(), models.json(loc))));
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        clear();
        registerModels();
        return generateAll(cache);
    }
}
