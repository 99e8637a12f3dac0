/*
 * A bare MobEffect subtype whose constructor passes category and colour up and does nothing else
 * at all.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class ShulkerBulletResistanceEffect extends MobEffect {
    public ShulkerBulletResistanceEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
