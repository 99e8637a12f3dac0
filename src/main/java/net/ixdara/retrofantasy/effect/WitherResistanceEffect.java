/*
 * Declares an effect that adds nothing of its own; its category and colour go straight to
 * MobEffect.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class WitherResistanceEffect extends MobEffect {
    public WitherResistanceEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
