/*
 * Adds nothing to MobEffect; its one constructor forwards the category and colour it is given.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class MagicResistanceEffect extends MobEffect {
    public MagicResistanceEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
