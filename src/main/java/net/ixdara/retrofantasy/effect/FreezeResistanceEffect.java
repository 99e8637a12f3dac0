/*
 * An empty MobEffect subtype; its only code passes the given category and colour to the
 * superclass.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class FreezeResistanceEffect extends MobEffect {
    public FreezeResistanceEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
