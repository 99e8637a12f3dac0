package net.ixdara.retrofantasy.events;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.ixdara.retrofantasy.effect.ModEffects;

public class MagicResistanceHandler {

    /**
     * Registra o handler para eventos de dano recebido.
     * Deve ser chamado durante o setup do mod.
     */
    public static void register() {
        NeoForge.EVENT_BUS.addListener(MagicResistanceHandler::onLivingIncomingDamage);
    }

    /**
     * Intercepta dano antes de ser aplicado e
     * bloqueia dano mágico direto e indireto.
     */
    private static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        DamageSource source = event.getSource();
        LivingEntity entity = event.getEntity();

        // Verifica se a entidade tem resistência a dano mágico
        if (entity.hasEffect(ModEffects.MAGIC_RESISTANCE_EFFECT)) {
            // Verifica se o tipo de dano é mágico
            boolean isMagicDamage =
                    source.is(DamageTypes.MAGIC) ||
                            source.is(DamageTypes.INDIRECT_MAGIC);

            // Only the MAGIC and INDIRECT_MAGIC types are blocked. Every other damage type still
            // passes through while the effect is active.
            if (isMagicDamage) {
                event.setCanceled(true);
            }
        }
    }
}
