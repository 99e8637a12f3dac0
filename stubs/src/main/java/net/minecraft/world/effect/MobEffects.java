// Stand-in for Minecraft 1.21.1's MobEffects
package net.minecraft.world.effect;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MobEffects {
    private static final MobEffectCategory B = MobEffectCategory.BENEFICIAL, H = MobEffectCategory.HARMFUL, N = MobEffectCategory.NEUTRAL;
    public static final Holder<MobEffect> MOVEMENT_SPEED = register("speed", new MobEffect(B, 3402751)
        .addAttributeModifier(Attributes.MOVEMENT_SPEED, ResourceLocation.withDefaultNamespace("effect.speed"), 0.2, Operation.ADD_MULTIPLIED_TOTAL));
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = register("slowness", new MobEffect(H, 9154528)
        .addAttributeModifier(Attributes.MOVEMENT_SPEED, ResourceLocation.withDefaultNamespace("effect.slowness"), -0.15, Operation.ADD_MULTIPLIED_TOTAL));
    public static final Holder<MobEffect> DIG_SPEED = register("haste", new MobEffect(B, 14270531));
    public static final Holder<MobEffect> DIG_SLOWDOWN = register("mining_fatigue", new MobEffect(H, 4866583));
    public static final Holder<MobEffect> DAMAGE_BOOST = register("strength", new MobEffect(B, 16762624)
        .addAttributeModifier(Attributes.ATTACK_DAMAGE, ResourceLocation.withDefaultNamespace("effect.strength"), 3.0, Operation.ADD_VALUE));
    public static final Holder<MobEffect> HEAL = register("instant_health", new MobEffect(B, 16262179));
    public static final Holder<MobEffect> HARM = register("instant_damage", new MobEffect(H, 11101546));
    public static final Holder<MobEffect> JUMP = register("jump_boost", new MobEffect(B, 16646020));
    public static final Holder<MobEffect> CONFUSION = register("nausea", new MobEffect(H, 5578058));
    public static final Holder<MobEffect> REGENERATION = register("regeneration", new RegenerationMobEffect(B, 13458603));
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = register("resistance", new MobEffect(B, 9520880));
    public static final Holder<MobEffect> FIRE_RESISTANCE = register("fire_resistance", new MobEffect(B, 16750848));
    public static final Holder<MobEffect> WATER_BREATHING = register("water_breathing", new MobEffect(B, 10017472));
    public static final Holder<MobEffect> INVISIBILITY = register("invisibility", new MobEffect(B, 16185078));
    public static final Holder<MobEffect> BLINDNESS = register("blindness", new MobEffect(H, 2039587));
    public static final Holder<MobEffect> NIGHT_VISION = register("night_vision", new MobEffect(B, 12779366));
    public static final Holder<MobEffect> HUNGER = register("hunger", new MobEffect(H, 5797459));
    public static final Holder<MobEffect> WEAKNESS = register("weakness", new MobEffect(H, 4738376)
        .addAttributeModifier(Attributes.ATTACK_DAMAGE, ResourceLocation.withDefaultNamespace("effect.weakness"), -4.0, Operation.ADD_VALUE));
    public static final Holder<MobEffect> POISON = register("poison", new PoisonMobEffect(H, 8889187));
    public static final Holder<MobEffect> WITHER = register("wither", new WitherMobEffect(H, 7561558));
    public static final Holder<MobEffect> HEALTH_BOOST = register("health_boost", new MobEffect(B, 16284963)
        .addAttributeModifier(Attributes.MAX_HEALTH, ResourceLocation.withDefaultNamespace("effect.health_boost"), 4.0, Operation.ADD_VALUE));
    public static final Holder<MobEffect> ABSORPTION = register("absorption", new MobEffect(B, 2445989));
    public static final Holder<MobEffect> SATURATION = register("saturation", new MobEffect(B, 16262179));
    public static final Holder<MobEffect> GLOWING = register("glowing", new MobEffect(N, 9740385));
    public static final Holder<MobEffect> LEVITATION = register("levitation", new MobEffect(H, 13565951));
    public static final Holder<MobEffect> LUCK = register("luck", new MobEffect(B, 5882118));
    public static final Holder<MobEffect> UNLUCK = register("unluck", new MobEffect(H, 12624973));
    public static final Holder<MobEffect> SLOW_FALLING = register("slow_falling", new MobEffect(B, 15978425));
    public static final Holder<MobEffect> CONDUIT_POWER = register("conduit_power", new MobEffect(B, 1950417));
    public static final Holder<MobEffect> DOLPHINS_GRACE = register("dolphins_grace", new MobEffect(B, 8954814));
    public static final Holder<MobEffect> BAD_OMEN = register("bad_omen", new MobEffect(N, 745784));
    public static final Holder<MobEffect> HERO_OF_THE_VILLAGE = register("hero_of_the_village", new MobEffect(B, 4521796));
    public static final Holder<MobEffect> DARKNESS = register("darkness", new MobEffect(H, 2696993));
    public static final Holder<MobEffect> TRIAL_OMEN = register("trial_omen", new MobEffect(N, 1484454));
    public static final Holder<MobEffect> RAID_OMEN = register("raid_omen", new MobEffect(N, 14565464));
    public static final Holder<MobEffect> WIND_CHARGED = register("wind_charged", new MobEffect(H, 12438015));
    public static final Holder<MobEffect> WEAVING = register("weaving", new MobEffect(H, 7891290));
    public static final Holder<MobEffect> OOZING = register("oozing", new MobEffect(H, 10092451));
    public static final Holder<MobEffect> INFESTED = register("infested", new MobEffect(H, 9214860));

    private static Holder<MobEffect> register(String name, MobEffect effect) {
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, ResourceLocation.withDefaultNamespace(name), effect);
    }
}
