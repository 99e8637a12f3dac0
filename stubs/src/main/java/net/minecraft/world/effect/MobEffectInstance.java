// Stand-in for Minecraft 1.21.1's MobEffectInstance
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration, amplifier;
    private boolean ambient, visible, showIcon;

    public MobEffectInstance(Holder<MobEffect> effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) { this(effect, duration, amplifier, ambient, visible, visible); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect; this.duration = duration; this.amplifier = Math.max(0, Math.min(amplifier, 255));
        this.ambient = ambient; this.visible = visible; this.showIcon = showIcon;
    }
    public MobEffectInstance(MobEffectInstance o) { this(o.effect, o.duration, o.amplifier, o.ambient, o.visible, o.showIcon); }

    public Holder<MobEffect> getEffect() { return effect; }
    public boolean is(Holder<MobEffect> e) { return effect.value() == e.value(); }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isAmbient() { return ambient; }
    public boolean isVisible() { return visible; }
    public boolean isInfiniteDuration() { return duration == -1; }
    public boolean endsWithin(int ticks) { return !isInfiniteDuration() && duration <= ticks; }
    boolean hasRemainingDuration() { return isInfiniteDuration() || duration > 0; }

    /**
     * The game's instance keeps a weaker, longer effect hidden and restores it when the stronger
     * one ends; here the weaker one's remaining time is simply lost to a higher amplifier.
     */
    public boolean update(MobEffectInstance o) {
        boolean changed = false;
        if (o.amplifier > amplifier) { amplifier = o.amplifier; duration = o.duration; changed = true; }
        else if (!isInfiniteDuration() && (duration < o.duration || o.isInfiniteDuration()) && o.amplifier == amplifier) { duration = o.duration; changed = true; }
        if (!o.ambient && ambient || changed) { ambient = o.ambient; changed = true; }
        if (o.visible != visible) { visible = o.visible; changed = true; }
        if (o.showIcon != showIcon) { showIcon = o.showIcon; changed = true; }
        return changed;
    }

    public boolean tick(LivingEntity entity) {
        if (hasRemainingDuration()) {
            if (effect.value().shouldApplyEffectTickThisTick(duration, amplifier) && !effect.value().applyEffectTick(entity, amplifier)) entity.removeEffect(effect);
            if (!isInfiniteDuration()) duration--;
        }
        return hasRemainingDuration();
    }

    @Override public String toString() { return effect.value().getDescriptionId() + " x " + (amplifier + 1) + ", Duration: " + (isInfiniteDuration() ? "infinite" : duration); }
}
