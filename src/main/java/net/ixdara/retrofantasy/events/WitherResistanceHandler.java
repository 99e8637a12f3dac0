/*
 * Cancels wither-type incoming damage for any living entity that currently has
 * WITHER_RESISTANCE_EFFECT, listening on the NeoForge event bus once register is called.
 */
package net.ixdara.retrofantasy.events;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.ixdara.retrofantasy.effect.ModEffects;

public class WitherResistanceHandler {

    public static void register() {
        // Nothing is filtered until this runs, so it must be called during setup.
        NeoForge.EVENT_BUS.addListener(WitherResistanceHandler::onLivingHurt);
    }

    private static void onLivingHurt(LivingIncomingDamageEvent event) {
        DamageSource source = event.getSource();

        if (source.is(DamageTypes.WITHER)) {
            LivingEntity entity = event.getEntity();
            if (entity.hasEffect(ModEffects.WITHER_RESISTANCE_EFFECT)) {
                // Canceling drops the whole hit, not a reduced amount; all other damage types pass
                // through unchanged.
                event.setCanceled(true);
            }
        }
    }
}
