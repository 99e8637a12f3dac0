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
    public boolean applyEffectTick(LivingEntity pLivingEntity, int pAmplifier) {
        if (pLivingEntity.getDeltaMovement().y < 0 && !pLivingEntity.isInWater() && !pLivingEntity.isInLava()) {
            pLivingEntity.setDeltaMovement(pLivingEntity.getDeltaMovement().add(0, -0.05 * (pAmplifier + 1), 0));
            if (pLivingEntity.fallDistance > 3.0f) { // Only increase if already falling significantly
                pLivingEntity.fallDistance += 0.5f * (pAmplifier + 1); // Increase fall distance by a custom amount
            }
        }
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int pDuration, int pAmplifier) {
        return true;
    }
}
