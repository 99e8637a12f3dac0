/*
 * When a living entity with the lightning thorns effect is hit by another living entity, the
 * server spawns a lightning bolt at the attacker and queues thirteen fire-extinguish tasks at the
 * bolt's block position, with delays from 2 to 500 ticks. On each server tick the tick handler
 * counts every task down. When a task reaches zero, it clears fire blocks and burning living
 * entities around that position and then drops the task. Both handlers are instance methods
 * sharing the fireTasks list, so the same registered instance must receive both events.
 */
package net.ixdara.retrofantasy.events;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.ixdara.retrofantasy.effect.ModEffects;

public class LightningThornsHandler {

    /**
     * Filled by onLivingHurt and drained by onServerTick; tasks are removed only after they run.
     */
    private final List<FireExtinguishTask> fireTasks = new ArrayList<>();

    @SubscribeEvent
    public void onLivingHurt(LivingIncomingDamageEvent event) {
        LivingEntity target = event.getEntity();

        // Verifica se o alvo possui o efeito "Raio em troca"
        if (!target.hasEffect(ModEffects.LIGHTNING_THORNS_EFFECT)) return;

        Entity source = event.getSource().getEntity();
        if (!(source instanceof LivingEntity attacker)) return; // Só ativa se o atacante for uma entidade viva

        if (!target.level().isClientSide) {
            ServerLevel serverLevel = (ServerLevel) target.level();

            // Cria raio visual e causador de dano
            LightningBolt lightning = EntityType.LIGHTNING_BOLT.create(serverLevel);
            if (lightning != null) {
                lightning.moveTo(attacker.getX(), attacker.getY(), attacker.getZ());
                // The bolt gets a cause only when the defender is a server player; otherwise it
                // has none.
                lightning.setCause(target instanceof ServerPlayer player ? player : null);
                serverLevel.addFreshEntity(lightning);

                // apaga o fogo ao redor
                BlockPos lightningPos = lightning.blockPosition();
                // The staggered delays repeat the clean-up for up to 500 ticks (25 s), catching
                // fire that the bolt lights after earlier passes.
                fireTasks.add(new FireExtinguishTask(serverLevel, lightningPos, 2));
                fireTasks.add(new FireExtinguishTask(serverLevel, lightningPos, 4));
                fireTasks.add(new FireExtinguishTask(serverLevel, lightningPos, 6));
                fireTasks.add(new FireExtinguishTask(serverLevel, lightningPos, 8));
                fireTasks.add(new FireExtinguishTask(serverLevel, lightningPos, 10));
                fireTasks.add(new FireExtinguishTask(serverLevel, lightningPos, 12));
                fireTasks.add(new FireExtinguishTask(serverLevel, lightningPos, 20));
                fireTasks.add(new FireExtinguishTask(serverLevel, lightningPos, 40));
                fireTasks.add(new FireExtinguishTask(serverLevel, lightningPos, 60));
                fireTasks.add(new FireExtinguishTask(serverLevel, lightningPos, 80));
                fireTasks.add(new FireExtinguishTask(serverLevel, lightningPos, 100));
                fireTasks.add(new FireExtinguishTask(serverLevel, lightningPos, 120));
                fireTasks.add(new FireExtinguishTask(serverLevel, lightningPos, 500));
            }
        }
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        Iterator<FireExtinguishTask> iterator = fireTasks.iterator();

        while (iterator.hasNext()) {
            FireExtinguishTask task = iterator.next();
            // A task with delay 2 is skipped on two ticks (2→1→0) and runs on the third.
            if (task.delayTicks > 0) {
                task.delayTicks--;
                continue;
            }

            BlockPos center = task.position;
            ServerLevel level = task.level;

            int radius = 3;

            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // dy starts at 0, so the scan is a 7×7 area, 4 blocks high, from the bolt's
                    // block upward (196 positions); blocks below it are never checked.
                    for (int dy = 0; dy <= radius; dy++) {
                        BlockPos pos = center.offset(dx, dy, dz);

                        // Remove bloco de fogo
                        if (level.getBlockState(pos).is(Blocks.FIRE)) {
                            level.removeBlock(pos, false);
                            level.levelEvent(1044, pos, 0); // fumaça
                        }

                        // Apagar fogo em entidades
                        List<LivingEntity> entities = level.getEntitiesOfClass(LivingEntity.class, new AABB(pos));
                        for (LivingEntity entity : entities) {
                            if (entity.isOnFire()) {
                                entity.clearFire();
                                entity.setRemainingFireTicks(0);
                            }
                        }
                    }
                }
            }

            // Removing through the iterator keeps the ongoing iteration valid.
            iterator.remove();
        }
    }

    private class FireExtinguishTask {
        final ServerLevel level;
        final BlockPos position;
        /**
         * Not final, because the countdown is decremented in place on each tick.
         */
        int delayTicks;

        FireExtinguishTask(ServerLevel level, BlockPos position, int delayTicks) {
            this.level = level;
            this.position = position;
            this.delayTicks = delayTicks;
        }
    }
}
