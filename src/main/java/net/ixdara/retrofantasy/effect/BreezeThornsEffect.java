/*
 * A bare MobEffect subtype: the constructor passes category and colour up, and nothing more.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class BreezeThornsEffect extends MobEffect {
    public BreezeThornsEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
