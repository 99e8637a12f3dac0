/*
 * Only a constructor passing category and colour to MobEffect; no behaviour is added here.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class ExplosionResistanceEffect extends MobEffect {
    public ExplosionResistanceEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
