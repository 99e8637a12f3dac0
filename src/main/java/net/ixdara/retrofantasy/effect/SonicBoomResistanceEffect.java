/*
 * An empty MobEffect subtype: one constructor passing category and colour up, with no overrides.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class SonicBoomResistanceEffect extends MobEffect {
    public SonicBoomResistanceEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
