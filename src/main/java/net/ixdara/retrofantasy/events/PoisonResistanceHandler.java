/*
 * Stops poison from being applied to a living entity that already has the mod's poison-resistance
 * effect, by vetoing NeoForge effect-applicability events on the server side; register() must be
 * called to attach the listener.
 */
package net.ixdara.retrofantasy.events;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.ixdara.retrofantasy.effect.ModEffects;

public final class PoisonResistanceHandler {
    private PoisonResistanceHandler() {}

    public static void register() {
        NeoForge.EVENT_BUS.addListener(PoisonResistanceHandler::onEffectApplicable);
    }

    private static void onEffectApplicable(MobEffectEvent.Applicable e) {
        // Client-side events are ignored, so the veto is decided only on the server.
        if (e.getEntity() == null || e.getEntity().level().isClientSide) return;
        if (e.getEffectInstance() == null) return;

        // Only look at POISON
        if (!e.getEffectInstance().getEffect().is(MobEffects.POISON)) return;

        LivingEntity target = e.getEntity();
        if (target.hasEffect(ModEffects.POISON_RESISTANCE_EFFECT)) {
            // Otherwise the event's result is left unchanged, so poison applies as normal.
            e.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
        }
    }
}
