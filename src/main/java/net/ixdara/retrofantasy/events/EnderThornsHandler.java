/*
 * Teleports a living attacker to a random nearby spot, in the way chorus fruit moves its eater,
 * when it damages an entity that has the ender thorns effect. The handler is an instance method
 * marked with SubscribeEvent, so an instance must be registered on the event bus; it runs on every
 * incoming hit with a living source, with no cooldown.
 */
package net.ixdara.retrofantasy.events;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.ixdara.retrofantasy.effect.ModEffects;

public class EnderThornsHandler {

    @SubscribeEvent
    public void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        if (event.getEntity() instanceof LivingEntity target) {
            Entity attacker = event.getSource().getEntity();
            if (attacker instanceof LivingEntity livingAttacker) {
                if (target.hasEffect(ModEffects.ENDER_THORNS_EFFECT)) {
                    int amplifier = 0;
                    MobEffectInstance inst = target.getEffect(ModEffects.ENDER_THORNS_EFFECT);
                    if (inst != null) amplifier = inst.getAmplifier();

                    // Teleport the attacker only
                    teleportLikeChorusFruit(livingAttacker, amplifier);
                }
            }
        }
    }

    private void teleportLikeChorusFruit(LivingEntity entity, int amplifier) {
        RandomSource random = entity.getRandom();
        double horizRange = 8.0 + (amplifier * 4.0); // Amplifier 0 = 8 blocks, 1 = 12 blocks
        // Vertical: set to ±range/2 for a common "bouncy" shape
        int ySpan = (int) horizRange;
        // For amplifier 0 the span is 8 and yHalf 4, so vertical offsets run from -4 to 3; for
        // amplifier 1, -6 to 5.
        int yHalf = Math.max(4, ySpan / 2);

        int tries = 16;
        double originalX = entity.getX();
        double originalY = entity.getY();
        double originalZ = entity.getZ();

        for (int i = 0; i < tries; ++i) {
            double x = originalX + (random.nextDouble() - 0.5D) * horizRange * 2;
            // The target height is clamped to the world's build limits so a high or low attacker
            // is not sent outside them.
            double y = Mth.clamp(originalY + (random.nextInt(ySpan) - yHalf), entity.level().getMinBuildHeight(), entity.level().getMaxBuildHeight() - 1);
            double z = originalZ + (random.nextDouble() - 0.5D) * horizRange * 2;

            // randomTeleport returns false when the spot is unusable, so the loop tries again, up
            // to sixteen times, and on all failures the attacker stays put silently.
            if (entity.randomTeleport(x, y, z, true)) {
                // The sound plays at the attacker's starting position, only after a successful
                // move.
                entity.level().playSound(null, originalX, originalY, originalZ, SoundEvents.CHORUS_FRUIT_TELEPORT, entity.getSoundSource(), 1.0F, 1.0F);
                break;
            }
        }
    }
}
