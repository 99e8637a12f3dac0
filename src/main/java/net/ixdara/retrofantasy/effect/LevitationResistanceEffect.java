/*
 * A bare MobEffect subtype: no overrides, with category and colour simply passed to the
 * superclass.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class LevitationResistanceEffect extends MobEffect {
    public LevitationResistanceEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
