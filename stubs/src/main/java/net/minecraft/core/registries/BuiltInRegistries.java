// Stand-in for Minecraft 1.21.1's BuiltInRegistries (the static registries and their bootstrap)
package net.minecraft.core.registries;

import java.util.List;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;

public final class BuiltInRegistries {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final MappedRegistry<Registry<?>> REGISTRY = new MappedRegistry<>((ResourceKey) Registries.REGISTRY);
    public static final MappedRegistry<GameEvent> GAME_EVENT = create(Registries.GAME_EVENT);
    public static final MappedRegistry<SoundEvent> SOUND_EVENT = create(Registries.SOUND_EVENT);
    public static final MappedRegistry<Fluid> FLUID = create(Registries.FLUID);
    public static final MappedRegistry<MobEffect> MOB_EFFECT = create(Registries.MOB_EFFECT);
    public static final MappedRegistry<Block> BLOCK = create(Registries.BLOCK);
    public static final MappedRegistry<EntityType<?>> ENTITY_TYPE = create(Registries.ENTITY_TYPE);
    public static final MappedRegistry<net.minecraft.world.item.ArmorMaterial> ARMOR_MATERIAL = create(Registries.ARMOR_MATERIAL);
    public static final MappedRegistry<Item> ITEM = create(Registries.ITEM);
    public static final MappedRegistry<Potion> POTION = create(Registries.POTION);
    public static final MappedRegistry<ParticleType<?>> PARTICLE_TYPE = create(Registries.PARTICLE_TYPE);
    public static final MappedRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = create(Registries.BLOCK_ENTITY_TYPE);
    public static final MappedRegistry<Attribute> ATTRIBUTE = create(Registries.ATTRIBUTE);
    public static final MappedRegistry<DataComponentType<?>> DATA_COMPONENT_TYPE = create(Registries.DATA_COMPONENT_TYPE);
    public static final MappedRegistry<CreativeModeTab> CREATIVE_MODE_TAB = create(Registries.CREATIVE_MODE_TAB);
    private static boolean bootstrapped;

    private BuiltInRegistries() {}

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> MappedRegistry<T> create(ResourceKey<? extends Registry<T>> key) {
        MappedRegistry<T> reg = new MappedRegistry<>(key);
        REGISTRY.register((ResourceKey) ResourceKey.create(Registries.REGISTRY, key.location()), reg);
        return reg;
    }

    /**
     * Runs the static setup of each listed class so its registrations happen, silently skipping
     * classes that are not found. It never freezes the registries, unlike Minecraft, whose
     * bootstrap freezes and validates them afterwards.
     */
    public static synchronized void bootstrap() {
        if (bootstrapped) return;
        bootstrapped = true;
        for (String c : List.of("world.level.gameevent.GameEvent", "sounds.SoundEvents", "world.level.material.Fluids",
                "world.entity.ai.attributes.Attributes", "world.effect.MobEffects", "world.level.block.Blocks",
                "world.entity.EntityType", "core.component.DataComponents", "world.item.Items", "world.item.alchemy.Potions",
                "core.particles.ParticleTypes", "world.level.block.entity.BlockEntityType", "world.item.CreativeModeTabs")) {
            try { Class.forName("net.minecraft." + c, true, BuiltInRegistries.class.getClassLoader()); }
            catch (ClassNotFoundException ignored) { }
        }
    }
}
