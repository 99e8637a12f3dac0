// Stand-in for NeoForge's BlockStateProvider: block states, their block models and block item models.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class BlockStateProvider implements DataProvider {
    private final PackOutput output;
    private final String modid;
    private final BlockModelProvider blockModels;
    private final ItemModelProvider itemModels;
    private final Map<Block, ModelFile> registeredBlocks = new LinkedHashMap<>();

    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper exFileHelper) {
        this.output = output;
        this.modid = modid;
        this.blockModels = new BlockModelProvider(output, modid, exFileHelper) { @Override protected void registerModels() {} };
        this.itemModels = new ItemModelProvider(output, modid, exFileHelper) { @Override protected void registerModels() {} };
    }

    protected abstract void registerStatesAndModels();

    public BlockModelProvider models() { return blockModels; }

    public ItemModelProvider itemModels() { return itemModels; }

    private ResourceLocation key(Block block) { return BuiltInRegistries.BLOCK.getKey(block); }

    public ResourceLocation blockTexture(Block block) {
        ResourceLocation name = key(block);
        return ResourceLocation.fromNamespaceAndPath(name.getNamespace(), ModelProvider.BLOCK_FOLDER + "/" + name.getPath());
    }

    public ModelFile cubeAll(Block block) { return models().cubeAll(key(block).getPath(), blockTexture(block)); }

    public void simpleBlock(Block block, ModelFile model) {
        if (registeredBlocks.putIfAbsent(block, model) != null) throw new IllegalArgumentException("Block state for " + key(block) + " already generated");
    }

    public void simpleBlockItem(Block block, ModelFile model) { itemModels().getBuilder(key(block).getPath()).parent(model); }

    public void simpleBlockWithItem(Block block, ModelFile model) {
        simpleBlock(block, model);
        simpleBlockItem(block, model);
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        blockModels.clear();
        itemModels.clear();
        registeredBlocks.clear();
        registerStatesAndModels();
        PackOutput.PathProvider states = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "blockstates");
        List<CompletableFuture<?>> writes = new ArrayList<>(List.of(blockModels.generateAll(cache), itemModels.generateAll(cache)));
        registeredBlocks.forEach((block, model) -> {
            JsonObject variant = new JsonObject();
            variant.addProperty("model", model.getLocation().toString());
            JsonObject variants = new JsonObject();
            variants.add("", variant);
            JsonObject json = new JsonObject();
            json.add("variants", variants);
            writes.add(DataProvider.saveStable(cache, json, states.json(key(block))));
        });
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }

    @Override
    public String getName() { return "Block States: " + modid; }
}
