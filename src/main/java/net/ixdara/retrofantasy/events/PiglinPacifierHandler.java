/*
 * Cancels a piglin's change of target when the new target has the pacifier effect, so the piglin
 * keeps the target it had before. register must be called to add the listener to the game event
 * bus; each call adds it again.
 */
package net.ixdara.retrofantasy.events;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.ixdara.retrofantasy.effect.ModEffects;

public final class PiglinPacifierHandler {
    private PiglinPacifierHandler() {}

    public static void register() {
        NeoForge.EVENT_BUS.addListener(PiglinPacifierHandler::onChangeTarget);
    }

    private static void onChangeTarget(LivingChangeTargetEvent event) {
        if (!(event.getEntity() instanceof Piglin)) return;
        // A null target, meaning the piglin drops its target, is always allowed.
        LivingEntity target = event.getNewAboutToBeSetTarget();
        // Piglins leave bearers of the pacifier alone
        if (target != null && target.hasEffect(ModEffects.PIGLIN_PACIFIER_EFFECT)) {
            event.setCanceled(true);
        }
    }
}
