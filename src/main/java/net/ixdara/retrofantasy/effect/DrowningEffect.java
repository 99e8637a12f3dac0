/*
 * Drains air from non-player mobs on the server. Each tick the mob's air is read from a UUID-keyed
 * map, lowered by 1, and written back to both the map and the mob. At zero, the mob takes 2
 * drowning damage on every twentieth tick. Drowned are pinned at 300 air. A zombie at 2 health or
 * less is replaced by a full-health drowned that keeps its position, name, persistence and
 * equipment. The static helpers let other code set a starting or full supply in the same map.
 */
package net.ixdara.retrofantasy.effect;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class DrowningEffect extends MobEffect {
    /**
     * Public and shared by every holder. The stored value, not the mob's own air, is decremented,
     * so any air the game restores between ticks is overwritten on the next tick.
     */
    public static final Map<UUID, Integer> customAirSupply = new ConcurrentHashMap<>();

    public DrowningEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        if (entity.level().isClientSide || entity instanceof Player) return true; // players: DrowningEffectEvents
        if (entity instanceof Drowned) {
            customAirSupply.put(entity.getUUID(), 300);
            entity.setAirSupply(300);
            return true;
        }

        UUID uuid = entity.getUUID();
        // The mob's current air seeds the entry only on the first tick. For example, a mob at 300
        // goes to 299 and reaches 0 after 300 ticks.
        customAirSupply.putIfAbsent(uuid, entity.getAirSupply());
        int currentAir = customAirSupply.get(uuid);
        currentAir = Math.max(0, currentAir - 1);
        customAirSupply.put(uuid, currentAir);
        entity.setAirSupply(currentAir);

        if (currentAir == 0) {
            // Using tickCount % 20 limits the drowning hits to one every 20 ticks of that mob's
            // life.
            if (entity.tickCount % 20 == 0) {
                entity.hurt(entity.damageSources().drown(), 2);
            }
        }

        if (entity instanceof Zombie zombie) {
            // Unlike the damage step, this check does not wait for air to reach zero. A zombie
            // already at 2 health or less converts on its next tick.
            if (!(entity instanceof Drowned) && zombie.getHealth() - 2 <= 0 && !entity.level().isClientSide) {
                Drowned drowned = EntityType.DROWNED.create(entity.level());
                if (drowned != null) {
                    drowned.moveTo(zombie.getX(), zombie.getY(), zombie.getZ(), zombie.getYRot(), zombie.getXRot());
                    drowned.setBaby(zombie.isBaby());
                    drowned.setCustomName(zombie.getCustomName());
                    if (zombie.isPersistenceRequired()) drowned.setPersistenceRequired();
                    for (EquipmentSlot slot : EquipmentSlot.values()) {
                        ItemStack stack = zombie.getItemBySlot(slot);
                        drowned.setItemSlot(slot, stack.copy());
                        drowned.setDropChance(slot, 0.0f);
                    }
                    drowned.setHealth(drowned.getMaxHealth());
                    zombie.discard();
                    entity.level().addFreshEntity(drowned);
                    // The drowned is a new entity with its own UUID, so the zombie's entry is
                    // dropped here.
                    customAirSupply.remove(zombie.getUUID());
                }
            }
        }

        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }
    
    public static void resetEntityAir(LivingEntity entity) {
        customAirSupply.put(entity.getUUID(), 300);
        entity.setAirSupply(300);
    }
    
    public static void initializeEntityAir(LivingEntity entity, int startingAir) {
        customAirSupply.put(entity.getUUID(), startingAir);
        entity.setAirSupply(startingAir);
    }
}
