/*
 * Cancels an incoming hit whose damage type is arrow when the hurt entity has the arrow resistance
 * effect; register attaches the listener to the game event bus.
 */
package net.ixdara.retrofantasy.events;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.ixdara.retrofantasy.effect.ModEffects;

public class ArrowResistanceHandler {
    public static void register() {
        NeoForge.EVENT_BUS.addListener(ArrowResistanceHandler::onLivingIncomingDamage);
    }

    private static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        DamageSource source = event.getSource();

        LivingEntity entity = event.getEntity();
        if (entity.hasEffect(ModEffects.ARROW_RESISTANCE_EFFECT)) {
            boolean isArrowDamage = source.is(DamageTypes.ARROW);
            if (isArrowDamage) {
                // Cancelling drops the whole hit, so the effect level makes no difference.
                event.setCanceled(true);
            }
        }
    }
}
