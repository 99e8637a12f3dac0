/*
 * While a living entity has the shulker bullet resistance effect, damage whose direct source is a
 * shulker bullet is cancelled and that bullet removed. Levitation is refused whatever its source.
 * register must be called to hook both listeners.
 */
package net.ixdara.retrofantasy.events;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.ixdara.retrofantasy.effect.ModEffects;

public class ShulkerBulletResistanceHandler {

    public static void register() {
        NeoForge.EVENT_BUS.addListener(ShulkerBulletResistanceHandler::onLivingIncomingDamage);
        NeoForge.EVENT_BUS.addListener(ShulkerBulletResistanceHandler::onMobEffectApplicable);
    }

    private static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        LivingEntity target = event.getEntity();
        DamageSource source = event.getSource();

        // Only the bullet as direct entity counts; other damage from the shulker still applies.
        if (target.hasEffect(ModEffects.SHULKER_BULLET_RESISTANCE_EFFECT) && source.getDirectEntity() instanceof ShulkerBullet bullet) {
            event.setCanceled(true);
            // The bullet is discarded so it does not keep homing after the hit is blocked.
            bullet.discard();
        }
    }

    private static void onMobEffectApplicable(MobEffectEvent.Applicable event) {
        if (event.getEntity() instanceof LivingEntity living) {
            if (living.hasEffect(ModEffects.SHULKER_BULLET_RESISTANCE_EFFECT)) {
                if (event.getEffectInstance().getEffect().equals(MobEffects.LEVITATION)) {
                    // Any source of levitation is refused, not only bullets, while the resistance
                    // effect is active.
                    event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
                }
            }
        }
    }
}
