/*
 * An empty MobEffect subtype whose constructor only forwards the category and colour it is given.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class EnderThornsEffect extends MobEffect {
    public EnderThornsEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
