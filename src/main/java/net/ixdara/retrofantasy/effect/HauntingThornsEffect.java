/*
 * Only a constructor handing category and colour to MobEffect; nothing else is defined here.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class HauntingThornsEffect extends MobEffect {
    public HauntingThornsEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
