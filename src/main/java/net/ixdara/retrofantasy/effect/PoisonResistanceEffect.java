/*
 * Nothing is overridden here; category and colour go straight to MobEffect through the
 * constructor.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class PoisonResistanceEffect extends MobEffect {
    public PoisonResistanceEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
