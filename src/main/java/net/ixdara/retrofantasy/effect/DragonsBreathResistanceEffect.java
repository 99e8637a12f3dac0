/*
 * Holds no logic of its own; it only forwards category and colour to the MobEffect constructor.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class DragonsBreathResistanceEffect extends MobEffect {
    public DragonsBreathResistanceEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
