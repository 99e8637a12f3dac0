/*
 * Nothing is overridden; the constructor forwards category and colour to MobEffect and does
 * nothing else.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class FlameResistanceEffect extends MobEffect {
    public FlameResistanceEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
