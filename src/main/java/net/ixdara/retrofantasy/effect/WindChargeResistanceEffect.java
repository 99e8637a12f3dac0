/*
 * An effect with no behaviour here beyond passing its category and colour on to MobEffect.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class WindChargeResistanceEffect extends MobEffect {
    public WindChargeResistanceEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
