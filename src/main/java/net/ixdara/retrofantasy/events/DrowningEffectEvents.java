package net.ixdara.retrofantasy.events;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.ixdara.retrofantasy.effect.DrowningEffect;
import net.ixdara.retrofantasy.effect.ModEffects;

/**
 * The handlers are instance methods, so an instance must be registered on the event bus.
 */
public class DrowningEffectEvents {

    @SubscribeEvent
    public void onEffectAdded(MobEffectEvent.Added event) {
        // When DROWNING_EFFECT is added
        if (event.getEffectInstance().getEffect() == ModEffects.DROWNING_EFFECT) {
            // Seeds the stored air with the air the entity has when the effect starts.
            DrowningEffect.initializeEntityAir(
                    event.getEntity(),
                    event.getEntity().getAirSupply()
            );
        }
    }

    @SubscribeEvent
    public void onEffectRemoved(MobEffectEvent.Remove event) {
        // When DROWNING_EFFECT is removed
        if (event.getEffectInstance().getEffect() == ModEffects.DROWNING_EFFECT) {
            DrowningEffect.resetEntityAir(event.getEntity());
        }
    }

    @SubscribeEvent
    public void onEffectExpired(MobEffectEvent.Expired event) {
        // When DROWNING_EFFECT expires naturally
        if (event.getEffectInstance().getEffect() == ModEffects.DROWNING_EFFECT) {
            DrowningEffect.resetEntityAir(event.getEntity());
        }
    }

    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        // When player dies and respawns, reset air status
        if (event.isWasDeath()) {
            DrowningEffect.resetEntityAir(event.getEntity());
        }
    }

    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();

        // Only process on server side
        if (player.level().isClientSide()) {
            return;
        }

        boolean hasDrowning = player.hasEffect(ModEffects.DROWNING_EFFECT);
        UUID uuid = player.getUUID();
        // Players with no stored value start from their current game air supply.
        int currentAir = DrowningEffect.customAirSupply.getOrDefault(uuid, player.getAirSupply());

        if (hasDrowning) {
            // Drain air while drowning
            currentAir = Math.max(0, currentAir - 1);
        } else {
            // Stored air regenerates when not drowning; the player's own air is left to the game
            currentAir = Math.min(300, currentAir + 4); // Regenerate 4 per tick like normal players
        }

        DrowningEffect.customAirSupply.put(uuid, currentAir);
        // Air is written to the player only while drowning, so the stored value never overrides
        // normal breathing.
        if (hasDrowning) player.setAirSupply(currentAir);

        // Apply damage when out of air
        if (hasDrowning && currentAir == 0 && player.tickCount % 20 == 0) {
            player.hurt(player.damageSources().drown(), 2.0f);
        }
    }
}
