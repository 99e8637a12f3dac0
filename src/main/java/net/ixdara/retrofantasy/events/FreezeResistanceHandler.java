/*
 * Shields entities that have the freeze resistance effect from freezing in two ways: incoming
 * freeze damage is cancelled, and after every server tick their frozen-tick counter is reset to
 * zero across all levels. The tick pass needs the server reference stored when the server finishes
 * starting, so it does nothing before that event. register() wires all three listeners onto the
 * NeoForge bus.
 */
package net.ixdara.retrofantasy.events;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.ixdara.retrofantasy.effect.ModEffects;

public class FreezeResistanceHandler {

    /**
     * Set by onServerStarted and read on every tick; null until the server has started.
     */
    private static MinecraftServer server;

    public static void register() {
        NeoForge.EVENT_BUS.addListener(FreezeResistanceHandler::onServerStarted);
        NeoForge.EVENT_BUS.addListener(FreezeResistanceHandler::onLivingHurt);
        NeoForge.EVENT_BUS.addListener(FreezeResistanceHandler::onServerTickPost);
    }

    private static void onServerStarted(ServerStartedEvent event) {
        server = event.getServer();
    }

    private static void onLivingHurt(LivingIncomingDamageEvent event) {
        DamageSource src = event.getSource();

        // Cancela qualquer dano do tipo freezing (inclui POWDER_SNOW)
        if (src.is(DamageTypes.FREEZE) || src.is(DamageTypeTags.IS_FREEZING)) {
            LivingEntity living = event.getEntity();

            if (living.hasEffect(ModEffects.FREEZE_RESISTANCE_EFFECT)) {
                // Cancelling the incoming-damage event stops the hit from being applied at all.
                event.setCanceled(true);
            }
        }
    }

    private static void onServerTickPost(ServerTickEvent.Post event) {
        if (server == null) {
            return;
        }

        // Iterar todos os níveis do servidor
        for (ServerLevel level : server.getAllLevels()) {
            // Visits every entity of each level on every tick, so the cost grows with the total
            // entity count.
            for (Entity e : level.getEntities().getAll()) {
                if (e instanceof LivingEntity living) {

                    if (living.hasEffect(ModEffects.FREEZE_RESISTANCE_EFFECT)) {
                        // Se estiver congelado, zera o tempo de congelamento
                        if (living.getTicksFrozen() > 0) {
                            living.setTicksFrozen(0);
                        }
                    }
                }
            }
        }
    }
}
