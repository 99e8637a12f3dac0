/*
 * Adds no behaviour to MobEffect; the constructor only forwards the category and colour it
 * receives.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class FreezeThornsEffect extends MobEffect {
    public FreezeThornsEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
