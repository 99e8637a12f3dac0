/*
 * Retaliates against living attackers of an entity that has the freeze thorns effect by giving
 * them the freezing effect, scaled by the thorns amplifier; register() hooks the damage listener
 * onto the NeoForge bus.
 */
package net.ixdara.retrofantasy.events;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.ixdara.retrofantasy.effect.ModEffects;

public class FreezeThornsHandler {

    public static void register() {
        NeoForge.EVENT_BUS.addListener(FreezeThornsHandler::onLivingHurt);
    }

    private static void onLivingHurt(LivingIncomingDamageEvent event) {
        if (event.getEntity().level().isClientSide) return;

        LivingEntity target = event.getEntity();
        Entity src = event.getSource().getEntity();

        // Só ativa se o atacante for uma entidade viva
        if (src instanceof LivingEntity attacker) {
            if (target.hasEffect(ModEffects.FREEZE_THORNS_EFFECT)) {
                MobEffectInstance thornsInst = target.getEffect(ModEffects.FREEZE_THORNS_EFFECT);
                // Returns early if the effect lookup yields nothing, so the amplifier read below
                // never meets null.
                if (thornsInst == null) return;
                int thornsAmp = thornsInst.getAmplifier();

                // base 10s -> 200 ticks * (amp+1)
                int durationTicks = 200 * (thornsAmp + 1);

                // aplica o efeito "freezing" ao atacante com a duração e amplitude correspondentes
                attacker.addEffect(new MobEffectInstance(ModEffects.FREEZING_EFFECT, durationTicks, thornsAmp, false, true));
            }
        }
    }
}
