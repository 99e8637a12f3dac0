package net.ixdara.retrofantasy.events;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.breeze.Breeze;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.windcharge.AbstractWindCharge;
import net.minecraft.world.entity.projectile.windcharge.BreezeWindCharge;
import net.minecraft.world.entity.projectile.windcharge.WindCharge;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.ixdara.retrofantasy.effect.ModEffects;

/**
 * Wind Charge Resistance
 * - Full negation for any "wind-like" burst during the suppression window.
 *  - Impact points are cached in memory.
 *  - Shooter and hit entity are tagged on ImpactEvent.
 *  - Explosion damage, knockback and fall damage are negated during the window.
 */
public final class WindChargeResistanceHandler {
    // Detection radii (blocks from impact point)
    private static final double WIND_RADIUS     = 1.2;   // player wind charges
    /**
     * Padded radii work out to 3.0 + 0.6 = 3.6 blocks for breeze charges and 1.2 + 0.6 = 1.8 for
     * the rest.
     */
    private static final double BREEZE_RADIUS   = 3.0;   // breeze wind charges (bigger "pop")
    private static final double EXTRA_RADIUS_PAD = 0.6;  // forgiveness for AABB/delays

    // Action window after impact where "wind-like" explosions and knockback are nullified.
    private static final long SUPPRESS_WINDOW_T = 12L; // ~0.6s

    // Maximum number of impact points kept in memory.
    private static final int CACHE_MAX_ENTRIES = 64;

    // Persistent data key (per entity)
    private static final String KEY_LAST_WIND_GUST_TICK = "rf_last_wind_gust_tick";

    private WindChargeResistanceHandler() {}

    public static void register() {
        // Listen broadly; each handler filters to what it needs.
        NeoForge.EVENT_BUS.addListener(WindChargeResistanceHandler::onIncomingDamage);
        NeoForge.EVENT_BUS.addListener(WindChargeResistanceHandler::onKnockbackDuringWindow);
        NeoForge.EVENT_BUS.addListener(WindChargeResistanceHandler::onWindChargeImpact);
        NeoForge.EVENT_BUS.addListener(WindChargeResistanceHandler::onWindExplosionDetonate); // fallback direct negation
        NeoForge.EVENT_BUS.addListener(WindChargeResistanceHandler::onNoFallDamageDuringWindow);

        // Optional housekeeping pass
        NeoForge.EVENT_BUS.addListener(WindChargeResistanceHandler::onPlayerPre);

    }


    /* ============================================================
     * Damage suppression — catch all sources during the window
     * ============================================================ */
    private static void onIncomingDamage(LivingIncomingDamageEvent event) {
        LivingEntity victim = event.getEntity();
        if (!hasResist(victim)) return;
        if (!(victim.level() instanceof ServerLevel server)) return;

        DamageSource src = event.getSource();

        boolean isWindChargeType   = src.is(DamageTypes.WIND_CHARGE);
        boolean fromWindChargeEntity = src.getDirectEntity() instanceof AbstractWindCharge;
        boolean fromBreeze         = src.getEntity() instanceof Breeze;
        // Explosion damage is only negated inside the window; the three wind-specific tests apply
        // at any time.
        boolean explosionDuringWindow = src.is(DamageTypeTags.IS_EXPLOSION) && inWindow(victim, server.getGameTime());

        if (isWindChargeType || fromWindChargeEntity || fromBreeze || explosionDuringWindow) {
            // Negate and cancel (Pre-only). Hard-stop i-frames & hurt flashes.
            event.setAmount(0f);
            // Cancels through reflection when the event class exposes a public setCanceled; any
            // failure is ignored, and the amount is already zero by then.
            tryCancel(event);
            victim.invulnerableTime = 0;
            victim.hurtTime = 0;

            // Hard-reset fall state.
            victim.fallDistance = 0.0f;

            // Mark the window in case owner-attribution is lost.
            markWindow(victim);
        }
    }


