/*
 * A MobEffect subtype with only a constructor, which forwards the category and colour it receives.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class PiglinPacifierEffect extends MobEffect {
    public PiglinPacifierEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
