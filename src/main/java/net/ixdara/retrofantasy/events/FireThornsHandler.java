/*
 * Sets living attackers on fire when they damage an entity that has the fire thorns effect;
 * register() must be called to hook the damage listener onto the NeoForge event bus.
 */
package net.ixdara.retrofantasy.events;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.ixdara.retrofantasy.effect.ModEffects;

public class FireThornsHandler {

    public static void register() {
        NeoForge.EVENT_BUS.addListener(FireThornsHandler::onLivingHurt);
    }

    private static void onLivingHurt(LivingIncomingDamageEvent event) {
        // Skips the client copy of the event so the burn is set only on the server.
        if (event.getEntity().level().isClientSide) return;

        LivingEntity target = event.getEntity();
        Entity src = event.getSource().getEntity();

        // Só ativa se o atacante for uma entidade viva
        if (src instanceof LivingEntity attacker) {
            if (target.hasEffect(ModEffects.FIRE_THORNS_EFFECT)) {
                int level = target.getEffect(ModEffects.FIRE_THORNS_EFFECT).getAmplifier() + 1;
                // Amplifier 0 gives 100 ticks and amplifier 2 gives 300; setRemainingFireTicks
                // replaces any burn time the attacker already had rather than adding to it.
                int fireTicks = 100 * level; // 5s = 100 ticks

                // Aplicar fogo ao atacante
                attacker.setRemainingFireTicks(fireTicks);
            }
        }
    }
}
