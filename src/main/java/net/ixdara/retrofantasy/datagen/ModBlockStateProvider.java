/*
 * Generates the block state, block model and matching item model for the rock salt ore as a plain
 * cube that shows one texture on all six faces.
 */
package net.ixdara.retrofantasy.datagen;

import net.minecraft.data.PackOutput;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.client.model.generators.BlockStateProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.ixdara.retrofantasy.block.ModBlocks;

public class ModBlockStateProvider extends BlockStateProvider {
    public ModBlockStateProvider(PackOutput output, ExistingFileHelper exFileHelper) {
        super(output, "retrofantasy", exFileHelper);
    }

    @Override
    protected void registerStatesAndModels() {
        blockWithItem(ModBlocks.ROCK_SALT_ORE);
    }

    /**
     * Calls get() on the deferred block, so this only works once blocks are registered; cubeAll
     * takes its single texture from the block's own registry name.
     */
    private void blockWithItem(DeferredBlock<?> deferredBlock) {
        simpleBlockWithItem(deferredBlock.get(), cubeAll(deferredBlock.get()));
    }
}
