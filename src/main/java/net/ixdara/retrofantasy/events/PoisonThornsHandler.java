package net.ixdara.retrofantasy.events;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.ixdara.retrofantasy.effect.ModEffects;

public class PoisonThornsHandler {

    public static void register() {
        // NeoForge bus (fires on both sides, only act server-side)
        NeoForge.EVENT_BUS.addListener(PoisonThornsHandler::onLivingHurt);
    }

    private static void onLivingHurt(LivingIncomingDamageEvent event) {
        if (event.getEntity().level().isClientSide) return;

        LivingEntity victim = event.getEntity();
        Entity src = event.getSource().getEntity();              // attacker
        if (!(src instanceof LivingEntity attacker)) return;

        // Only proc if the VICTIM has Poison Thorns effect
        if (!victim.hasEffect(ModEffects.POISON_THORNS_EFFECT)) return;

        // Scale with Poison Thorns level
        int level = victim.getEffect(ModEffects.POISON_THORNS_EFFECT).getAmplifier() + 1;
        int seconds = 10 * level;                 // 10s per level
        int poisonAmplifier = (level >= 3) ? 1 : 0; // POI I / POI II

        attacker.addEffect(new MobEffectInstance(
                MobEffects.POISON,
                seconds * 20,
                poisonAmplifier,
                false,  // ambient
                true    // visible particles
        ));
    }
}
