/*
 * An empty MobEffect subtype; its constructor passes category and colour up, with no further
 * logic.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class PoisonThornsEffect extends MobEffect {
    public PoisonThornsEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
