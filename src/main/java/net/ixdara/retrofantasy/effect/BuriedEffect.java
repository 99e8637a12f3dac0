/*
 * Turns the effect into suffocation. Each tick, any holder that is not a husk takes 1 point of
 * in-wall damage. On the server, a zombie brought to 1 health or less is replaced by a full-health
 * husk that keeps its position, facing, baby flag, name, persistence and equipment. Husks are
 * exempt, so a converted mob takes no further damage from the effect.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;

public class BuriedEffect extends MobEffect {

    public BuriedEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public boolean applyEffectTick(LivingEntity livingEntity, int amplifier) {
        if (livingEntity instanceof Husk) {
            return true;
        }
        DamageSources sources = livingEntity.damageSources();
        livingEntity.hurt(sources.source(DamageTypes.IN_WALL), 1);

        if (livingEntity instanceof Zombie zombie) {
            // Health is read after the hurt call above. A zombie at 2 health drops to 1 and
            // converts (1 - 1 = 0). One at 1 health drops to 0, isAlive turns false, and it dies
            // normally.
            if (!(livingEntity instanceof Husk) && zombie.isAlive() && zombie.getHealth() - 1 <= 0 && !livingEntity.level().isClientSide) {
                Husk husk = EntityType.HUSK.create(livingEntity.level());
                if (husk != null) {
                    husk.moveTo(zombie.getX(), zombie.getY(), zombie.getZ(), zombie.getYRot(), zombie.getXRot());
                    husk.setBaby(zombie.isBaby());
                    husk.setCustomName(zombie.getCustomName());
                    if (zombie.isPersistenceRequired()) husk.setPersistenceRequired();
                    for (EquipmentSlot slot : EquipmentSlot.values()) {
                        ItemStack stack = zombie.getItemBySlot(slot);
                        // The stacks are copied so the husk does not share them with the discarded
                        // zombie. A drop chance of 0 keeps the carried gear from dropping when the
                        // husk dies.
                        husk.setItemSlot(slot, stack.copy());
                        husk.setDropChance(slot, 0.0f);
                    }
                    husk.setHealth(husk.getMaxHealth());
                    // The zombie is discarded rather than killed, so no death handling runs before
                    // the husk takes its place.
                    zombie.discard();
                    livingEntity.level().addFreshEntity(husk);
                }
            }
        }
        return true;
    }
}