    /* ============================================================
     * Impact caching + shooter tagging (projectile side)
     * ============================================================ */
    private static void onWindChargeImpact(ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof AbstractWindCharge proj)) return;
        if (!(proj.level() instanceof ServerLevel server)) return;

        HitResult hit = event.getRayTraceResult();
        Vec3 c = hit.getLocation();

        // Select base radius by projectile flavor
        double baseR = (proj instanceof BreezeWindCharge)
                ? BREEZE_RADIUS
                : (proj instanceof WindCharge) ? WIND_RADIUS : WIND_RADIUS;

        double r = baseR + EXTRA_RADIUS_PAD;

        // Record the impact point in the cache.
        ImpactCache.add(server.getGameTime(), c.x(), c.y(), c.z(), r);

        // If the shooter was resistant at impact time, tag them now.
        Entity owner = proj.getOwner();
        // The owner is tagged no matter how far they are from the impact point.
        if (owner instanceof LivingEntity livingOwner && hasResist(livingOwner)) {
            markWindow(livingOwner);
        }

        // If it hit an entity, tag that entity if resistant.
        if (hit instanceof EntityHitResult ehr) {
            Entity e = ehr.getEntity();
            if (e instanceof LivingEntity le && hasResist(le)) {
                markWindow(le);
            }
        }
    }

    private static void onWindExplosionDetonate(ExplosionEvent.Detonate event) {
        Explosion explosion = event.getExplosion();
        // Only explosions whose direct source is a wind charge or a Breeze are filtered; other
        // explosions reach resistant entities normally.
        Entity direct = explosion.getDirectSourceEntity();
        boolean isWindy = direct instanceof AbstractWindCharge
                || direct instanceof Breeze;
        if (!isWindy) return;
        if (!(event.getLevel() instanceof ServerLevel)) return;

        // Remove resistant living entities from the affected list.
        final List<Entity> list = event.getAffectedEntities();
        if (list.isEmpty()) return;

        // Removal goes through the iterator so the list can change while it is walked; removed
        // entities take no damage or knockback from this explosion.
        for (var it = list.listIterator(); it.hasNext();) {
            Entity e = it.next();
            if (e instanceof LivingEntity le && hasResist(le)) {
                it.remove();           // Exclude from explosion damage/knockback
                markWindow(le);        // Start the suppression window
                le.invulnerableTime = 0;
                le.hurtTime = 0;
            }
        }
    }



    /* ============================================================
     * Knockback suppression inside the window (fallback)
     *    (if any knockback still applies elsewhere)
     * ============================================================ */
    private static void onKnockbackDuringWindow(LivingKnockBackEvent event) {
        LivingEntity victim = event.getEntity();
        if (!hasResist(victim)) return;

        if (victim.level() instanceof ServerLevel server) {
            if (inWindow(victim, server.getGameTime())) {
                // Strength is set to zero instead of cancelling the event, so other listeners
                // still see the knockback.
                event.setStrength(0f);
            }
        }
    }


    /* ============================================================
     * Player event
     *    age cache as necessary
     * ============================================================ */
    private static void onPlayerPre(PlayerTickEvent.Pre event) {
        Player p = event.getEntity();
        if (!(p.level() instanceof ServerLevel server)) return;
        // Pruning runs once per online player per tick; with no players online it stops, and only
        // the 64-entry cap in add limits the cache.
        ImpactCache.prune(server.getGameTime());
    }


    /* ============================================================
     * Fall damage suppression inside the window
     * ============================================================ */

    private static void onNoFallDamageDuringWindow(LivingFallEvent event) {
        LivingEntity e = event.getEntity();
        if (!hasResist(e)) return;
        if (!(e.level() instanceof ServerLevel server)) return;

        if (inWindow(e, server.getGameTime())) {
            // Zero fall distance before damage is finalized.
            event.setDistance(0f);
            // Both distance and multiplier are zeroed, so whichever one the damage is computed
            // from yields none.
            event.setDamageMultiplier(0f);
            // And keep the entity's fall-distance state pristine.
            e.fallDistance = 0f;
        }
    }

    /* ============================================================
     * Helpers
     * ============================================================ */

    private static boolean hasResist(LivingEntity e) {
        return e.hasEffect(ModEffects.WIND_CHARGE_RESISTANCE_EFFECT);
    }

    /**
     * Stamps the current game time; marking again while inside the window restarts the window from
     * now. Does nothing off the server.
     */
    private static void markWindow(LivingEntity e) {
        if (e.level() instanceof ServerLevel server) {
            e.getPersistentData().putLong(KEY_LAST_WIND_GUST_TICK, server.getGameTime());
        }
    }

    private static boolean inWindow(LivingEntity e, long now) {
        long last = e.getPersistentData().getLong(KEY_LAST_WIND_GUST_TICK);
        // A missing key reads as 0 and counts as never marked. The window is inclusive: marked at
        // tick 1000, it holds through tick 1012 and ends at 1013.
        return last != 0 && (now - last) <= SUPPRESS_WINDOW_T;
    }

    /**
     * Accepts any object and looks up only public methods; every Throwable, including a missing
     * method, is swallowed.
     */
    private static void tryCancel(Object evt) {
        try {
            Method m = evt.getClass().getMethod("setCanceled", boolean.class);
            m.invoke(evt, true);
        } catch (Throwable ignored) {}
    }

    /* ============================================================
     * Impact cache (in-memory)
     * ============================================================ */

    private static final class ImpactCache {
        /**
         * Entries are kept in arrival order, oldest at the head.
         */
        private static final Deque<Impact> RECENT = new ArrayDeque<>(CACHE_MAX_ENTRIES);

        static void add(long tick, double x, double y, double z, double r) {
            // When a 65th entry is added, the oldest is dropped, so the size never goes above
            // CACHE_MAX_ENTRIES.
            RECENT.addLast(new Impact(tick, x, y, z, r));
            while (RECENT.size() > CACHE_MAX_ENTRIES) RECENT.removeFirst();
        }

        static void prune(long now) {
            var it = RECENT.iterator();
            while (it.hasNext()) {
                // Uses the same 12-tick limit as inWindow; an entry from tick 1000 is removed at
                // tick 1013.
                if (now - it.next().tick > SUPPRESS_WINDOW_T) it.remove();
            }
        }
    }

    private record Impact(long tick, double x, double y, double z, double r) {}
}
