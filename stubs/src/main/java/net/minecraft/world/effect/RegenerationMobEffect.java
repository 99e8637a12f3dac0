// Stand-in for Minecraft 1.21.1's RegenerationMobEffect
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

class RegenerationMobEffect extends MobEffect {
    RegenerationMobEffect(MobEffectCategory c, int color) { super(c, color); }
    @Override public boolean applyEffectTick(LivingEntity e, int amp) { if (e.getHealth() < e.getMaxHealth()) e.heal(1.0F); return true; }
    @Override public boolean shouldApplyEffectTickThisTick(int duration, int amp) { int i = 50 >> amp; return i <= 0 || duration % i == 0; }
}
