/*
 * Registers the mod's custom status effects under the retrofantasy namespace through one deferred
 * register. Each constant pairs a registry path with a supplier that builds the effect from a
 * category and a colour. The suppliers only run when the registry is populated, after register has
 * attached the deferred register to the mod event bus. Other code refers to the effects through
 * the returned holders, which resolve to the registered instances only after that registration has
 * happened.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEffects {
    /**
     * Binding to the built-in mob effect registry with the mod id turns every path below into an
     * id of the form retrofantasy:<path>, for example retrofantasy:grow. Paths must be unique,
     * because registering the same path twice in one deferred register is rejected with an
     * exception.
     */
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, "retrofantasy");

    /**
     * A supplier is handed over instead of an instance, so the effect object is built during
     * registration rather than when this class loads. The integer is a 0xRRGGBB colour that
     * MobEffect uses for its particles and tint. The category goes straight to the effect's
     * constructor.
     */
    public static final Holder<MobEffect> GROW_EFFECT = MOB_EFFECTS.register("grow",
            () -> new GrowEffect(MobEffectCategory.NEUTRAL, 0x2AB25B));

    /**
     * The holder type lets callers pass these constants wherever the game expects an effect
     * holder, such as when building a MobEffectInstance.
     */
    public static final Holder<MobEffect> SHRINK_EFFECT = MOB_EFFECTS.register("shrink",
            () -> new ShrinkEffect(MobEffectCategory.NEUTRAL, 0xB22A2A));

    public static final Holder<MobEffect> REDSTONE_TOUCH_EFFECT = MOB_EFFECTS.register("redstone_touch",
            () -> new RedstoneTouchEffect(MobEffectCategory.BENEFICIAL, 0xC50102));

    /**
     * The resistance entries run from here down to projectile reflection, and all of them are
     * beneficial. Several share a colour, for example arrow and levitation resistance, or
     * projectile dodge and projectile reflection. That is allowed, since the colour is not part of
     * any key.
     */
    public static final Holder<MobEffect> LIGHTNING_RESISTANCE_EFFECT = MOB_EFFECTS.register("lightning_resistance",
            () -> new LightningResistanceEffect(MobEffectCategory.BENEFICIAL, 0xF4C512));

    public static final Holder<MobEffect> VOID_RESISTANCE_EFFECT = MOB_EFFECTS.register("void_resistance",
            () -> new VoidResistanceEffect(MobEffectCategory.BENEFICIAL , 0x000000));

    public static final Holder<MobEffect> FLAME_RESISTANCE_EFFECT = MOB_EFFECTS.register("flame_resistance",
            () -> new FlameResistanceEffect(MobEffectCategory.BENEFICIAL, 0xFF0000));

    public static final Holder<MobEffect> SONIC_BOOM_RESISTANCE_EFFECT = MOB_EFFECTS.register("sonic_boom_resistance",
            () -> new SonicBoomResistanceEffect(MobEffectCategory.BENEFICIAL, 0x2CE3EB));

    public static final Holder<MobEffect> WITHER_RESISTANCE_EFFECT = MOB_EFFECTS.register("wither_resistance",
            () -> new WitherResistanceEffect(MobEffectCategory.BENEFICIAL, 0x343434));

    public static final Holder<MobEffect> ENDER_PEARL_RESISTANCE_EFFECT = MOB_EFFECTS.register("ender_pearl_resistance",
            () -> new EnderPearlResistanceEffect(MobEffectCategory.BENEFICIAL, 0x0F5B4E));

    public static final Holder<MobEffect> SHULKER_BULLET_RESISTANCE_EFFECT = MOB_EFFECTS.register("shulker_bullet_resistance",
            () -> new ShulkerBulletResistanceEffect(MobEffectCategory.BENEFICIAL, 0x7F656A));

    public static final Holder<MobEffect> FREEZE_RESISTANCE_EFFECT = MOB_EFFECTS.register("freeze_resistance",
            () -> new FreezeResistanceEffect(MobEffectCategory.BENEFICIAL, 0x9DBAED));

    public static final Holder<MobEffect> EXPLOSION_RESISTANCE_EFFECT = MOB_EFFECTS.register("explosion_resistance",
            () -> new ExplosionResistanceEffect(MobEffectCategory.BENEFICIAL, 0xB11527));

    public static final Holder<MobEffect> NATURE_RESISTANCE_EFFECT = MOB_EFFECTS.register("nature_resistance",
            () -> new NatureResistanceEffect(MobEffectCategory.BENEFICIAL, 0xBD6A22));

    public static final Holder<MobEffect> DRAGONS_BREATH_RESISTANCE_EFFECT = MOB_EFFECTS.register("dragons_breath_resistance",
            () -> new DragonsBreathResistanceEffect(MobEffectCategory.BENEFICIAL, 0xAC2C7B));

    public static final Holder<MobEffect> POISON_RESISTANCE_EFFECT = MOB_EFFECTS.register("poison_resistance",
            () -> new PoisonResistanceEffect(MobEffectCategory.BENEFICIAL, 0x4F8C29));

    public static final Holder<MobEffect> LEVITATION_RESISTANCE_EFFECT= MOB_EFFECTS.register("levitation_resistance",
            () -> new LevitationResistanceEffect(MobEffectCategory.BENEFICIAL, 0xD3ECF1));

    public static final Holder<MobEffect> MAGIC_RESISTANCE_EFFECT= MOB_EFFECTS.register("magic_resistance",
            () -> new MagicResistanceEffect(MobEffectCategory.BENEFICIAL, 0x602b60 ));

    public static final Holder<MobEffect> ARROW_RESISTANCE_EFFECT= MOB_EFFECTS.register("arrow_resistance",
            () -> new ArrowResistanceEffect(MobEffectCategory.BENEFICIAL, 0xD3ECF1));

    public static final Holder<MobEffect> WIND_CHARGE_RESISTANCE_EFFECT= MOB_EFFECTS.register("wind_charge_resistance",
            () -> new WindChargeResistanceEffect(MobEffectCategory.BENEFICIAL, 0xBDC9FF));

    public static final Holder<MobEffect> PROJECTILE_DODGE_EFFECT= MOB_EFFECTS.register("projectile_dodge",
            () -> new ProjectileDodgeEffect(MobEffectCategory.BENEFICIAL, 0x969696));

    public static final Holder<MobEffect> PROJECTILE_REFLECTION_EFFECT= MOB_EFFECTS.register("projectile_reflection",
            () -> new ProjectileReflectionEffect(MobEffectCategory.BENEFICIAL, 0x969696));



    /**
     * Every thorns entry is beneficial. Most of them reuse the colour of a matching resistance
     * above: fire thorns matches flame resistance, and lightning, ender, freeze, sonic boom,
     * poison and explosive match their counterparts. Breeze thorns takes the wind charge colour,
     * while shulker thorns has a colour of its own.
     */
    public static final Holder<MobEffect> FIRE_THORNS_EFFECT = MOB_EFFECTS.register("fire_thorns",
            () -> new FireThornsEffect(MobEffectCategory.BENEFICIAL, 0xFF0000));

    public static final Holder<MobEffect> HAUNTING_THORNS_EFFECT = MOB_EFFECTS.register("haunting_thorns",
            () -> new HauntingThornsEffect(MobEffectCategory.BENEFICIAL, 0x01A7AC));

    public static final Holder<MobEffect> LIGHTNING_THORNS_EFFECT = MOB_EFFECTS.register("lightning_thorns",
            () -> new LightningThornsEffect(MobEffectCategory.BENEFICIAL, 0xF4C512));

    public static final Holder<MobEffect> ENDER_THORNS_EFFECT = MOB_EFFECTS.register("ender_thorns",
            () -> new EnderThornsEffect(MobEffectCategory.BENEFICIAL, 0x0F5B4E));

    public static final Holder<MobEffect> BREEZE_THORNS_EFFECT = MOB_EFFECTS.register("breeze_thorns",
            () -> new BreezeThornsEffect(MobEffectCategory.BENEFICIAL, 0xBDC9FF));

    public static final Holder<MobEffect> EXPLOSIVE_THORNS_EFFECT = MOB_EFFECTS.register("explosive_thorns",
            () -> new ExplosiveThornsEffect(MobEffectCategory.BENEFICIAL, 0xB11527));

    public static final Holder<MobEffect> FREEZE_THORNS_EFFECT = MOB_EFFECTS.register("freeze_thorns",
            () -> new FreezeThornsEffect(MobEffectCategory.BENEFICIAL, 0x9DBAED));

    public static final Holder<MobEffect> SONIC_BOOM_THORNS_EFFECT = MOB_EFFECTS.register("sonic_boom_thorns",
            () -> new SonicBoomThornsEffect(MobEffectCategory.BENEFICIAL, 0x2CE3EB));

    public static final Holder<MobEffect> POISON_THORNS_EFFECT = MOB_EFFECTS.register("poison_thorns",
            () -> new PoisonThornsEffect(MobEffectCategory.BENEFICIAL, 0x4F8C29));

    public static final Holder<MobEffect> SHULKER_THORNS_EFFECT = MOB_EFFECTS.register("shulker_thorns",
            () -> new ShulkerThornsEffect(MobEffectCategory.BENEFICIAL, 0x976A97));

    /**
     * The trail entries mix categories: blazer, haunter and zapper are neutral, while freezer,
     * sprouter and breezer are beneficial.
     */
    public static final Holder<MobEffect> TRAIL_BLAZER_EFFECT = MOB_EFFECTS.register("trail_blazer",
            () -> new TrailBlazerEffect(MobEffectCategory.NEUTRAL, 0xFF0000));

    public static final Holder<MobEffect> TRAIL_HAUNTER_EFFECT = MOB_EFFECTS.register("trail_haunter",
            () -> new TrailHaunterEffect(MobEffectCategory.NEUTRAL, 0x01A7AC));

    public static final Holder<MobEffect> TRAIL_FREEZER_EFFECT = MOB_EFFECTS.register("trail_freezer",
            () -> new TrailFreezerEffect(MobEffectCategory.BENEFICIAL, 0x9DBAED));

    public static final Holder<MobEffect> TRAIL_SPROUTER_EFFECT = MOB_EFFECTS.register("trail_sprouter",
            () -> new TrailSprouterEffect(MobEffectCategory.BENEFICIAL, 0x3A591B));

    public static final Holder<MobEffect> TRAIL_ZAPPER_EFFECT = MOB_EFFECTS.register("trail_zapper",
            () -> new TrailZapperEffect(MobEffectCategory.NEUTRAL, 0xF4C512));

    public static final Holder<MobEffect> TRAIL_BREEZER_EFFECT = MOB_EFFECTS.register("trail_breezer",
            () -> new TrailBreezerEffect(MobEffectCategory.BENEFICIAL, 0xBDC9FF));


    /**
     * Heavy falling is the only harmful entry before the zapping block further down. The category
     * is what MobEffect.getCategory reports for it.
     */
    public static final Holder<MobEffect> HEAVY_FALLING_EFFECT = MOB_EFFECTS.register("heavy_falling",
            () -> new HeavyFallingEffect(MobEffectCategory.HARMFUL, 0x252525));


    /**
     * Conductivity is neutral, like grow, shrink and echo vision.
     */
    public static final Holder<MobEffect> CONDUCTIVITY_EFFECT = MOB_EFFECTS.register("conductivity",
            () -> new ConductivityEffect(MobEffectCategory.NEUTRAL, 0xD67B5B));




    /**
     * Reach is beneficial and sits apart from the harmful group that follows it.
     */
    public static final Holder<MobEffect> REACH_EFFECT = MOB_EFFECTS.register("reach",
            () -> new ReachEffect(MobEffectCategory.BENEFICIAL, 0xE4E4E4));

    /**
     * Zapping through buried form one run of harmful effects. A HARMFUL category gives their
     * tooltip line the red formatting, while BENEFICIAL effects show in blue.
     */
    public static final Holder<MobEffect> ZAPPING_EFFECT = MOB_EFFECTS.register("zapping",
            () -> new ZappingEffect(MobEffectCategory.HARMFUL, 0xF4C512));

    public static final Holder<MobEffect> BURNING_EFFECT = MOB_EFFECTS.register("burning",
            () -> new BurningEffect(MobEffectCategory.HARMFUL, 0xAF2D10));

    public static final Holder<MobEffect> FREEZING_EFFECT = MOB_EFFECTS.register("freezing",
            () -> new FreezingEffect(MobEffectCategory.HARMFUL, 0xB8D6F8));

    public static final Holder<MobEffect> DROWNING_EFFECT = MOB_EFFECTS.register("drowning",
            () -> new DrowningEffect(MobEffectCategory.HARMFUL, 0x6676AC));


    public static final Holder<MobEffect> SUFFOCATING_EFFECT = MOB_EFFECTS.register("suffocating",
            () -> new SuffocatingEffect(MobEffectCategory.HARMFUL, 0x747474));


    public static final Holder<MobEffect> BURIED_EFFECT = MOB_EFFECTS.register("buried",
            () -> new BuriedEffect(MobEffectCategory.HARMFUL, 0xD4C295));

    /**
     * Spectral vision is beneficial and echo vision is neutral, even though they are registered
     * side by side.
     */
    public static final Holder<MobEffect> SPECTRAL_VISION_EFFECT = MOB_EFFECTS.register("spectral_vision",
            () -> new SpectralVisionEffect(MobEffectCategory.BENEFICIAL, 0xF9FBCB));

    public static final Holder<MobEffect> ECHO_VISION_EFFECT = MOB_EFFECTS.register("echo_vision",
            () -> new EchoVisionEffect(MobEffectCategory.NEUTRAL, 0x0BB4AA));
    /**
     * This is the last entry queued. New effects must be declared as static fields here so they
     * are queued before register attaches the deferred register to the bus.
     */
    public static final Holder<MobEffect> PIGLIN_PACIFIER_EFFECT = MOB_EFFECTS.register("piglin_pacifier",
            () -> new PiglinPacifierEffect(MobEffectCategory.BENEFICIAL, 0xEAEE57));

    /**
     * Call this once, with the mod's event bus, during mod construction, so the deferred register
     * can add the queued effects when the registry is built. If it is called after registration
     * has already run, the holders stay unbound and reading their values fails.
     */
    public static void register(IEventBus eventBus) {
        // Touching MOB_EFFECTS here forces this class to load, which runs every static initializer
        // above. By the time the deferred register subscribes to the bus, every entry has
        // therefore already been queued.
        MOB_EFFECTS.register(eventBus);
    }
}
