/*
 * Hurts the bearer with in-wall damage once a second while the effect lasts, and the amount grows
 * with the effect level.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class SuffocatingEffect extends MobEffect {

    public SuffocatingEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) { return true; }

    @Override
    public boolean applyEffectTick(LivingEntity living, int amplifier) {
        // Suffocation damage once a second, scaling with level
        if (living.tickCount % 20 == 0) {
            // Amplifier 0 deals 1 point and amplifier 1 deals 2, so four hits take 20 health down
            // to 16 or 12.
            living.hurt(living.damageSources().inWall(), (amplifier + 1) * 1.0f);
        }
        return true;
    }
}
