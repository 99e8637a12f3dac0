package net.ixdara.retrofantasy.events;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.ixdara.retrofantasy.effect.ModEffects;

public class ExplosiveThornsHandler {
    private static final float BASE_RADIUS = 0.5F;   // nível 1 → 0.5
    private static final float RADIUS_PER_LEVEL = 1.0F;   // cada nível +1.0
    private static final float MIN_EFFECTIVE_R = 0.75F;  // dano visual mínimo
    private static final int COOLDOWN_TICKS = 8;       // debounce (ajuste se desejar)
    private static final String TAG_LAST_TRIGGER = "rf_explosive_thorns_last";

    public static void register() {
        NeoForge.EVENT_BUS.addListener(ExplosiveThornsHandler::onLivingHurt);
    }

    private static void onLivingHurt(LivingIncomingDamageEvent event) {
        if (event.getEntity().level().isClientSide) return;

        LivingEntity defender = event.getEntity();
        Entity src = event.getSource().getEntity();

        // Só ativa se o atacante for uma entidade viva
        if (src instanceof LivingEntity attacker) {
            // Defensor deve ter o efeito
            if (!defender.hasEffect(ModEffects.EXPLOSIVE_THORNS_EFFECT)) return;

            ServerLevel level = (ServerLevel) defender.level();
            long now = level.getGameTime();

            // Debounce por defensor (cada golpe recebido pode tentar causar efeito; evita spam)
            long last = defender.getPersistentData().getLong(TAG_LAST_TRIGGER);
            if (now - last < COOLDOWN_TICKS) return;
            defender.getPersistentData().putLong(TAG_LAST_TRIGGER, now);

            // Nível (1..n) -> vindo do amplifier + 1
            MobEffectInstance inst = defender.getEffect(ModEffects.EXPLOSIVE_THORNS_EFFECT);
            int amp = inst != null ? inst.getAmplifier() : 0;
            int lvl = amp + 1;

            // Raio desejado e efetivo
            float desiredR = BASE_RADIUS + RADIUS_PER_LEVEL * (lvl - 1);
            float radius = Math.max(desiredR, MIN_EFFECTIVE_R);

            // Centro no meio do corpo do atacante
            double x = attacker.getX();
            double y = attacker.getY() + attacker.getBbHeight() * 0.5;
            double z = attacker.getZ();
            // Mantém a altura dentro do hitbox do atacante
            y = Mth.clamp(y, attacker.getY() + 0.01, attacker.getY() + attacker.getBbHeight() - 0.01);

            // Explosão causada pelo defensor, sem destruir blocos
            level.explode(defender, x, y, z, radius, false, Level.ExplosionInteraction.NONE);
        }
    }
}
