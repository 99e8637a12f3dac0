/*
 * Adds nothing to MobEffect; the constructor only forwards the category and colour it receives.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class SonicBoomThornsEffect extends MobEffect {
    public SonicBoomThornsEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
