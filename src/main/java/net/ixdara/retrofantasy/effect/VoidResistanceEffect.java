/*
 * A status effect with no tick behaviour of its own; it only hands its category and colour to
 * MobEffect.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class VoidResistanceEffect extends MobEffect {
    public VoidResistanceEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
