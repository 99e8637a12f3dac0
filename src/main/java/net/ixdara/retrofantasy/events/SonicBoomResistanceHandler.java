/*
 * Cancels incoming sonic boom damage for any living entity that has the sonic boom resistance
 * effect, while other damage types pass untouched. register adds the listener to the NeoForge
 * event bus.
 */
package net.ixdara.retrofantasy.events;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.ixdara.retrofantasy.effect.ModEffects;

public class SonicBoomResistanceHandler {
    
    public static void register() {
        NeoForge.EVENT_BUS.addListener(SonicBoomResistanceHandler::onLivingHurt);
    }

    private static void onLivingHurt(LivingIncomingDamageEvent event) {
        DamageSource source = event.getSource();
        if (source.is(DamageTypes.SONIC_BOOM)) {
            LivingEntity entity = event.getEntity();

            // Check if the entity has the Sonic Boom Resistance effect
            if (entity.hasEffect(ModEffects.SONIC_BOOM_RESISTANCE_EFFECT)) {
                // Cancelling drops the whole hit, whatever the effect's amplifier.
                event.setCanceled(true);
            }
        }
    }
}
