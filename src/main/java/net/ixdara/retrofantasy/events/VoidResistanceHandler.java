package net.ixdara.retrofantasy.events;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.ixdara.retrofantasy.effect.ModEffects;

/**
 * Gives void immunity to any living entity with the void resistance effect; only players are also
 * moved back to solid ground.
 */
public class VoidResistanceHandler {

    public static void register() {
        NeoForge.EVENT_BUS.addListener(VoidResistanceHandler::onLivingHurt);
    }

    // Track players who need their next fall damage canceled
    private static final Set<UUID> cancelNextFallDamage = new HashSet<>();

    /**
     * Both checks run on every incoming damage event, so a void hit and a later fall hit for the
     * same player are handled independently.
     */
    private static void onLivingHurt(LivingIncomingDamageEvent event) {
        DamageSource source = event.getSource();
        LivingEntity entity = event.getEntity();

        // Cancel void damage and teleport to spawn
        if (source.is(DamageTypes.FELL_OUT_OF_WORLD) && entity.hasEffect(ModEffects.VOID_RESISTANCE_EFFECT)) {
            event.setCanceled(true);
            
            // Teleport player to spawn point or safe location
            if (entity instanceof ServerPlayer player) {
                ServerLevel level = player.server.overworld();
                
                // Try to get player's spawn point, fallback to world spawn
                BlockPos spawnPos = player.getRespawnPosition();
                // The respawn dimension may not resolve to a loaded level, so getLevel can return
                // null; both that case and a missing respawn position fall back to the overworld's
                // shared spawn.
                ResourceKey<Level> spawnDimension = player.getRespawnDimension();
                
                ServerLevel targetLevel = player.server.getLevel(spawnDimension);
                if (spawnPos != null && targetLevel != null) {
                    // Teleport to player's spawn point
                    player.teleportTo(
                        targetLevel,
                        spawnPos.getX() + 0.5,
                        spawnPos.getY(),
                        spawnPos.getZ() + 0.5,
                        player.getYRot(),
                        player.getXRot()
                    );
                } else {
                    // Fallback: teleport to world spawn, in the overworld
                    BlockPos fallbackSpawn = level.getSharedSpawnPos();
                    player.teleportTo(
                        level,
                        fallbackSpawn.getX() + 0.5,
                        fallbackSpawn.getY(),
                        fallbackSpawn.getZ() + 0.5,
                        player.getYRot(),
                        player.getXRot()
                    );
                }
                
                // Reset velocity and add to fall damage cancellation list
                player.setDeltaMovement(Vec3.ZERO);
                // The UUID stays in this static set until a FALL damage event arrives for that
                // entity; it is neither saved nor cleared on logout.
                cancelNextFallDamage.add(player.getUUID());
            }
        }
        
        // Cancel fall damage if they just teleported from void
        if (source.is(DamageTypes.FALL) && cancelNextFallDamage.contains(entity.getUUID())) {
            // Only one fall hit is forgiven per rescue; removing the UUID means a later fall deals
            // normal damage.
            event.setCanceled(true);
            cancelNextFallDamage.remove(entity.getUUID());
        }
    }
}
