/*
 * Fires a shulker bullet back at a living attacker when a defender with the shulker thorns effect
 * takes incoming damage on the server. register hooks onLivingHurt onto the NeoForge event bus.
 * The handler checks a per-entity cooldown kept in the defender's persistent data and turns the
 * effect amplifier into launch speed. It aims from the defender toward the attacker and picks the
 * bullet's axis via hasLineOfSight and chooseAxis, which defers to dominantAxis when the path is
 * clear.
 */
package net.ixdara.retrofantasy.events;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.ixdara.retrofantasy.effect.ModEffects;

public class ShulkerThornsHandler {

    // Config-ish
    private static final double MAX_RANGE = 24.0D;           // distance clamp upper bound
    /**
     * Minimum game ticks between triggers; a hit at tick 100 fires, hits at ticks 101 to 107 are
     * ignored, and tick 108 can fire again.
     */
    private static final int COOLDOWN_TKS = 8;               // internal anti-spam
    private static final double SPAWN_OFFSET = 0.6D;         // spawn a little ahead of defender
    private static final double START_SPEED_BASE = 0.45D;    // base initial speed
    private static final double SPEED_PER_LEVEL = 0.15D;     // + per level
    private static final double MAX_START_SPEED = 1.10D;     // safety cap

    // Anti-spam key (persistent data on entity)
    private static final String TAG_LAST_TRIGGER = "rf_shulker_thorns_last";

    public static void register() {
        NeoForge.EVENT_BUS.addListener(ShulkerThornsHandler::onLivingHurt);
    }

    private static void onLivingHurt(LivingIncomingDamageEvent event) {
        Level lvl = event.getEntity().level();
        // Returning on the client here is what makes the ServerLevel cast below valid.
        if (lvl.isClientSide) return;

        LivingEntity defender = event.getEntity();
        Entity src = event.getSource().getEntity();
        if (!(src instanceof LivingEntity attacker)) return;

        if (!defender.hasEffect(ModEffects.SHULKER_THORNS_EFFECT)) return;

        ServerLevel level = (ServerLevel) lvl;

        // Cooldown
        long now = level.getGameTime();
        // A missing tag reads as 0, so the first trigger needs game time of at least 8.
        long last = defender.getPersistentData().getLong(TAG_LAST_TRIGGER);
        if (now - last < COOLDOWN_TKS) return;
        // The stamp is written before the bullet is built, so only hits that pass every check
        // above refresh the cooldown.
        defender.getPersistentData().putLong(TAG_LAST_TRIGGER, now);

        // Effect amp -> thorns level (1..n)
        MobEffectInstance inst = defender.getEffect(ModEffects.SHULKER_THORNS_EFFECT);
        int amp = (inst != null) ? inst.getAmplifier() : 0;
        // Amplifier 0 maps to thorns level 1.
        int thornLvl = amp + 1;

        // Geometry
        Vec3 eyeFrom = new Vec3(defender.getX(), defender.getEyeY() - 0.10D, defender.getZ());
        Vec3 eyeTo   = new Vec3(attacker.getX(),  attacker.getEyeY() - 0.10D, attacker.getZ());
        Vec3 dir     = eyeTo.subtract(eyeFrom);
        Mth.clamp(dir.length(), 0.5D, MAX_RANGE);
        // Normalising to a unit vector makes SPAWN_OFFSET a distance in blocks and startSpeed a
        // length of movement per tick.
        dir = dir.normalize();
        Vec3 spawnPos = eyeFrom.add(dir.scale(SPAWN_OFFSET));

        // LoS (for axis heuristic)
        boolean hasLOS = hasLineOfSight(level, eyeFrom, eyeTo, defender);

        // Choose axis: dominant if LoS, else geometry-of-travel bias
        Direction.Axis axis = chooseAxis(dir, eyeFrom, eyeTo, hasLOS);

        // Create and place the bullet
        ShulkerBullet bullet = new ShulkerBullet(level, defender, attacker, axis);
        bullet.moveTo(spawnPos.x, spawnPos.y, spawnPos.z, defender.getYRot(), defender.getXRot());

        // Initial speed scales with thorns level
        double startSpeed = Mth.clamp(START_SPEED_BASE + SPEED_PER_LEVEL * (thornLvl - 1), 0.0D, MAX_START_SPEED);
        Vec3 initialVel = dir.scale(startSpeed);
        bullet.setDeltaMovement(initialVel);

        // Spawn + sfx
        level.addFreshEntity(bullet);
        // A null player sends the sound to every nearby listener, the defender included.
        level.playSound(null, defender.blockPosition(), SoundEvents.SHULKER_SHOOT, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /**
     * Casts a ray against block collision shapes and ignores fluids; a MISS result means no block
     * lies between the two points.
     */
    private static boolean hasLineOfSight(ServerLevel level, Vec3 from, Vec3 to, Entity viewer) {
        BlockHitResult hit = level.clip(new ClipContext(
                from, to,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                viewer
        ));
        return hit.getType() == HitResult.Type.MISS;
    }

    /**
     * Without line of sight, Y is chosen only when the vertical gap beats the larger horizontal
     * one by 15%. For example, dx=2, dy=2.2 and dz=1 gives 2.2, which is not above 2.3, so the
     * result is X.
     */
    private static Direction.Axis chooseAxis(Vec3 dirNorm, Vec3 from, Vec3 to, boolean hasLOS) {
        double dx = to.x - from.x;
        double dy = to.y - from.y;
        double dz = to.z - from.z;

        if (hasLOS) {
            return dominantAxis(dirNorm);
        }

        double adx = Math.abs(dx);
        double ady = Math.abs(dy);
        double adz = Math.abs(dz);

        if (ady > Math.max(adx, adz) * 1.15D) return Direction.Axis.Y;
        return (adx >= adz) ? Direction.Axis.X : Direction.Axis.Z;
    }

    /**
     * Ties go to X and then Z, so Y wins only when strictly largest; for example, (0.6, 0.6, 0.5)
     * gives X.
     */
    private static Direction.Axis dominantAxis(Vec3 v) {
        double ax = Math.abs(v.x);
        double ay = Math.abs(v.y);
        double az = Math.abs(v.z);
        if (ax >= ay && ax >= az) return Direction.Axis.X;
        if (az >= ax && az >= ay) return Direction.Axis.Z;
        return Direction.Axis.Y;
    }
}
