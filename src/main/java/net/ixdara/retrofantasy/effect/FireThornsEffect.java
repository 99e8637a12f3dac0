/*
 * A MobEffect subtype with no logic of its own; only category and colour are passed up.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class FireThornsEffect extends MobEffect {
    public FireThornsEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
