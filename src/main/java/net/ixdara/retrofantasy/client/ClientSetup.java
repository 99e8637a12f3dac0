/*
 * Client-side setup whose init binds the brewing cauldron block entity type to
 * BrewingCauldronRenderer through the renderer's constructor reference.
 */
package net.ixdara.retrofantasy.client;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.ixdara.retrofantasy.block.entity.BrewingCauldronRenderer;
import net.ixdara.retrofantasy.block.entity.ModBlockEntities;

public class ClientSetup {

    public static void init() {
        BlockEntityRenderers.register(ModBlockEntities.BREWING_CAULDRON_BE.get(), BrewingCauldronRenderer::new);
    }
}
