package net.ixdara.retrofantasy.events;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.ixdara.retrofantasy.effect.ModEffects;

public final class LevitationResistanceHandler {
    /**
     * The flag lives in the entity's persistent data and is saved with it, so renaming the key
     * leaves flags already stored unread.
     */
    private static final String NBT_KEY = "LevitationFallImmune";

    private LevitationResistanceHandler() {}

    public static void register() {
        NeoForge.EVENT_BUS.addListener(LevitationResistanceHandler::onEffectApplicable);
        NeoForge.EVENT_BUS.addListener(LevitationResistanceHandler::onEffectRemoved);
        NeoForge.EVENT_BUS.addListener(LevitationResistanceHandler::onEffectExpired);
        NeoForge.EVENT_BUS.addListener(LevitationResistanceHandler::onLivingFall);
    }

    private static void onEffectApplicable(MobEffectEvent.Applicable event) {
        if (event.getEntity() == null || event.getEntity().level().isClientSide) return;
        if (event.getEffectInstance() != null && event.getEffectInstance().getEffect().is(MobEffects.LEVITATION)) {
            LivingEntity target = event.getEntity();
            if (target.hasEffect(ModEffects.LEVITATION_RESISTANCE_EFFECT)) {
                // Blocks new Levitation while the resistance effect is active. Levitation already
                // on the entity is not removed here.
                event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
            }
        }
    }

    private static void onEffectRemoved(MobEffectEvent.Remove event) {
        if (event.getEntity() == null || event.getEntity().level().isClientSide) return;
        // If the removed effect is levitation, and the entity hasn't hit ground yet,
        // grant a one-time immunity to actual fall damage.
        if (event.getEffect() != null && event.getEffect().is(MobEffects.LEVITATION)) {
            LivingEntity target = event.getEntity();
            // Check whether they're already on ground — if not, mark for immunity.
            if (!target.onGround()) {
                // An entity that is already on the ground gets no flag, so its later falls take
                // normal damage.
                target.getPersistentData().putBoolean(NBT_KEY, true);
            }
        }
    }

    private static void onEffectExpired(MobEffectEvent.Expired event) {
        if (event.getEntity() == null || event.getEntity().level().isClientSide) return;
        // Levitation running out aloft ends it just as a removal does.
        if (event.getEffectInstance() != null && event.getEffectInstance().getEffect().is(MobEffects.LEVITATION)) {
            LivingEntity target = event.getEntity();
            if (!target.onGround()) {
                target.getPersistentData().putBoolean(NBT_KEY, true);
            }
        }
    }

    private static void onLivingFall(LivingFallEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.level().isClientSide) return;
        // If the immunity flag was set when levitation ended, cancel exactly one fall and remove flag.
        if (entity.getPersistentData().getBoolean(NBT_KEY)) {
            // The flag is not cleared when the entity lands softly. The next fall event is
            // cancelled in full, whatever its height or how long after levitation ended.
            event.setCanceled(true);
            entity.getPersistentData().remove(NBT_KEY);
        }
    }
}
