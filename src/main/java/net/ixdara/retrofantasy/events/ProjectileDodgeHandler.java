/*
 * This cancels a projectile's impact when it hits a player who has the projectile-dodge effect,
 * and on the server moves that player to a random free neighboring block. Candidates are the eight
 * horizontal neighbors at the same height whose block and the block above are empty and whose
 * block below renders as solid. One candidate is picked with a shared Random, and an enderman
 * teleport sound plays at both ends. If no candidate exists, the hit is still cancelled and the
 * player stays put.
 */
package net.ixdara.retrofantasy.events;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.ixdara.retrofantasy.effect.ModEffects;

public class ProjectileDodgeHandler {
    private static final Random RANDOM = new Random();

    public static void register() {
        NeoForge.EVENT_BUS.addListener(ProjectileDodgeHandler::onProjectileImpact);
    }

    private static void onProjectileImpact(ProjectileImpactEvent event) {
        HitResult rayTraceResult = event.getRayTraceResult();
        // Block hits and misses are ignored; only a direct hit on a player entity can be dodged.
        if (!(rayTraceResult instanceof EntityHitResult hitResult)) return;

        if (!(hitResult.getEntity() instanceof Player player)) return;

        if (!player.hasEffect(ModEffects.PROJECTILE_DODGE_EFFECT)) return;

        // Cancelling happens before the side check, so the hit is suppressed on either side while
        // the teleport runs only on the server.
        event.setCanceled(true);

        if (!player.level().isClientSide() && player instanceof ServerPlayer serverPlayer) {
            teleportPlayer(serverPlayer);
        }
    }

    private static void teleportPlayer(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        BlockPos currentPos = player.blockPosition();

        List<BlockPos> safeSpots = findSafeSpots(level, currentPos);
        if (!safeSpots.isEmpty()) {
            BlockPos targetPos = safeSpots.get(RANDOM.nextInt(safeSpots.size()));
            // Adding 0.5 centers the player on the block. The y is the empty block itself, so the
            // feet rest on the solid block below, and facing is kept.
            player.teleportTo(level, targetPos.getX() + 0.5, targetPos.getY(), targetPos.getZ() + 0.5,
                    player.getYRot(), player.getXRot());
            // A null player argument sends the sound to every nearby listener, including the
            // dodging player.
            level.playSound(null, currentPos, SoundEvents.ENDERMAN_TELEPORT,
                    SoundSource.PLAYERS, 1.0F, 1.0F);
            level.playSound(null, targetPos, SoundEvents.ENDERMAN_TELEPORT,
                    SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }

    private static List<BlockPos> findSafeSpots(ServerLevel level, BlockPos center) {
        List<BlockPos> spots = new ArrayList<>();
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                // The center is skipped because the player already stands there.
                if (x == 0 && z == 0) continue;
                BlockPos pos = center.offset(x, 0, z);
                // Empty block, room for the head above, and solid ground below
                if (level.isEmptyBlock(pos) && level.isEmptyBlock(pos.above()) && level.getBlockState(pos.below()).isSolidRender(level, pos.below())) {
                    spots.add(pos);
                }
            }
        }
        return spots;
    }
}
