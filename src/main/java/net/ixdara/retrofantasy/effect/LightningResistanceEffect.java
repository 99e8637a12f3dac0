/*
 * Holds no logic; the constructor forwards category and colour to MobEffect, and that is all.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class LightningResistanceEffect extends MobEffect {
    public LightningResistanceEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
