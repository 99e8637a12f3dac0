package net.ixdara.retrofantasy.events;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.ixdara.retrofantasy.effect.ModEffects;

public class NatureResistanceHandler {

    /**
     * Registra o handler para eventos de dano recebido.
     * Deve ser chamado durante o setup do mod.
     */
    public static void register() {
        NeoForge.EVENT_BUS.addListener(NatureResistanceHandler::onLivingIncomingDamage);
    }

    /**
     * Intercepta dano antes de ser aplicado e
     * bloqueia danos naturais como: Cacto, Abelha, Sweet Berry Bush.
     */
    private static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        DamageSource source = event.getSource();
        LivingEntity entity = event.getEntity();

        // Verifica se a entidade tem resistência a dano natural
        if (entity.hasEffect(ModEffects.NATURE_RESISTANCE_EFFECT)) {
            // Verifica se o tipo de dano é um dos ambientais da natureza
            boolean isNatureDamage =
                    source.is(DamageTypes.CACTUS) ||
                    source.is(DamageTypes.SPIT) || // Cuspe
                            source.is(DamageTypes.STING) ||
                            source.is(DamageTypes.SWEET_BERRY_BUSH);

            if (isNatureDamage) {
                event.setCanceled(true);
            }
        }
    }
}
