package net.ixdara.retrofantasy.events;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.ixdara.retrofantasy.effect.ModEffects;

/**
 * Knocks attackers back with a breeze gust (no return damage):
 * - knockback strength scales with the effect level
 * - Per-defender cooldown to prevent double-procs from sweeping/AOE
 */
public class BreezeThornsHandler {

    // === Tuning knobs ===
    private static final double BLOCKS_PER_LEVEL = 5.0;
    private static final double KB_FOR_5_BLOCKS  = 0.80;
    private static final int COOLDOWN_TICKS      = 6;    // 6 ticks = 0.3s anti-double-proc

    // Persistent data keys
    private static final String TAG_LAST_TRIGGER = "rf_breeze_last";


    public static void register() {
        NeoForge.EVENT_BUS.addListener(BreezeThornsHandler::onLivingHurt);
    }

    private static void onLivingHurt(LivingIncomingDamageEvent event) {
        if (event.getEntity().level().isClientSide) return;

        final var defender = event.getEntity();

        var src = event.getSource();
        Entity entity = src.getEntity();
        if (!(entity instanceof LivingEntity attacker)) return;

        // Effect present?
        if (!defender.hasEffect(ModEffects.BREEZE_THORNS_EFFECT)) return;

        // Anti-double-proc cooldown on the DEFENDER
        ServerLevel level = (ServerLevel) defender.level();
        long now = level.getGameTime();
        long last = defender.getPersistentData().getLong(TAG_LAST_TRIGGER);
        if (now - last < COOLDOWN_TICKS) return;
        defender.getPersistentData().putLong(TAG_LAST_TRIGGER, now);

        // Amplifier → level (1-based)
        MobEffectInstance inst = defender.getEffect(ModEffects.BREEZE_THORNS_EFFECT);
        int amplifier = inst != null ? inst.getAmplifier() : 0;
        int lvl = amplifier + 1;

        // --- Level-scaled knockback ---
        double blocksDesired = BLOCKS_PER_LEVEL * lvl;
        double kbStrength = 0.16 * blocksDesired;

        // Use defender -> attacker direction
        double kx = defender.getX() - attacker.getX();
        double kz = defender.getZ() - attacker.getZ();

        // Apply true knockback (like vanilla & Protection/Thorns), no velocity poke
        attacker.knockback(kbStrength, kx, kz);

        // FX (breeze gust) - happens after knockback so it feels attached to the push
        level.playSound(null, attacker.blockPosition(),
                SoundEvents.BREEZE_WIND_CHARGE_BURST.value(), SoundSource.PLAYERS, 1.0f, 1.0f + (level.getRandom().nextFloat() - 0.5f) * 0.2f);
        double y = attacker.getEyeY() - 0.1;
        level.sendParticles(ParticleTypes.GUST_EMITTER_SMALL, attacker.getX(), y, attacker.getZ(), 1, 0, 0, 0, 0);
        level.sendParticles(ParticleTypes.GUST_EMITTER_LARGE, attacker.getX(), y, attacker.getZ(), 1, 0, 0, 0, 0);
    }
}
