// Stand-in for Minecraft 1.21.1's WitherMobEffect
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

class WitherMobEffect extends MobEffect {
    WitherMobEffect(MobEffectCategory c, int color) { super(c, color); }
    @Override public boolean applyEffectTick(LivingEntity e, int amp) { e.hurt(e.damageSources().wither(), 1.0F); return true; }
    @Override public boolean shouldApplyEffectTickThisTick(int duration, int amp) { int i = 40 >> amp; return i <= 0 || duration % i == 0; }
}
