/*
 * Registers the brewing cauldron's block entity type under the retrofantasy namespace.
 */
package net.ixdara.retrofantasy.block.entity;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.ixdara.retrofantasy.block.ModBlocks;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "retrofantasy");

    /**
     * The type is built lazily when the registry fires, and it binds to
     * ModBlocks.BREWING_CAULDRON, which must already be registered by then.
     */
    public static final Supplier<BlockEntityType<BrewingCauldronBlockEntity>> BREWING_CAULDRON_BE =
            BLOCK_ENTITIES.register("brewing_cauldron_be", () ->
                    BlockEntityType.Builder.of(BrewingCauldronBlockEntity::new,
                                    ModBlocks.BREWING_CAULDRON.get()).build(null));

    public static void register(IEventBus eventBus) {
        // Attaching to the mod event bus is what makes these entries register.
        BLOCK_ENTITIES.register(eventBus);
    }
}
