package net.ixdara.retrofantasy.events;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.ixdara.retrofantasy.effect.ModEffects;

public class FlameResistanceHandler {

    /**
     * Registra o handler para eventos de dano recebido.
     * Deve ser chamado durante o setup do mod.
     */
    public static void register() {
        NeoForge.EVENT_BUS.addListener(FlameResistanceHandler::onLivingIncomingDamage);
    }

    /**
     * Intercepta dano antes de ser aplicado para bloquear dano de fogo.
     */
    private static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        DamageSource source = event.getSource();
        LivingEntity entity = event.getEntity();

        if (entity.hasEffect(ModEffects.FLAME_RESISTANCE_EFFECT)) {

            entity.clearFire();

            // Verifica se a fonte de dano é de fogo
            boolean isFireDamage =
                    source.is(DamageTypes.IN_FIRE) ||       // incêndio direto
                            source.is(DamageTypes.ON_FIRE) ||       // queimando contínuo
                            source.is(DamageTypes.CAMPFIRE);

            // Lava não é bloqueada
            if (isFireDamage &&
                    !source.is(DamageTypes.LAVA)
            ) {
                event.setCanceled(true);
            }
        }
    }
}
