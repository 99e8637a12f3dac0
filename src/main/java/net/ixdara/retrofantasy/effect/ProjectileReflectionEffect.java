package net.ixdara.retrofantasy.effect;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * While the holder is under this effect, incoming projectiles heading
 * towards them are redirected towards the original shooter,
 * spiced up with Breeze-themed particles & sounds.
 *
 * Tuning:
 *  - BASE_RADIUS / RADIUS_PER_LEVEL: how far to grab projectiles around the holder.
 *  - BASE_SPEED_MULT / SPEED_PER_LEVEL: how fast we launch them back.
 *  - REARM_TICKS: prevents instant re-hit on the same projectile.
 */
public class ProjectileReflectionEffect extends MobEffect {
    private static final double BASE_RADIUS       = 2.75;
    private static final double RADIUS_PER_LEVEL  = 1.25;
    private static final double BASE_SPEED_MULT   = 1.25;
    private static final double SPEED_PER_LEVEL   = 0.15;
    private static final int    REARM_TICKS       = 6;
    private static final double MIN_LAUNCH_SPEED  = 0.35;

    private static final String TAG_LAST_REFLECT  = "rf_last_reflect_tick";

    public ProjectileReflectionEffect(MobEffectCategory category, int color) { super(category, color); }

    @Override public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) { return true; }

    @Override
    public boolean applyEffectTick(LivingEntity host, int amplifier) {
        // Reflection runs only on the server, which also makes the ServerLevel cast below valid.
        if (host.level().isClientSide) return true;
        ServerLevel level = (ServerLevel) host.level();

        // Amplifier 0 gives lvl 1, with radius 2.75 and speed 1.25x. Amplifier 2 gives lvl 3, with
        // radius 5.25 and speed 1.55x.
        int lvl = Math.max(1, amplifier + 1);
        double radius   = BASE_RADIUS + RADIUS_PER_LEVEL * (lvl - 1);
        double speedMul = BASE_SPEED_MULT + SPEED_PER_LEVEL * (lvl - 1);

        // Inflate widens the box on every side, so the scan reaches radius past each face of the
        // host's hitbox.
        AABB scan = host.getBoundingBox().inflate(radius);
        // include ALL projectiles; if they’re moving toward host, we’ll reflect
        List<Projectile> shots = level.getEntitiesOfClass(Projectile.class, scan, shot ->
                shot.isAlive() &&
                        !shot.isRemoved() &&
                        shot.tickCount > 1 // avoid freshly muzzled linger
        );

        if (shots.isEmpty()) return true;

        long now = level.getGameTime();
        Vec3 hostPos = host.getEyePosition();

        for (Projectile p : shots) {
            CompoundTag tag = p.getPersistentData();
            long last = tag.getLong(TAG_LAST_REFLECT);
            // A missing tag reads as 0, meaning never reflected. A shot reflected within the last
            // 6 game ticks is skipped so it isn't flipped again while still in range.
            if (last != 0L && now - last < REARM_TICKS) continue;

            // Only “flip” if it’s meaningfully heading toward the host
            Vec3 toHost = hostPos.subtract(p.position());
            Vec3 vel = p.getDeltaMovement();
            // Near-still shots are ignored, which also keeps later normalisation away from zero
            // vectors.
            if (vel.lengthSqr() < 1.0e-6) continue;
            // A positive dot product means the shot is closing on the host's eyes.
            if (vel.dot(toHost) <= 0) continue; // moving away — ignore

            // Decide reflect direction: towards owner if alive; else bounce back off the host
            Vec3 targetDir;
            Entity ownerEnt = p.getOwner();
            if (ownerEnt == host) continue; // the holder's own shot coming back (a loyalty trident) is theirs to catch
            if (ownerEnt instanceof LivingEntity living && living.isAlive() && living != host) {
                targetDir = living.getEyePosition().subtract(p.position());
            } else {
                // Fallback: simple "bounce" off host — send it back away from the host
                targetDir = toHost.scale(-1.0);
            }
            // Guards the normalise below when the owner's eyes sit on the projectile.
            if (targetDir.lengthSqr() < 1.0e-6) continue;

            // Speed 1.0 at lvl 1 leaves at 1.25. Speed 0.2 would give 0.25, which is raised to the
            // 0.35 floor.
            double outSpeed = Math.max(vel.length() * speedMul, MIN_LAUNCH_SPEED);
            Vec3 newVel = targetDir.normalize().scale(outSpeed);

            // Set new velocity and reassign owner to host (for kill credit, events, etc.)
            p.setDeltaMovement(newVel);
            // Marks the velocity change so it is sent to clients.
            p.hasImpulse = true;
            // Moves the shot 5% of one tick's new travel along its new heading before its next
            // move.
            p.setPos(p.getX() + newVel.x * 0.05, p.getY() + newVel.y * 0.05, p.getZ() + newVel.z * 0.05);
            // Once the host owns the shot, the owner check above skips it for this host on later
            // ticks. Another holder would send it back at this host.
            p.setOwner(host); // remember to credit the reflecting mob/player

            // Some projectiles have extra glue:
            if (p instanceof AbstractArrow arrow) {
                arrow.setCritArrow(false);
                // no damage buff on reflect: keep base damage
                arrow.setBaseDamage(arrow.getBaseDamage());
            }
            if (p instanceof ThrownTrident trident) {
                trident.setNoPhysics(false); // ensure it behaves after redirect
            }

            // Breeze flavor VFX/SFX at impact
            spawnReflectionFX(level, host, p, newVel, lvl);
            // Only shots that were actually reflected get a timestamp.
            tag.putLong(TAG_LAST_REFLECT, now);

            // Optional: gameplay ping for sculk
            host.gameEvent(GameEvent.HIT_GROUND);
        }

        return true;
    }

    /** Breeze-themed particles + SFX along reflection path */
    private static void spawnReflectionFX(ServerLevel level, LivingEntity host, Entity p, Vec3 outVel, int lvl) {
        double x = p.getX(), y = p.getY() + p.getBbHeight() * 0.3, z = p.getZ();
        // lvl 1 gives 8 particles, lvl 3 gives 12.
        int burst = 6 + 2 * lvl;

        // Burst at reflect point
        level.sendParticles(ParticleTypes.SMALL_GUST, x, y, z, burst, 0.05, 0.05, 0.05, 0.02);

        // A little momentum arrow along the new path
        Vec3 step = outVel.normalize().scale(0.2);
        double fx = x, fy = y, fz = z;
        // The trail spaces puffs 0.2 apart, so lvl 1 draws 8 puffs over 1.6 blocks.
        int steps = 6 + 2 * lvl;
        for (int i = 0; i < steps; i++) {
            level.sendParticles(ParticleTypes.GUST_EMITTER_SMALL, fx, fy, fz, 1, 0.01, 0.01, 0.01, 0.0);
            fx += step.x; fy += step.y; fz += step.z;
        }

        // Sounds: Breeze deflect/whirl for flavor
        level.playSound(null, x, y, z, SoundEvents.BREEZE_DEFLECT, SoundSource.PLAYERS, 0.8F, 1.25F);
        level.playSound(null, x, y, z, SoundEvents.BREEZE_WHIRL,   SoundSource.PLAYERS, 0.8F, 1.25F);
    }
}
