// Stand-in for NeoForge's BlockCapability
package net.neoforged.neoforge.capabilities;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockCapability<T, C> {
    private static final Map<ResourceLocation, BlockCapability<?, ?>> REGISTRY = new HashMap<>();

    private final ResourceLocation name;
    private final Class<T> typeClass;
    private final Class<C> contextClass;
    final Map<BlockEntityType<?>, List<ICapabilityProvider<BlockEntity, C, T>>> blockEntityProviders = new HashMap<>();

    private BlockCapability(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        this.name = name;
        this.typeClass = typeClass;
        this.contextClass = contextClass;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T, C> BlockCapability<T, C> create(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        BlockCapability<?, ?> existing = REGISTRY.get(name);
        if (existing != null) {
            if (existing.typeClass != typeClass || existing.contextClass != contextClass)
                throw new IllegalArgumentException("Capability " + name + " already exists with other classes");
            return (BlockCapability<T, C>) existing;
        }
        BlockCapability<T, C> cap = new BlockCapability<>(name, typeClass, contextClass);
        REGISTRY.put(name, cap);
        return cap;
    }

    public static <T> BlockCapability<T, Direction> createSided(ResourceLocation name, Class<T> typeClass) {
        return create(name, typeClass, Direction.class);
    }

    public ResourceLocation name() { return name; }
    public Class<T> typeClass() { return typeClass; }
    public Class<C> contextClass() { return contextClass; }

    public T getCapability(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity, C context) {
        if (blockEntity == null) blockEntity = level.getBlockEntity(pos);
        if (blockEntity == null) return null;
        for (ICapabilityProvider<BlockEntity, C, T> p : blockEntityProviders.getOrDefault(blockEntity.getType(), List.of())) {
            T result = p.getCapability(blockEntity, context);
            if (result != null) return result;
        }
        return null;
    }

    @Override
    public String toString() { return "BlockCapability[" + name + "]"; }
}
