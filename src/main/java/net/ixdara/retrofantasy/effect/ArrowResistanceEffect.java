/*
 * Adds nothing to MobEffect; only its category and colour are set, through the constructor.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class ArrowResistanceEffect extends MobEffect {
    public ArrowResistanceEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
