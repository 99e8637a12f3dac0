// Stand-in for NeoForge's MobEffectEvent
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class MobEffectEvent extends LivingEvent {
    protected final MobEffectInstance effectInstance;

    protected MobEffectEvent(LivingEntity living, MobEffectInstance effectInstance) {
        super(living);
        this.effectInstance = effectInstance;
    }

    public MobEffectInstance getEffectInstance() { return effectInstance; }

    public static class Remove extends MobEffectEvent implements ICancellableEvent {
        public Remove(LivingEntity living, MobEffectInstance effectInstance) { super(living, effectInstance); }

        public Holder<MobEffect> getEffect() { return effectInstance.getEffect(); }
    }

    public static class Applicable extends MobEffectEvent {
        private Result result = Result.DEFAULT;

        /**
         * The source is dropped here.
         */
        public Applicable(LivingEntity living, MobEffectInstance effectInstance, Entity source) { super(living, effectInstance); }

        public void setResult(Result result) { this.result = result; }
        public boolean getApplicationResult() { return result == Result.APPLY || result == Result.DEFAULT && this.<LivingEntity>getEntity().canBeAffected(effectInstance); }

        public enum Result { APPLY, DEFAULT, DO_NOT_APPLY }
    }

    public static class Added extends MobEffectEvent {
        /**
         * The old instance and the source are dropped; NeoForge's Added exposes both.
         */
        public Added(LivingEntity living, MobEffectInstance oldEffectInstance, MobEffectInstance newEffectInstance, Entity source) { super(living, newEffectInstance); }
    }

    public static class Expired extends MobEffectEvent {
        public Expired(LivingEntity living, MobEffectInstance effectInstance) { super(living, effectInstance); }
    }
}
