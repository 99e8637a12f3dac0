/*
 * Adds no behaviour to MobEffect; it only forwards the category and colour given to its
 * constructor.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class ProjectileDodgeEffect extends MobEffect {
    public ProjectileDodgeEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
