package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class HeavyFallingEffect extends MobEffect {
    protected HeavyFallingEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    /*
    pull falling entities down faster and add to their fall distance
          */
    @Override
    public boolean applyEffectTick(LivingEntity livingEntity, int amplifier) {
        // Only a descending entity outside water and lava is pulled. Amplifier 0 adds -0.05 to
        // vertical speed per tick, amplifier 1 adds -0.1.
        if (livingEntity.getDeltaMovement().y < 0 && !livingEntity.isInWater() && !livingEntity.isInLava()) {
            livingEntity.setDeltaMovement(livingEntity.getDeltaMovement().add(0, -0.05 * (amplifier + 1), 0));
            if (livingEntity.fallDistance > 3.0f) { // Only increase if already falling significantly
                // Amplifier 0 adds 0.5 per tick and amplifier 2 adds 1.5, so fall damage grows
                // with every tick spent falling.
                livingEntity.fallDistance += 0.5f * (amplifier + 1); // Increase fall distance by a custom amount
            }
        }
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // The pull has to run every tick to act as steady extra gravity.
        return true;
    }
}
