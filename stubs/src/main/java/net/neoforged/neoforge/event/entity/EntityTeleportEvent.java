// Stand-in for NeoForge's EntityTeleportEvent
package net.neoforged.neoforge.event.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class EntityTeleportEvent extends EntityEvent implements ICancellableEvent {
    /**
     * There are no setters, so handlers cannot redirect the target as NeoForge's setTargetX
     * allows.
     */
    protected double targetX, targetY, targetZ;

    protected EntityTeleportEvent(Entity entity, double targetX, double targetY, double targetZ) {
        super(entity);
        this.targetX = targetX;
        this.targetY = targetY;
        this.targetZ = targetZ;
    }

    public double getTargetX() { return targetX; }
    public double getTargetY() { return targetY; }
    public double getTargetZ() { return targetZ; }

    public static class EnderPearl extends EntityTeleportEvent {
        private final float attackDamage;

        public EnderPearl(ServerPlayer player, double targetX, double targetY, double targetZ, float attackDamage) {
            super(player, targetX, targetY, targetZ);
            this.attackDamage = attackDamage;
        }

        public float getAttackDamage() { return attackDamage; }
    }
}
