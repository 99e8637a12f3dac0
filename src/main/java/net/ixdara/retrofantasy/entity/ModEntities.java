/*
 * Registers the mod's two thrown-potion entity types under the "retrofantasy" namespace through
 * one deferred register. Neither holder resolves until register(eventBus) attaches ENTITY_TYPES to
 * the mod event bus, so that call must run before the registry event fires.
 */
package net.ixdara.retrofantasy.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * 实体注册:在此添加自定义实体。
 */
public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "retrofantasy");

    /**
     * A 0.25 by 0.25 hitbox, tracked by clients within 4 chunks and synced every 10 ticks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ZapPotionEntity>> ZAP_POTION =
            ENTITY_TYPES.register(
                    "zap_potion",
                    () -> EntityType.Builder.<ZapPotionEntity>of(ZapPotionEntity::new, MobCategory.MISC)
                            .sized(0.25F, 0.25F)
                            .clientTrackingRange(4)
                            .updateInterval(10)
                            .build("zap_potion")
            );

    /**
     * Same size, tracking and sync settings as ZAP_POTION.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ThrownFlamingPotion>> FLAMING_POTION =
            ENTITY_TYPES.register(
                    "flaming_potion",
                    () -> EntityType.Builder.<ThrownFlamingPotion>of(ThrownFlamingPotion::new, MobCategory.MISC)
                            .sized(0.25F, 0.25F)
                            .clientTrackingRange(4)
                            .updateInterval(10)
                            .build("flaming_potion")
            );

    public static void register(IEventBus eventBus) {
        // Hooks the register into the bus so both suppliers run when entity types are registered.
        ENTITY_TYPES.register(eventBus);
    }
}
