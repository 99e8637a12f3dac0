package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class FreezingEffect extends MobEffect {

    public FreezingEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) { return true; }

    @Override
    public boolean applyEffectTick(LivingEntity living, int amplifier) {
        // Keep visual/feel consistent while frozen
        living.isInPowderSnow = true;
        // Extra: deal slight extra damage periodically that scales with level
        if (living.getTicksFrozen() >= living.getTicksRequiredToFreeze() && living.level().getGameTime() % 40 == 0) {
            int level = amplifier + 1; // effect level starts at 1 numerically
            // base 1.0 damage per step, scaling modestly with level
            float extraDamage = level * 1.0f;
            living.hurt(living.damageSources().freeze(), extraDamage);
        }
        return true;
    }
}
