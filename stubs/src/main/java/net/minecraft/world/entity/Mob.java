// Stand-in for Minecraft 1.21.1's Mob (target with LivingChangeTargetEvent, persistence, drop chances)
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    private LivingEntity target;
    private boolean persistenceRequired;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);

    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity newTarget) {
        LivingChangeTargetEvent e = NeoForge.EVENT_BUS.post(new LivingChangeTargetEvent(this, newTarget, LivingChangeTargetEvent.LivingTargetType.MOB_TARGET));
        if (!e.isCanceled()) target = e.getNewAboutToBeSetTarget();
    }
    public boolean isPersistenceRequired() { return persistenceRequired; }
    public void setPersistenceRequired() { persistenceRequired = true; }
    public void setDropChance(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }
}
