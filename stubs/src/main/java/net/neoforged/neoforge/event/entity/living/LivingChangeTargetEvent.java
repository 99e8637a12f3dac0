// Stand-in for NeoForge's LivingChangeTargetEvent
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingChangeTargetEvent extends LivingEvent implements ICancellableEvent {
    private final LivingEntity newTarget;

    public LivingChangeTargetEvent(LivingEntity entity, LivingEntity originalTarget, LivingTargetType targetType) {
        super(entity);
        // There is no setter, so handlers cannot change the target as they can in NeoForge.
        this.newTarget = originalTarget;
    }

    public LivingEntity getNewAboutToBeSetTarget() { return newTarget; }

    public enum LivingTargetType { MOB_TARGET, BEHAVIOR_TARGET }
}
