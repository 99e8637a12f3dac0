// Stand-in for NeoForge's BlockCapability
package net.neoforged.neoforge.capabilities;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockCapability<T, C> {
    final Map<BlockEntityType<?>, ICapabilityProvider<BlockEntity, C, T>> providers = new HashMap<>();

    public static <T> BlockCapability<T, Direction> createSided(ResourceLocation name, Class<T> typeClass) { return new BlockCapability<>(); }

    public T getCapability(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity, C context) {
        // Only block-entity providers are consulted here; NeoForge also asks providers registered
        // per block.
        ICapabilityProvider<BlockEntity, C, T> p = blockEntity == null ? null : providers.get(blockEntity.getType());
        return p == null ? null : p.getCapability(blockEntity, context);
    }
}
