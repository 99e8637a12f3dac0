/*
 * Checks each thorns effect from ModEffects by putting it on a mob, hurting that mob with a
 * mob-attack damage source, and then reading the hitting piglin's fire, effects, health, position
 * and motion, along with the sounds, particles and explosions the level records. The helper hit
 * builds a fresh world, places a zombie with the effect and a piglin two blocks east, waits, and
 * lands one hit of 2 damage. It reassigns the shared fields l, d and a, so each call drops the
 * previous world. The last test checks that nothing reacts to sourceless damage or on a mob
 * without the effect.
 */
package net.ixdara.retrofantasy;

import static org.junit.jupiter.api.Assertions.*;

import net.ixdara.retrofantasy.effect.ModEffects;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ThornsTest {
    /**
     * Set by hit, or directly by a test, and read by mob, played and the assertions; mob and
     * played need l to be set first.
     */
    ServerLevel l;
    LivingEntity d;
    Mob a;

    /**
     * Spawns a mob in the current level at (x, y, 0.5) with yaw and pitch 0; z is fixed, so every
     * mob here stands on one east-west line.
     */
    Mob mob(EntityType<? extends Mob> type, double x, double y) {
        Mob m = type.create(l);
        m.moveTo(x, y, 0.5, 0, 0);
        l.addFreshEntity(m);
        return m;
    }

    // A zombie with the thorns at 0.5 is hit by a piglin at 2.5; the cooldowns count from game time 0, so tick first.
    Mob hit(Holder<MobEffect> thorns, int amp) {
        l = TestHost.world();
        d = mob(EntityType.ZOMBIE, 0.5, 64);
        // Duration -1 is infinite, so the effect cannot wear off during the wait; amp is the
        // amplifier, one below the effect level.
        d.addEffect(new MobEffectInstance(thorns, -1, amp));
        a = mob(EntityType.PIGLIN, 2.5, 64);
        TestHost.host().tick(10);
        // The damage source names a as the hitting mob, which is what a thorns effect reacts on.
        d.hurt(l.damageSources().mobAttack(a), 2);
        return a;
    }

    /**
     * Compares by identity against every sound the level has recorded since the world was made.
     */
    boolean played(SoundEvent s) { return l.sounds.stream().anyMatch(p -> p.sound() == s); }

    @Test
    void fireAndHauntingThornsSetTheAttackerOnFire() {
        // Level two fire thorns give 200 fire ticks; the second hit builds a new world, where
        // level one haunting thorns give 100 fire ticks plus 100 ticks of darkness.
        assertEquals(200, hit(ModEffects.FIRE_THORNS_EFFECT, 1).getRemainingFireTicks());
        // Still the first piglin here: fire thorns set it alight but add no effect.
        assertTrue(a.getActiveEffects().isEmpty());
        assertEquals(100, hit(ModEffects.HAUNTING_THORNS_EFFECT, 0).getRemainingFireTicks());
        assertEquals(100, a.getEffect(MobEffects.DARKNESS).getDuration());
    }

    @Test
    void poisonThornsPoisonTheAttackerStrongerFromLevelThree() {
        // Each row is {thorns amplifier, expected poison ticks, expected poison amplifier}: 200
        // ticks per level, and the poison amplifier rises to 1 only at amplifier 2.
        for (int[] r : new int[][]{{0, 200, 0}, {1, 400, 0}, {2, 600, 1}}) {
            MobEffectInstance p = hit(ModEffects.POISON_THORNS_EFFECT, r[0]).getEffect(MobEffects.POISON);
            assertEquals(r[1], p.getDuration());
            assertEquals(r[2], p.getAmplifier());
        }
    }

    @Test
    void freezeThornsFreezeTheAttacker() {
        // The freezing keeps the thorns' own amplifier, 2, and lasts 600 ticks.
        MobEffectInstance f = hit(ModEffects.FREEZE_THORNS_EFFECT, 2).getEffect(ModEffects.FREEZING_EFFECT);
        assertEquals(600, f.getDuration());
        assertEquals(2, f.getAmplifier());
    }

    @Test
    void enderThornsTeleportTheAttackerOntoGroundOrNowhere() {
        hit(ModEffects.ENDER_THORNS_EFFECT, 0);
        assertNotEquals(new Vec3(2.5, 64, 0.5), a.position());
        // The new spot stays within 8 blocks of the old one on both horizontal axes, and at y 64
        // on the floor.
        assertTrue(Math.abs(a.getX() - 2.5) <= 8 && Math.abs(a.getZ() - 0.5) <= 8);
        assertEquals(64, a.getY());
        // The teleport sound is matched at the piglin's old x, 2.5, so it plays where the jump
        // starts.
        assertTrue(l.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.CHORUS_FRUIT_TELEPORT && s.x() == 2.5));
        // Far from the floor, no try finds ground: it stays, silently
        Mob far = mob(EntityType.PIGLIN, 100.5, 64);
        // Drops the first teleport's sound so that the isEmpty check below sees only this hit.
        l.sounds.clear();
        d.hurt(l.damageSources().mobAttack(far), 2);
        assertEquals(new Vec3(100.5, 64, 0.5), far.position());
        assertTrue(l.sounds.isEmpty());
    }

    @Test
    void explosiveThornsExplodeAtTheAttackerOncePerCooldown() {
        hit(ModEffects.EXPLOSIVE_THORNS_EFFECT, 0);
        Explosion e = l.explosions.get(0);
        // Level one explosive thorns give radius 0.75; the later blast at amplifier 1 has 1.5.
        assertEquals(0.75F, e.radius());
        // The blast centre is the piglin's mid-height: 64 plus half of the piglin's 1.95 height
        // gives 64.975.
        assertEquals(new Vec3(2.5, 64.975, 0.5).distanceTo(e.center()), 0, 1e-4);
        assertSame(d, e.getDirectSourceEntity());
        // From 16 health the blast leaves about 12.5.
        assertEquals(12.5F, a.getHealth(), 0.1F);
        // The floor block under the piglin is still stone, so the blast breaks no blocks.
        assertTrue(l.getBlockState(new BlockPos(2, 63, 0)).is(Blocks.STONE));
        // Seven ticks after the first blast, a hit does nothing; one tick more, eight in all, and
        // the next hit explodes, so re-arming takes more than 7 and at most 8 ticks.
        TestHost.host().tick(7);
        d.hurt(l.damageSources().mobAttack(a), 2);
        assertEquals(1, l.explosions.size());
        TestHost.host().tick(1);
        // Amplifier 1 replaces the level one instance, as addEffect does with a stronger one.
        d.addEffect(new MobEffectInstance(ModEffects.EXPLOSIVE_THORNS_EFFECT, -1, 1));
        d.hurt(l.damageSources().mobAttack(a), 2);
        assertEquals(1.5F, l.explosions.get(1).radius());
    }

    @Test
    void breezeThornsKnockTheAttackerAway() {
        // At amplifier 1 the piglin is pushed east, away from the zombie, at 1.6 blocks per tick.
        assertEquals(1.6, hit(ModEffects.BREEZE_THORNS_EFFECT, 1).getDeltaMovement().x, 1e-6);
        assertTrue(played(SoundEvents.BREEZE_WIND_CHARGE_BURST.value()));
        // Small and large gust emitters are counted together and must total exactly two.
        assertEquals(2, l.particles.stream().filter(p -> p.particle() == ParticleTypes.GUST_EMITTER_SMALL || p.particle() == ParticleTypes.GUST_EMITTER_LARGE).count());
    }

    @Test
    void sonicBoomThornsHurtAndPushTheAttacker() {
        // Amplifier 1 takes 6 of the piglin's 16 health.
        assertEquals(16 - 6, hit(ModEffects.SONIC_BOOM_THORNS_EFFECT, 1).getHealth(), 1e-6);
        assertEquals(0.4 / 2 + 0.6, a.getDeltaMovement().x, 1e-6); // the boom's own hit, then the 0.6 push
        assertTrue(played(SoundEvents.WARDEN_SONIC_BOOM));
        assertTrue(l.particles.stream().filter(p -> p.particle() == ParticleTypes.SONIC_BOOM).count() >= 6);
    }

    @Test
    void shulkerThornsShootABulletWhoseAxisFollowsLineOfSight() {
        hit(ModEffects.SHULKER_THORNS_EFFECT, 1);
        // Searches within 9 blocks of the zombie; get(0) relies on this being the only bullet so
        // far.
        ShulkerBullet b = l.getEntitiesOfClass(ShulkerBullet.class, d.getBoundingBox().inflate(9)).get(0);
        assertSame(d, b.getOwner());
        assertSame(a, b.getTarget());
        // Speed 0.6, and x 1.1 is 0.6 east of the zombie's 0.5, toward the piglin.
        assertEquals(0.6, b.getDeltaMovement().length(), 1e-6);
        assertEquals(1.1, b.getX(), 1e-3);
        assertTrue(played(SoundEvents.SHULKER_SHOOT));
        // Twenty ticks let the bullet reach the piglin and give it levitation.
        TestHost.host().tick(20);
        assertTrue(a.hasEffect(MobEffects.LEVITATION));
        // Steeply above: the dominant axis Y in sight, the horizontal one behind a wall
        assertEquals(Direction.Axis.Y, shootFromAbove(false));
        assertEquals(Direction.Axis.X, shootFromAbove(true));
    }

    /**
     * Waits 8 ticks so the next hit is out of the wait after the previous one. It may put stone 1
     * east and 2.7 up from the zombie, between it and the new shooter, then has a piglin 2 east
     * and 2.1 up hit the zombie. It returns the move axis of the last bullet the search lists.
     */
    Direction.Axis shootFromAbove(boolean wall) {
        TestHost.host().tick(8);
        // Flag 3 updates neighbours and sends the change to clients.
        if (wall) l.setBlock(BlockPos.containing(d.getX() + 1, d.getY() + 2.7, 0.5), Blocks.STONE.defaultBlockState(), 3);
        d.hurt(l.damageSources().mobAttack(mob(EntityType.PIGLIN, d.getX() + 2, d.getY() + 2.1)), 2);
        List<ShulkerBullet> all = l.getEntitiesOfClass(ShulkerBullet.class, d.getBoundingBox().inflate(9));
        return all.get(all.size() - 1).getMoveAxis();
    }

    @Test
    void lightningThornsStrikeTheAttackerAndLaterPutOutTheFire() {
        l = TestHost.world();
        // Here a player bears the effect, so the bolt's cause can be checked against it.
        ServerPlayer p = TestHost.player("h7");
        p.addEffect(new MobEffectInstance(ModEffects.LIGHTNING_THORNS_EFFECT, -1, 0));
        a = mob(EntityType.PIGLIN, 5.5, 64);
        // near is 3 blocks east of the piglin's block at x 5; far is 4 blocks east.
        BlockPos near = new BlockPos(8, 64, 0), far = new BlockPos(9, 64, 0);
        l.setBlock(near, Blocks.FIRE.defaultBlockState(), 3);
        l.setBlock(far, Blocks.FIRE.defaultBlockState(), 3);
        p.hurt(l.damageSources().mobAttack(a), 2);
        assertSame(p, l.getEntitiesOfClass(LightningBolt.class, a.getBoundingBox().inflate(1)).get(0).getCause());
        TestHost.host().tick(1);
        // One tick later the strike has lit the piglin's block and the piglin itself.
        assertTrue(l.getBlockState(a.blockPosition()).is(Blocks.FIRE));
        assertTrue(a.isOnFire());
        // Two ticks more: the fire on the piglin's block and 3 blocks away is out and the piglin
        // no longer burns, while the fire 4 blocks away is left.
        TestHost.host().tick(2);
        assertTrue(l.getBlockState(a.blockPosition()).isAir() && l.getBlockState(near).isAir());
        assertTrue(l.getBlockState(far).is(Blocks.FIRE));
        assertFalse(a.isOnFire());
    }

    @Test
    void nothingWithoutAnAttackerOrWithoutTheEffect() {
        l = TestHost.world();
        d = mob(EntityType.ZOMBIE, 0.5, 64);
        // All ten thorns effects at level one on one zombie, so any of them reacting would show
        // up.
        for (var h : new Holder[]{ModEffects.FIRE_THORNS_EFFECT, ModEffects.HAUNTING_THORNS_EFFECT, ModEffects.POISON_THORNS_EFFECT,
                ModEffects.FREEZE_THORNS_EFFECT, ModEffects.ENDER_THORNS_EFFECT, ModEffects.EXPLOSIVE_THORNS_EFFECT, ModEffects.BREEZE_THORNS_EFFECT,
                ModEffects.SONIC_BOOM_THORNS_EFFECT, ModEffects.SHULKER_THORNS_EFFECT, ModEffects.LIGHTNING_THORNS_EFFECT})
            d.addEffect(new MobEffectInstance(h, -1, 0));
        TestHost.host().tick(10);
        a = mob(EntityType.PIGLIN, 2.5, 64);
        // Generic damage names no hitting entity, so no thorns effect may react.
        d.hurt(l.damageSources().generic(), 2);
        // A second zombie without effects is hit by the piglin; thorns must come only from the
        // target's own effects.
        mob(EntityType.ZOMBIE, 4.5, 64).hurt(l.damageSources().mobAttack(a), 2);
        assertTrue(l.sounds.isEmpty() && l.particles.isEmpty() && l.explosions.isEmpty());
        // Only the two zombies and the piglin exist, so no bullet, bolt or other entity was
        // spawned.
        assertEquals(3, l.getAllEntities().size());
        // -1 is a fresh entity's fire-tick value, so the piglin was never set alight.
        assertEquals(-1, a.getRemainingFireTicks());
        assertTrue(a.getActiveEffects().isEmpty());
        assertEquals(16, a.getHealth());
        assertEquals(new Vec3(2.5, 64, 0.5), a.position());
    }
}
