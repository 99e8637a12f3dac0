/*
 * An effect that keeps its bearer burning for as long as it lasts, checked on every tick.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class BurningEffect extends MobEffect {

    public BurningEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) { return true; }

    @Override
    public boolean applyEffectTick(LivingEntity living, int amplifier) {
        // Keep the entity on fire while the effect lasts
        if (living.getRemainingFireTicks() < 20) living.setRemainingFireTicks(20);
        // Returning true keeps the effect active; false would end it early.
        return true;
    }
}
