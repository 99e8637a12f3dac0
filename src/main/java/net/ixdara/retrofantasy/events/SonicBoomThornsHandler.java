package net.ixdara.retrofantasy.events;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.ixdara.retrofantasy.effect.ModEffects;

/**
 * Sonic Boom Thorns (effect-based):
 * - While the defender has {@link ModEffects#SONIC_BOOM_THORNS_EFFECT},
 *   any attacker who hurts the defender takes a short "sonic boom" hit,
 *   visualized by a particle line + warden sonic boom sound.
 * - Amplifier controls damage: proc damage = 4.0 + 2.0 * amplifier.
 * - Knockback: light horizontal knockback away from the defender.
 * - Basic per-entity cooldown to avoid spam.
 *
 * NOTE: This uses the vanilla sonic boom damage source, else falls back to magic.
 */
public class SonicBoomThornsHandler {

    private static final float BASE_DAMAGE = 4.0F;     // damage at amplifier 0
    private static final float DAMAGE_PER_LEVEL = 2.0F;// amplifier 0 -> 4.0, amp 1 -> 6.0, amp 2 -> 8.0
    private static final double KNOCKBACK_STRENGTH = 0.6;

    private static final double MAX_RANGE = 24.0;      // max thorns reach if attacker is farther (we just clamp)
    private static final int COOLDOWN_TICKS = 8;       // per-defender cooldown per retaliation
    private static final String TAG_LAST_TRIGGER = "rf_sonic_thorns_last";

    public static void register() {
        NeoForge.EVENT_BUS.addListener(SonicBoomThornsHandler::onLivingHurt);
    }

    private static void onLivingHurt(LivingIncomingDamageEvent event) {
        if (event.getEntity().level().isClientSide) return; // server only
        LivingEntity defender = event.getEntity();

        // Only when attacked by a living entity.
        Entity src = event.getSource().getEntity();
        if (!(src instanceof LivingEntity attacker)) return;

        if (!defender.hasEffect(ModEffects.SONIC_BOOM_THORNS_EFFECT)) return;

        // Per-defender cooldown
        ServerLevel level = (ServerLevel) defender.level();
        long now = level.getGameTime();
        long last = defender.getPersistentData().getLong(TAG_LAST_TRIGGER);
        if (now - last < COOLDOWN_TICKS) return;
        defender.getPersistentData().putLong(TAG_LAST_TRIGGER, now);

        // Effect amplifier -> tiered damage
        MobEffectInstance inst = defender.getEffect(ModEffects.SONIC_BOOM_THORNS_EFFECT);
        int amp = inst != null ? inst.getAmplifier() : 0;
        int thornsLvl = amp + 1;

        // Visual "boom" between defender and attacker
        Vec3 from = new Vec3(defender.getX(), defender.getEyeY() - 0.1, defender.getZ());
        Vec3 to = new Vec3(attacker.getX(), attacker.getEyeY() - 0.1, attacker.getZ());
        Vec3 dir = to.subtract(from);
        double dist = Mth.clamp(dir.length(), 0.0, MAX_RANGE);
        if (dist < 0.5) dist = 0.5;
        dir = dir.normalize().scale(dist);

        // Particle beam
        int steps = (int)Math.max(6, dist * 2);
        for (int i = 0; i <= steps; i++) {
            double t = i / (double) steps;
            Vec3 p = from.add(dir.scale(t));
            level.sendParticles(ParticleTypes.SONIC_BOOM, p.x(), p.y(), p.z(), 1, 0, 0, 0, 0);
        }

        // Iconic sound
        level.playSound(null, defender.blockPosition(),
                SoundEvents.WARDEN_SONIC_BOOM, SoundSource.PLAYERS, 1.0f, 1.0f);

        // Damage (tiered by amplifier)
        float dmg = BASE_DAMAGE + DAMAGE_PER_LEVEL * (thornsLvl - 1);

        // Use vanilla sonic boom damage source if available, else magic
        try {
            attacker.hurt(attacker.damageSources().sonicBoom(defender), dmg);
        } catch (Throwable ignored) {
            attacker.hurt(attacker.damageSources().magic(), dmg);
        }

        // Horizontal knockback away from defender
        double kx = defender.getX() - attacker.getX();
        double kz = defender.getZ() - attacker.getZ();
        attacker.knockback(KNOCKBACK_STRENGTH, kx, kz);
    }
}
