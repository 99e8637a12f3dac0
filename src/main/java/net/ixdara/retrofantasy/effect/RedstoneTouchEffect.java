/*
 * Only a constructor handing category and colour to the superclass; no effect logic is defined
 * here.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class RedstoneTouchEffect extends MobEffect {
    public RedstoneTouchEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
