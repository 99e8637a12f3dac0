// Stand-in for Minecraft 1.21.1's MobEffects
package net.minecraft.world.effect;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;

public class MobEffects {
    private static final MobEffectCategory B = MobEffectCategory.BENEFICIAL, H = MobEffectCategory.HARMFUL, N = MobEffectCategory.NEUTRAL;
    /**
     * Here haste, mining fatigue, luck, unluck and absorption carry no attribute modifier, and
     * hunger, saturation, absorption and bad omen have no behaviour of their own. The game's
     * wind_charged, weaving, oozing, infested, trial_omen and raid_omen are absent.
     */
    public static final Holder<MobEffect> MOVEMENT_SPEED = register("speed", B, 3402751, Attributes.MOVEMENT_SPEED, 0.2, Operation.ADD_MULTIPLIED_TOTAL),
        MOVEMENT_SLOWDOWN = register("slowness", H, 9154528, Attributes.MOVEMENT_SPEED, -0.15, Operation.ADD_MULTIPLIED_TOTAL),
        DIG_SPEED = register("haste", B, 14270531),
        DIG_SLOWDOWN = register("mining_fatigue", H, 4866583),
        DAMAGE_BOOST = register("strength", B, 16762624, Attributes.ATTACK_DAMAGE, 3.0, Operation.ADD_VALUE),
        HEAL = register("instant_health", new HealOrHarmMobEffect(B, 16262179, false)),
        HARM = register("instant_damage", new HealOrHarmMobEffect(H, 11101546, true)),
        JUMP = register("jump_boost", B, 16646020),
        CONFUSION = register("nausea", H, 5578058),
        REGENERATION = register("regeneration", new RegenerationMobEffect(B, 13458603)),
        DAMAGE_RESISTANCE = register("resistance", B, 9520880),
        FIRE_RESISTANCE = register("fire_resistance", B, 16750848),
        WATER_BREATHING = register("water_breathing", B, 10017472),
        INVISIBILITY = register("invisibility", B, 16185078),
        BLINDNESS = register("blindness", H, 2039587),
        NIGHT_VISION = register("night_vision", B, 12779366),
        HUNGER = register("hunger", H, 5797459),
        WEAKNESS = register("weakness", H, 4738376, Attributes.ATTACK_DAMAGE, -4.0, Operation.ADD_VALUE),
        POISON = register("poison", new PoisonMobEffect(H, 8889187)),
        WITHER = register("wither", new WitherMobEffect(H, 7561558)),
        HEALTH_BOOST = register("health_boost", B, 16284963, Attributes.MAX_HEALTH, 4.0, Operation.ADD_VALUE),
        ABSORPTION = register("absorption", B, 2445989),
        SATURATION = register("saturation", B, 16262179),
        GLOWING = register("glowing", N, 9740385),
        LEVITATION = register("levitation", H, 13565951),
        LUCK = register("luck", B, 5882118),
        UNLUCK = register("unluck", H, 12624973),
        SLOW_FALLING = register("slow_falling", B, 15978425),
        CONDUIT_POWER = register("conduit_power", B, 1950417),
        DOLPHINS_GRACE = register("dolphins_grace", B, 8954814),
        BAD_OMEN = register("bad_omen", N, 745784),
        HERO_OF_THE_VILLAGE = register("hero_of_the_village", B, 4521796),
        DARKNESS = register("darkness", H, 2696993);

    private static Holder<MobEffect> register(String name, MobEffectCategory c, int color) { return register(name, new MobEffect(c, color)); }
    private static Holder<MobEffect> register(String name, MobEffectCategory c, int color, Holder<Attribute> a, double amount, Operation op) {
        return register(name, new MobEffect(c, color).addAttributeModifier(a, ResourceLocation.withDefaultNamespace("effect." + name), amount, op));
    }
    private static Holder<MobEffect> register(String name, MobEffect effect) {
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, ResourceLocation.withDefaultNamespace(name), effect);
    }
}
