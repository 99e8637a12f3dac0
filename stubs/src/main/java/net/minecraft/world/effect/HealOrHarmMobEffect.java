// Stand-in for Minecraft 1.21.1's HealOrHarmMobEffect (an instant effect, as InstantenousMobEffect; no undead inversion)
package net.minecraft.world.effect;

import net.minecraft.world.entity.*;

class HealOrHarmMobEffect extends MobEffect {
    private final boolean isHarm;

    HealOrHarmMobEffect(MobEffectCategory c, int color, boolean isHarm) { super(c, color); this.isHarm = isHarm; }
    @Override public boolean isInstantenous() { return true; }
    @Override public boolean shouldApplyEffectTickThisTick(int duration, int amp) { return duration >= 1; }
    @Override public boolean applyEffectTick(LivingEntity e, int amp) { applyInstantenousEffect(null, null, e, amp, 1.0); return true; }
    @Override
    public void applyInstantenousEffect(Entity source, Entity indirectSource, LivingEntity e, int amp, double health) {
        if (!isHarm) e.heal((int) (health * (4 << amp) + 0.5));
        else e.hurt(source == null ? e.damageSources().magic() : e.damageSources().source(net.minecraft.world.damagesource.DamageTypes.INDIRECT_MAGIC, source, indirectSource), (int) (health * (6 << amp) + 0.5));
    }
}
