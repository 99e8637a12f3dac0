// Stand-in for NeoForge's BlockStateProvider: block states, block models, block item models
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.*;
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
        blockModels = new BlockModelProvider(output, modid, exFileHelper) { @Override protected void registerModels() {} };
        itemModels = new ItemModelProvider(output, modid, exFileHelper) { @Override protected void registerModels() {} };
    }

    protected abstract void registerStatesAndModels();

    public ModelFile cubeAll(Block block) {
        ResourceLocation name = BuiltInRegistries.BLOCK.getKey(block);
        return blockModels.cubeAll(name.getPath(), ResourceLocation.fromNamespaceAndPath(name.getNamespace(), ModelProvider.BLOCK_FOLDER + "/" + name.getPath()));
    }

    public void simpleBlockWithItem(Block block, ModelFile model) {
        if (registeredBlocks.putIfAbsent(block, model) != null) throw new IllegalArgumentException("Block state for " + block + " already generated");
        itemModels.getBuilder(BuiltInRegistries.BLOCK.getKey(block).getPath()).parent(model);
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        blockModels.generatedModels.clear();
        itemModels.generatedModels.clear();
        registeredBlocks.clear();
        registerStatesAndModels();
        PackOutput.PathProvider states = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "blockstates");
        List<CompletableFuture<?>> writes = new ArrayList<>(List.of(blockModels.generateAll(cache), itemModels.generateAll(cache)));
        registeredBlocks.forEach((block, model) -> {
            JsonObject variant = new JsonObject(), variants = new JsonObject(), json = new JsonObject();
            variant.addProperty("model", model.getLocation().toString());
            variants.add("", variant);
            json.add("variants", variants);
            writes.add(DataProvider.saveStable(cache, json, states.json(BuiltInRegistries.BLOCK.getKey(block))));
        });
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }

    @Override public String getName() { return "Block States: " + modid; }
}
