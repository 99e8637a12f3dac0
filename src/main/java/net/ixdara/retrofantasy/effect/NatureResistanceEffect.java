/*
 * No behaviour of its own: the constructor only hands category and colour to MobEffect.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class NatureResistanceEffect extends MobEffect {
    public NatureResistanceEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
