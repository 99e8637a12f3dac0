/*
 * Cancels the next fall damage a living entity takes after it teleports by ender pearl while
 * holding the ender pearl resistance effect. The teleport listener records the entity's UUID in a
 * shared concurrent map. The damage listener checks that map on fall damage, then cancels the
 * event and clears the entry.
 */
package net.ixdara.retrofantasy.events;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.ixdara.retrofantasy.effect.ModEffects;

public class EnderPearlResistanceHandler {

    /**
     * Only true is ever stored, and an entry stays until that entity next takes fall damage.
     */
    private static final ConcurrentHashMap<UUID, Boolean> recentlyTeleported = new ConcurrentHashMap<>();

    public static void register() {
        NeoForge.EVENT_BUS.addListener(EnderPearlResistanceHandler::onLivingHurt);
        NeoForge.EVENT_BUS.addListener(EnderPearlResistanceHandler::onEnderPearlTeleport);
    }

    private static void onEnderPearlTeleport(EntityTeleportEvent.EnderPearl event) {
        // The effect is checked at teleport time, not when the fall damage arrives.
        if (event.getEntity() instanceof LivingEntity entity && entity.hasEffect(ModEffects.ENDER_PEARL_RESISTANCE_EFFECT)) {
            recentlyTeleported.put(entity.getUUID(), true);
        }
    }

    private static void onLivingHurt(LivingIncomingDamageEvent event) {
        DamageSource source = event.getSource();

        if (source.is(DamageTypes.FALL)) {
            LivingEntity entity = event.getEntity();
            UUID id = entity.getUUID();
            if (recentlyTeleported.getOrDefault(id, false)) {
                event.setCanceled(true);
                // Removing the entry means each recorded teleport cancels one fall hit.
                recentlyTeleported.remove(id);
            }
        }
    }
}
