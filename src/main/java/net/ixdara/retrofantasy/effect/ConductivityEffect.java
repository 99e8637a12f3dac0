/*
 * Mob effect that, while the world is thundering, may call a lightning bolt down on the affected
 * entity's position, rolled on the server at fixed intervals.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ConductivityEffect extends MobEffect {

    protected ConductivityEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    /**
     * Only durations divisible by 200 run the tick, which is about once every 10 seconds at 20
     * ticks per second.
     */
    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Check roughly about every 10 seconds; roll the chance on the actual tick
        return duration % 200 == 0;
    }

    @Override
    public boolean applyEffectTick(LivingEntity livingEntity, int amplifier) {
        Level world = livingEntity.level();
        // Lightning is spawned only on the server; returning true keeps the effect active.
        if (world.isClientSide) return true;
        if (!world.isThundering()) return true;
        // Base 20% chance per tick-check, +20% per amplifier level, capped implicitly by random
        float chance = 0.2f + (0.2f * amplifier);
        if (world.random.nextFloat() < chance) {
            LightningBolt lightningBolt = new LightningBolt(EntityType.LIGHTNING_BOLT, world);
            lightningBolt.setPos(livingEntity.getX(), livingEntity.getY(), livingEntity.getZ());
            world.addFreshEntity(lightningBolt);
        }
        return true;
    }
}
