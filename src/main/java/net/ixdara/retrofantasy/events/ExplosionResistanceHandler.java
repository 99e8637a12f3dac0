package net.ixdara.retrofantasy.events;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.ixdara.retrofantasy.effect.ModEffects;

public class ExplosionResistanceHandler {

    /**
     * Registra o handler para eventos de dano recebido.
     * Deve ser chamado durante o setup do mod.
     */
    public static void register() {
        NeoForge.EVENT_BUS.addListener(ExplosionResistanceHandler::onLivingIncomingDamage);
    }

    /**
     * Intercepta dano antes de ser aplicado para bloquear dano de explosão.
     * Verifica se a entidade possui o efeito de resistência à explosão e se o dano
     * vem de uma fonte de explosão.
     */
    private static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        DamageSource source = event.getSource();
        LivingEntity entity = event.getEntity();

        // Verifica se a entidade tem resistência à explosão
        if (entity.hasEffect(ModEffects.EXPLOSION_RESISTANCE_EFFECT)) {
            // Verifica se o tipo de dano está relacionado a explosões
            boolean isExplosionDamage = source.is(DamageTypes.EXPLOSION) ||
                    source.is(DamageTypes.PLAYER_EXPLOSION) ||
                    source.is(DamageTypes.BAD_RESPAWN_POINT);

            if (isExplosionDamage) {
                event.setCanceled(true); // anula o dano
            }
        }
    }
}
