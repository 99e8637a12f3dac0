// Stand-in for Minecraft 1.21.1's Mob (target with LivingChangeTargetEvent, persistence, drop chances, conversion)
package net.minecraft.world.entity;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    @Nullable private LivingEntity target;
    private boolean persistenceRequired;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);

    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    @Nullable public LivingEntity getTarget() { return target; }
    public void setTarget(@Nullable LivingEntity newTarget) {
        LivingChangeTargetEvent e = NeoForge.EVENT_BUS.post(new LivingChangeTargetEvent(this, newTarget, LivingChangeTargetEvent.LivingTargetType.MOB_TARGET));
        if (!e.isCanceled()) target = e.getNewAboutToBeSetTarget();
    }
    public boolean isPersistenceRequired() { return persistenceRequired; }
    public void setPersistenceRequired() { persistenceRequired = true; }
    public void setDropChance(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }
    public float getEquipmentDropChance(EquipmentSlot slot) { return dropChances.getOrDefault(slot, 0.085F); }

    @Nullable
    public <T extends Mob> T convertTo(EntityType<T> type, boolean keepEquipment) {
        if (isRemoved()) return null;
        T mob = type.create(level());
        if (mob == null) return null;
        mob.moveTo(getX(), getY(), getZ(), getYRot(), getXRot());
        mob.setCustomName(getCustomName());
        if (persistenceRequired) mob.setPersistenceRequired();
        if (keepEquipment) for (EquipmentSlot slot : EquipmentSlot.values()) {
            mob.setItemSlot(slot, getItemBySlot(slot).copy());
            mob.setDropChance(slot, getEquipmentDropChance(slot));
            setItemSlot(slot, net.minecraft.world.item.ItemStack.EMPTY);
        }
        level().addFreshEntity(mob);
        discard();
        return mob;
    }
}
