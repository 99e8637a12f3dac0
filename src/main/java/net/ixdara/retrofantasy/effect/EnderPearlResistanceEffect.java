/*
 * Adds no behaviour to MobEffect; category and colour come from the constructor and nothing more.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class EnderPearlResistanceEffect extends MobEffect {
    public EnderPearlResistanceEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
