/*
 * An empty MobEffect subtype whose only code passes category and colour up to the superclass.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class LightningThornsEffect extends MobEffect {
    public LightningThornsEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
