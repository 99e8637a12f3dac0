/*
 * Calls lightning down on an entity that carries this effect, keeping a per-entity schedule in the
 * entity's persistent data under one compound tag. On each server tick, applyEffectTick reads the
 * live effect instance. It rebuilds the schedule when the schedule is new or has changed, and
 * otherwise moves it forward. A remaining duration at or past the infinite threshold selects a
 * repeating mode that strikes amplifier+1 times per minute. Any shorter duration selects a finite
 * mode that spreads amplifier+1 strikes over the effect's life, the first at once and the last as
 * it runs out.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ZappingEffect extends MobEffect {
    private static final String KEY_ROOT = "retrofantasy_zap";
    private static final String KEY_MODE = "mode";
    private static final String KEY_START_TICK = "start";
    private static final String KEY_INIT_REMAIN = "initRemain";
    private static final String KEY_FIRED_COUNT = "firedFinite";
    private static final String KEY_LAST_REMAIN = "lastRemain";
    private static final String KEY_LAST_FIRE_TICK = "lastFire";
    private static final String KEY_RATE_PER_MIN = "ratePerMin";
    private static final String KEY_AMP = "amp";

    /**
     * Remaining durations at or above this count are handled as unending, alongside the instance's
     * own infinite flag.
     */
    private static final int INFINITE_THRESHOLD_TICKS = 9_999_999;
    private static final int TPS = 20;
    private static final int TICKS_PER_MIN = TPS * 60;

    /** Registry holder of this effect, wrapped lazily; used to look the effect up on the entity. */
    private Holder<MobEffect> holder;

    public ZappingEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    private Holder<MobEffect> getHolder() {
        if (holder == null) {
            holder = BuiltInRegistries.MOB_EFFECT.wrapAsHolder(this);
        }
        return holder;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        Level lvl = entity.level();
        // Schedule state and bolts exist only on the server; the client side does nothing and
        // keeps the effect.
        if (lvl.isClientSide) return true;
        ServerLevel server = (ServerLevel) lvl;

        CompoundTag root = entity.getPersistentData();
        CompoundTag zap = root.getCompound(KEY_ROOT);

        MobEffectInstance inst = entity.getEffect(getHolder());
        // With no live instance the stored schedule is dropped, so a later application starts
        // fresh.
        if (inst == null) {
            if (!zap.isEmpty()) root.remove(KEY_ROOT);
            return true;
        }
        int remain = inst.getDuration();
        // The strike count grows with level: amplifier 0 gives 1 strike, amplifier 2 gives 3.
        int strikes = Math.max(1, amplifier + 1);
        boolean isInfinite = remain >= INFINITE_THRESHOLD_TICKS;
        // Any Throwable from the infinite-duration check is ignored, leaving the threshold test's
        // answer in place.
        try {
            if (inst.isInfiniteDuration()) isInfinite = true;
        } catch (Throwable ignored) { }

        // The schedule is rebuilt when none exists, when the amplifier or mode differs from the
        // stored one, or when the remaining time rose since the last tick, as on reapplication;
        // lastRemain 400 and remain 600 restarts it.
        boolean shouldInit = zap.isEmpty()
                || zap.getInt(KEY_AMP) != amplifier
                || zap.getInt(KEY_MODE) != (isInfinite ? 1 : 0)
                || remain > zap.getInt(KEY_LAST_REMAIN);

        if (shouldInit) {
            CompoundTag fresh = new CompoundTag();
            fresh.putInt(KEY_AMP, amplifier);
            fresh.putInt(KEY_LAST_REMAIN, remain);
            fresh.putInt(KEY_MODE, isInfinite ? 1 : 0);
            long now = server.getGameTime();

            if (isInfinite) {
                // Repeating mode strikes ratePerMin times per minute, with the first bolt on the
                // same tick as setup.
                int ratePerMin = Math.max(1, strikes);
                fresh.putInt(KEY_RATE_PER_MIN, ratePerMin);
                // first strike immediately
                strikeNow(server, entity);
                fresh.putLong(KEY_LAST_FIRE_TICK, now);
                root.put(KEY_ROOT, fresh);
                return true;
            } else {
                fresh.putLong(KEY_START_TICK, now);
                fresh.putInt(KEY_INIT_REMAIN, Math.max(0, remain));
                fresh.putInt(KEY_FIRED_COUNT, 0);
                root.put(KEY_ROOT, fresh);
                // first finite strike right away
                strikeNow(server, entity);
                // The count now includes the opening strike, which the middle-strike thresholds
                // below rely on.
                fresh.putInt(KEY_FIRED_COUNT, 1);
                root.put(KEY_ROOT, fresh);
                return true;
            }
        }

        // Running state: update remain and schedule strikes
        zap.putInt(KEY_LAST_REMAIN, remain);
        root.put(KEY_ROOT, zap);

        long now = server.getGameTime();
        if (zap.getInt(KEY_MODE) == 1) {
            int ratePerMin = Math.max(1, zap.getInt(KEY_RATE_PER_MIN));
            // Example: amplifier 2 gives 3 strikes per minute, so a period of 1200 / 3 = 400
            // ticks.
            int period = Math.max(1, TICKS_PER_MIN / ratePerMin);
            long last = zap.getLong(KEY_LAST_FIRE_TICK);
            long elapsed = now - last;
            if (elapsed >= period) {
                // Only one bolt falls even if several periods passed, but the last-fire tick
                // advances by whole periods to stay on its grid; elapsed 900 with period 400 moves
                // it forward 800.
                long slices = Math.max(1L, elapsed / period);
                strikeNow(server, entity);
                zap.putLong(KEY_LAST_FIRE_TICK, last + slices * period);
                root.put(KEY_ROOT, zap);
            }
            return true;
        } else {
            int finiteStrikes = Math.max(1, strikes);
            int fired = zap.getInt(KEY_FIRED_COUNT);
            int initRemain = zap.getInt(KEY_INIT_REMAIN);
            // A single-strike schedule ends here, because fired already starts at 1 after setup.
            if (fired >= finiteStrikes || initRemain <= 0) return true;

            // Elapsed time comes from how far the duration has dropped since setup, not from the
            // game clock.
            int elapsed = Math.max(0, initRemain - Math.max(0, remain));
            if (finiteStrikes > 1) {
                while (fired < finiteStrikes - 1) {
                    int idx = fired; // 0-based index of next middle strike
                    // With 3 strikes over 600 ticks the middle one lands at round(1 * 600 / 2) =
                    // 300, giving strikes at 0, 300 and the end.
                    int threshold = (int) Math.round((double) idx * initRemain / (finiteStrikes - 1));
                    if (elapsed < threshold) break;
                    strikeNow(server, entity);
                    fired++;
                    zap.putInt(KEY_FIRED_COUNT, fired);
                    root.put(KEY_ROOT, zap);
                }
                // Final strike when about to end
                if (fired == finiteStrikes - 1 && remain <= 1) {
                    strikeNow(server, entity);
                    fired++;
                    zap.putInt(KEY_FIRED_COUNT, fired);
                    root.put(KEY_ROOT, zap);
                }
            }
            return true;
        }
    }

    /**
     * Spawns a lightning bolt at the entity's exact position, so it falls on the entity itself; if
     * creation returns null nothing happens.
     */
    private void strikeNow(ServerLevel server, LivingEntity entity) {
        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(server);
        if (bolt == null) return;
        bolt.setPos(entity.getX(), entity.getY(), entity.getZ());
        // regular bolt, not visual-only
        server.addFreshEntity(bolt);
    }
}
