/*
 * Gives the holder sculk-like hearing. A per-entity EchoTracker registers a vibration listener in
 * the server level, and each effect tick moves that listener with the entity and advances the
 * vibration system. When a vibration is delivered, two kinds of targets glow for REVEAL_TICKS: the
 * living entity that caused it, if within the listening radius, and every living entity near the
 * vibration's position. The tracker is unregistered and forgotten when the effect is gone or about
 * to end, or when the holder is removed.
 */
package net.ixdara.retrofantasy.effect;

import java.util.List;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.GameEventTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.DynamicGameEventListener;
import net.minecraft.world.level.gameevent.EntityPositionSource;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.gameevent.PositionSource;
import net.minecraft.world.level.gameevent.vibrations.VibrationSystem;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public class EchoVisionEffect extends MobEffect {
    /**
     * 40 ticks is two seconds at the normal 20 ticks per second.
     */
    private static final int REVEAL_TICKS = 40;

    private static final WeakHashMap<LivingEntity, EchoTracker> TRACKERS = new WeakHashMap<>();

    public EchoVisionEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public boolean applyEffectTick(LivingEntity living, int amplifier) {
        if (living.level().isClientSide) return true;

        if (living.level() instanceof ServerLevel server) {
            // Manage per-entity tracker lifecycle
            EchoTracker tracker = TRACKERS.get(living);
            // This branch runs on the first tick for a holder, or the first tick after a cleanup.
            // The constructor registers the listener at once.
            if (tracker == null) {
                tracker = new EchoTracker(living, server);
                TRACKERS.put(living, tracker);
            }

            // The amplifier is re-read each tick, so both radii follow a changed effect level.
            tracker.setAmplifier(amplifier);
            tracker.tick(server);

            // If effect removed between ticks, or ending with this tick, ensure cleanup
            if (!living.hasEffect(ModEffects.ECHO_VISION_EFFECT) || living.getEffect(ModEffects.ECHO_VISION_EFFECT).endsWithin(1)) {
                // Once a tracker is removed it never registers again. A later effect instance
                // therefore builds a fresh tracker, because the map entry is gone.
                tracker.remove(server);
                TRACKERS.remove(living);
            }
        }
        return true;
    }

    @Override
    public void onMobRemoved(LivingEntity living, int amplifier, Entity.RemovalReason reason) {
        // Client-side holders never get a tracker, so the map lookup yields null there and nothing
        // runs.
        EchoTracker tracker = TRACKERS.remove(living);
        if (tracker != null && living.level() instanceof ServerLevel server) tracker.remove(server);
    }

    // ---- Inner tracking listener ----
    private static final class EchoTracker implements VibrationSystem, VibrationSystem.User {
        /**
         * The tracker serves as both the VibrationSystem and its User. vibData holds the vibration
         * in flight, vibListener wraps this user, and dynListener is what is registered in, and
         * moved between, the level's listener sections.
         */
        private final LivingEntity self;
        private final VibrationSystem.Data vibData = new VibrationSystem.Data();
        private final VibrationSystem.Listener vibListener;
        private final DynamicGameEventListener<VibrationSystem.Listener> dynListener;
        private int amplifier = 0;
        /**
         * These two flags make add and remove idempotent. After removed is set, the listener is
         * never added again.
         */
        private boolean registered = false;
        private boolean removed = false;
        /**
         * -1 stands for "no reveal yet", since game time never has that value.
         */
        private long lastRevealGameTime = -1L;

        EchoTracker(LivingEntity self, ServerLevel level) {
            this.self = self;
            this.vibListener = new VibrationSystem.Listener(this);
            this.dynListener = new DynamicGameEventListener<>(this.vibListener);
            add(level);
        }

        /**
         * Negative amplifiers are clamped to 0, so the radii never fall below their level-1
         * values.
         */
        void setAmplifier(int amp) { this.amplifier = Math.max(0, amp); }

        private void add(ServerLevel level) {
            if (registered) return;
            dynListener.add(level);
            registered = true;
        }

        void remove(ServerLevel level) {
            if (removed) return;
            removed = true;
            if (registered) {
                dynListener.remove(level);
                registered = false;
            }
        }

        void tick(ServerLevel level) {
            if (removed || !self.isAlive() || self.isRemoved()) {
                // Nothing to tick once removed or dead
                return;
            }
            dynListener.move(level); // follow the entity to its current section
            // Advances the vibration stored in vibData and, once it arrives, delivers it through
            // onReceiveVibration.
            VibrationSystem.Ticker.tick(level, vibData, this);
        }

        // ---- VibrationSystem.User implementation ----
        @Override
        public VibrationSystem.Data getVibrationData() { return vibData; }

        @Override
        public VibrationSystem.User getVibrationUser() { return this; }

        @Override
        public PositionSource getPositionSource() {
            // Built fresh on each call at the holder's eye height, so the listening point follows
            // the entity.
            return new EntityPositionSource(self, self.getEyeHeight());
        }

        @Override
        public int getListenerRadius() {
            // Use a linear growth per amplifier: base + growth * level
            int lvl = amplifier + 1; // effect level (1-based)
            return 24 + (12 * lvl); // level 1: 36, level 2: 48, ...
        }

        @Override
        public TagKey<GameEvent> getListenableEvents() {
            return GameEventTags.VIBRATIONS;
        }

        @Override
        public boolean canTriggerAvoidVibration() {
            return false;
        }

        @Override
        public boolean requiresAdjacentChunksToBeTicking() {
            return true;
        }

        @Override
        public boolean canReceiveVibration(ServerLevel level, BlockPos pos, Holder<GameEvent> event, GameEvent.Context ctx) {
            // A dead or removed holder accepts no vibrations.
            if (self.isAlive() && !self.isRemoved()) {
                // Ignore our own vibrations
                Entity src = ctx.sourceEntity();
                if (src != null && src.is(self)) return false;
                return true;
            }
            return false;
        }

        @Override
        public void onReceiveVibration(ServerLevel level, BlockPos pos, Holder<GameEvent> event, @Nullable Entity source, @Nullable Entity projectileOwner, float distance) {
            // Prevent double-processing if something weird triggers twice in the same gametick
            long now = level.getGameTime();
            if (now == lastRevealGameTime) return;
            lastRevealGameTime = now;

            // Make the living source of the vibration glow
            Entity emitter = source != null ? source : projectileOwner;
            // The projectile owner stands in when there is no direct source. Squared distances are
            // compared, so at amplifier 0 (radius 36) the emitter must be within 1296 squared
            // blocks.
            if (emitter instanceof LivingEntity target && !target.is(self) && self.distanceToSqr(target) <= (double) getListenerRadius() * getListenerRadius()) {
                target.addEffect(new MobEffectInstance(MobEffects.GLOWING, REVEAL_TICKS, 0, false, false));
            }

            // Additionally, reveal all living entities around the vibration position within a small neighborhood
            int revealRadius = 6 + 2 * (amplifier + 1); // tuneable; bigger at higher levels
            // At amplifier 0, revealRadius is 8 and the box spans x-8 to x+9. The +1 on the upper
            // bounds covers the far side of the vibration's block, giving a 17-block cube.
            AABB box = new AABB(pos.getX() - revealRadius, pos.getY() - revealRadius, pos.getZ() - revealRadius,
                    pos.getX() + revealRadius + 1, pos.getY() + revealRadius + 1, pos.getZ() + revealRadius + 1);
            Level lvl = self.level();
            // The holder is excluded both by the self argument and by the predicate. An emitter
            // inside the box gets glowing a second time.
            List<Entity> nearby = lvl.getEntities(self, box, ent -> ent instanceof LivingEntity && ent != self);
            if (!nearby.isEmpty()) {
                for (Entity e : nearby) {
                    ((LivingEntity)e).addEffect(new MobEffectInstance(MobEffects.GLOWING, REVEAL_TICKS, 0, false, false));
                }
            }
        }
    }
}
