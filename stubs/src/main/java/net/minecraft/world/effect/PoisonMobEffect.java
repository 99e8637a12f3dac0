// Stand-in for Minecraft 1.21.1's PoisonMobEffect
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

class PoisonMobEffect extends MobEffect {
    PoisonMobEffect(MobEffectCategory c, int color) { super(c, color); }
    @Override public boolean applyEffectTick(LivingEntity e, int amp) {
        if (e.getHealth() > 1.0F) e.hurt(e.damageSources().magic(), 1.0F);
        return true;
    }
    @Override public boolean shouldApplyEffectTickThisTick(int duration, int amp) { int i = 25 >> amp; return i <= 0 || duration % i == 0; }
}
