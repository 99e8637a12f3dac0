/*
 * Makes every other living entity within a cube around the wearer glow, with a cube half-width
 * that grows with the effect level. The tick runs each game tick, adding a short Glowing effect to
 * nearby entities that lack one.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class SpectralVisionEffect extends MobEffect {
    
    protected SpectralVisionEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    /**
     * Half-width is 10 * (amplifier + 1), so level I (amplifier 0) covers 10 blocks each way and
     * amplifier 2 covers 30. getEntities already excludes the wearer.
     */
    @Override
    public boolean applyEffectTick(LivingEntity livingEntity, int amplifier) {
        // Calculate the radius based on the amplifier
        int radius = 10 * (amplifier + 1);
    
        // Get the level
        Level level = livingEntity.level();
    
        // Create an AABB centered on the entity
        AABB area = new AABB(
            livingEntity.getX() - radius, livingEntity.getY() - radius, livingEntity.getZ() - radius,
            livingEntity.getX() + radius, livingEntity.getY() + radius, livingEntity.getZ() + radius
        );
    
        for (Entity entity : level.getEntities(livingEntity, area)) {
            if (entity instanceof LivingEntity target && entity != livingEntity) {
                if (!target.hasEffect(MobEffects.GLOWING)) {
                    // Only added when absent, so an existing Glowing is not replaced; this 20-tick
                    // glow lapses and is re-added on a later tick while the target stays in range.
                    // It is non-ambient with its particles hidden.
                    target.addEffect(new MobEffectInstance(MobEffects.GLOWING, 20, 0, false, false));
                }
            }
        }
    
        for (Entity entity : level.getEntities(livingEntity, area)) {
            if (entity instanceof LivingEntity target && entity != livingEntity) {
                if (target.hasEffect(MobEffects.GLOWING) && !area.intersects(target.getBoundingBox())) {
                    target.removeEffect(MobEffects.GLOWING);
                }
            }
        }
        return super.applyEffectTick(livingEntity, amplifier);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Returning true for every duration and amplifier makes applyEffectTick run every tick.
        return true;
    }
}
