/*
 * Adds nothing to MobEffect: the constructor hands category and colour up, with no other logic.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class ExplosiveThornsEffect extends MobEffect {
    public ExplosiveThornsEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
