/*
 * Holds no logic of its own; category and colour are forwarded to MobEffect by the constructor.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class ShulkerThornsEffect extends MobEffect {
    public ShulkerThornsEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
