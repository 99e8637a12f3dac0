/*
 * Declares the mod's blocks in a deferred register under the retrofantasy namespace, and gives
 * each one a block item of the same name in ModItems' register. Nothing is created until register
 * hooks the deferred register to the mod event bus and registration runs; only after that do the
 * DeferredBlock handles resolve.
 */
package net.ixdara.retrofantasy.block;

import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.ixdara.retrofantasy.item.ModItems;

public class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("retrofantasy");

    public static final DeferredBlock<Block> BREWING_CAULDRON = registerBlock("brewing_cauldron",
            () -> new BrewingCauldronBlock(BlockBehaviour.Properties.of().strength(2.0f).noOcclusion()));
    public static final DeferredBlock<Block> ROCK_SALT_ORE = registerBlock("rock_salt_ore",
            () -> new Block(BlockBehaviour.Properties.of().strength(3.0f).requiresCorrectToolForDrops()));

    // Each block also gets its BlockItem, so it can be placed and has an item model
    private static <T extends Block> DeferredBlock<T> registerBlock(String name, Supplier<T> block) {
        DeferredBlock<T> toReturn = BLOCKS.register(name, block);
        // The item supplier calls toReturn.get() only when items are created, after the block
        // exists; calling get() here directly would fail, since the block is not registered yet.
        ModItems.ITEMS.register(name, () -> new BlockItem(toReturn.get(), new Item.Properties()));
        return toReturn;
    }

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
