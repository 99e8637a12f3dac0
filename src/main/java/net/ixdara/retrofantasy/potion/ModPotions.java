/*
 * Registers eleven potions in the "retrofantasy" namespace through a deferred potion register.
 * Each potion wraps a single effect instance, taken either from ModEffects or from the vanilla
 * MobEffects. The returned holders are bound only once register has been given the mod event bus
 * and the potion register event has fired. Reading their values before then fails.
 */
package net.ixdara.retrofantasy.potion;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.alchemy.Potion;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.ixdara.retrofantasy.effect.ModEffects;

public class ModPotions {
    public static final DeferredRegister<Potion> POTIONS = DeferredRegister.create(BuiltInRegistries.POTION,
            "retrofantasy");

    /**
     * Durations are in game ticks. 1200 ticks is 60 seconds at 20 ticks per second, and amplifier
     * 0 is effect level I.
     */
    public static final Holder<Potion> GROWTH_POTION = POTIONS.register("growth_potion",
            () -> new Potion(new MobEffectInstance(ModEffects.GROW_EFFECT, 1200, 0)));
    public static final Holder<Potion> SHRINK_POTION = POTIONS.register("shrink_potion",
            () -> new Potion(new MobEffectInstance(ModEffects.SHRINK_EFFECT, 1200, 0)));

    /**
     * Uses the vanilla wither effect, so the potion needs nothing from ModEffects.
     */
    public static final Holder<Potion> WITHER_POTION = POTIONS.register("wither_potion",
            () -> new Potion(new MobEffectInstance(MobEffects.WITHER, 1200, 0)));
    /**
     * The strong form halves the duration to 600 ticks (30 seconds) and raises the amplifier to 1,
     * which is effect level II.
     */
    public static final Holder<Potion> STRONG_WITHER_POTION = POTIONS.register("strong_wither_potion",
            () -> new Potion(new MobEffectInstance(MobEffects.WITHER, 600, 1)));

    /**
     * Each effect from ModEffects is passed straight into the effect instance, so ModEffects must
     * hold these as effect holders.
     */
    public static final Holder<Potion> DROWNING_POTION = POTIONS.register("drowning_potion",
            () -> new Potion(new MobEffectInstance(ModEffects.DROWNING_EFFECT, 1200, 0)));
    public static final Holder<Potion> FREEZING_POTION = POTIONS.register("freezing_potion",
            () -> new Potion(new MobEffectInstance(ModEffects.FREEZING_EFFECT, 1200, 0)));
    public static final Holder<Potion> BURNING_POTION = POTIONS.register("burning_potion",
            () -> new Potion(new MobEffectInstance(ModEffects.BURNING_EFFECT, 1200, 0)));
    public static final Holder<Potion> SUFFOCATING_POTION = POTIONS.register("suffocating_potion",
            () -> new Potion(new MobEffectInstance(ModEffects.SUFFOCATING_EFFECT, 1200, 0)));
    public static final Holder<Potion> BURYING_POTION = POTIONS.register("burying_potion",
            () -> new Potion(new MobEffectInstance(ModEffects.BURIED_EFFECT, 1200, 0)));

    /**
     * The two thorns potions also use the standard 1200 ticks at amplifier 0.
     */
    public static final Holder<Potion> FIRE_THORNS_POTION = POTIONS.register("fire_thorns_potion",
            () -> new Potion(new MobEffectInstance(ModEffects.FIRE_THORNS_EFFECT, 1200, 0)));
    public static final Holder<Potion> LIGHTNING_THORNS_POTION = POTIONS.register("lightning_thorns_potion",
            () -> new Potion(new MobEffectInstance(ModEffects.LIGHTNING_THORNS_EFFECT, 1200, 0)));

    public static void register(IEventBus eventBus) {
        POTIONS.register(eventBus);
    }
}
