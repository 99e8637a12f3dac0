/*
 * Checks the mod's resistance effects in a server world: each test spawns zombies or players
 * carrying an effect, hurts them with a damage type or lets the game's own mechanics act over
 * server ticks, and compares health, position, motion or effects with an unprotected control. mob
 * and player spawn the subjects, and give adds an endless effect. hurt deals 3 damage of a type
 * and reports whether it landed, and drop measures fall damage onto the stone floor at y 63. The
 * level field is set as each instance is built, so under JUnit's default of one instance per test,
 * each test gets its own world.
 */
package net.ixdara.retrofantasy;

import static net.ixdara.retrofantasy.effect.ModEffects.*;
import static net.minecraft.world.damagesource.DamageTypes.*;
import static net.minecraft.world.effect.MobEffects.LEVITATION;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.*;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.entity.projectile.windcharge.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.*;

class ResistanceTest {
    ServerLevel level = TestHost.world();

    <T extends LivingEntity> T give(T e, Holder<MobEffect> effect) {
        // Duration -1 makes the effect endless; a null effect leaves e as it is, giving a control.
        if (effect != null) e.addEffect(new MobEffectInstance(effect, -1));
        return e;
    }

    Zombie mob(double x, double z, Holder<MobEffect> effect) {
        Zombie m = EntityType.ZOMBIE.create(level);
        // At y 64 it stands on the floor TestHost lays at y 63.
        m.moveTo(x, 64, z, 0, 0);
        level.addFreshEntity(m);
        return give(m, effect);
    }

    ServerPlayer player(String name, Holder<MobEffect> effect) { return give(TestHost.player(name), effect); }

    void tick(int n) { TestHost.host().tick(n); }

    static MobEffectInstance fx(Holder<MobEffect> effect) { return new MobEffectInstance(effect, 100); }

    /**
     * Always 3 damage; the result is false when the hit does not land, e.g. when a resistance
     * cancels it.
     */
    boolean hurt(LivingEntity e, ResourceKey<DamageType> type) { return e.hurt(level.damageSources().source(type), 3); }

    // Drops e from y onto the floor through the server's ticks; its health after landing
    float drop(LivingEntity e, double y) {
        e.moveTo(e.getX(), y, e.getZ());
        // Cleared so invulnerability left from an earlier hit cannot swallow the fall damage.
        e.invulnerableTime = 0;
        // At most 60 ticks, stopping on the tick it lands; from y 74 to 64 is a 10-block fall, 10
        // - 3 = 7 damage, leaving 13 of 20.
        for (int i = 0; i < 60; i++) { tick(1); if (e.onGround()) break; }
        return e.getHealth();
    }

    @Test
    void damageTypeResistancesCancelOnlyTheirKind() {
        // Each effect is mapped to every damage type it must cancel.
        Map<Holder<MobEffect>, List<ResourceKey<DamageType>>> rows = Map.of(
                DRAGONS_BREATH_RESISTANCE_EFFECT, List.of(DRAGON_BREATH),
                EXPLOSION_RESISTANCE_EFFECT, List.of(EXPLOSION, PLAYER_EXPLOSION, BAD_RESPAWN_POINT),
                LIGHTNING_RESISTANCE_EFFECT, List.of(LIGHTNING_BOLT),
                MAGIC_RESISTANCE_EFFECT, List.of(MAGIC, INDIRECT_MAGIC),
                NATURE_RESISTANCE_EFFECT, List.of(CACTUS, SPIT, STING, SWEET_BERRY_BUSH),
                SONIC_BOOM_RESISTANCE_EFFECT, List.of(SONIC_BOOM),
                WITHER_RESISTANCE_EFFECT, List.of(WITHER));
        rows.forEach((effect, types) -> {
            for (ResourceKey<DamageType> type : types) {
                // A fresh pair for each type, so earlier hits leave health untouched.
                Zombie with = mob(2, 2, effect), without = mob(4, 4, null);
                String r = type.location().toString();
                assertFalse(hurt(with, type), r);
                assertEquals(20, with.getHealth(), r);
                assertTrue(hurt(without, type), r);
                // A generic hit still lands, 20 - 3 = 17, so the effect blocks only its own kinds.
                assertTrue(hurt(with, GENERIC) && with.getHealth() == 17, r);
            }
        });
        // The game's own paths: an explosion and a lightning bolt
        Zombie boom = mob(-8, 0, EXPLOSION_RESISTANCE_EFFECT), plain = mob(-10, 0, null), struck = mob(8, 8, LIGHTNING_RESISTANCE_EFFECT);
        // With interaction NONE the blast breaks no blocks.
        level.explode(null, -9, 64, 0, 3, Level.ExplosionInteraction.NONE);
        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
        bolt.moveTo(8, 64, 8);
        level.addFreshEntity(bolt);
        // One tick lets the blast and the bolt act.
        tick(1);
        assertEquals(20, boom.getHealth());
        assertTrue(plain.getHealth() < 20);
        assertEquals(20, struck.getHealth());
    }

    @Test
    void arrowResistanceCancelsArrowHits() {
        assertFalse(hurt(mob(2, 2, ARROW_RESISTANCE_EFFECT), ARROW));
        assertTrue(hurt(mob(4, 4, null), ARROW));
    }

    @Test
    void flameResistanceCancelsFireButNotLavaAndPutsFireOut() {
        Zombie burning = mob(0, 0, FLAME_RESISTANCE_EFFECT);
        burning.igniteForSeconds(5);
        // 25 ticks of burning, longer than a second, yet health stays 20 and the fire is out.
        tick(25);
        assertEquals(20, burning.getHealth());
        assertFalse(burning.isOnFire());
        for (var type : List.of(IN_FIRE, CAMPFIRE)) assertFalse(hurt(mob(2, 0, FLAME_RESISTANCE_EFFECT), type));
        Zombie lava = mob(6, 0, FLAME_RESISTANCE_EFFECT);
        lava.igniteForSeconds(5);
        assertTrue(hurt(lava, LAVA));
        // Lava still deals its 3, but right after, with no tick passed since the igniting, the
        // zombie is no longer burning.
        assertEquals(17, lava.getHealth());
        assertFalse(lava.isOnFire());
        assertTrue(hurt(mob(8, 0, null), ON_FIRE));
    }

    @Test
    void freezeResistanceCancelsFreezingAndThawsEachTick() {
        Zombie with = mob(0, 0, FREEZE_RESISTANCE_EFFECT), without = mob(4, 0, null);
        with.setTicksFrozen(200);
        without.setTicksFrozen(200);
        // After one tick the resistant zombie is fully thawed, while the control is still frozen.
        tick(1);
        assertEquals(0, with.getTicksFrozen());
        assertTrue(without.getTicksFrozen() > 0);
        assertFalse(hurt(with, FREEZE));
        assertTrue(hurt(without, FREEZE));
    }

    @Test
    void voidResistanceSavesToTheRespawnPointAndSparesTheNextFall() {
        ServerPlayer p = player("voider", VOID_RESISTANCE_EFFECT);
        // Far below the bottom of the overworld, where the game deals out-of-world damage on the
        // next tick.
        p.moveTo(40, -130, 40);
        tick(1);
        assertEquals(20, p.getHealth());
        // The world spawn TestHost sets.
        assertEquals(new BlockPos(0, 64, 0), p.blockPosition());
        // The first fall after the rescue is spared; the second costs 7, leaving 13.
        assertEquals(20, drop(p, 74));
        assertEquals(13, drop(p, 74));

        // A nether level is created so a respawn point can lie there.
        ServerLevel nether = TestHost.host().server().createLevel(Level.NETHER);
        ServerPlayer q = player("voider2", VOID_RESISTANCE_EFFECT);
        q.setRespawnPosition(Level.NETHER, new BlockPos(5, 70, 5), 0, true, false);
        q.setDeltaMovement(0, -3, 0);
        // The hit is cancelled; the player is moved to the respawn block's centre in the nether
        // with its motion zeroed.
        assertFalse(hurt(q, FELL_OUT_OF_WORLD));
        assertSame(nether, q.level());
        assertEquals(new Vec3(5.5, 70, 5.5), q.position());
        assertEquals(Vec3.ZERO, q.getDeltaMovement());
        // no respawn point: the world spawn, in the overworld
        ServerPlayer r = player("voider3", VOID_RESISTANCE_EFFECT);
        // With no respawn point set, falling out of the nether returns it to the overworld spawn,
        // centred.
        r.teleportTo(nether, 0, -70, 0, 0, 0);
        assertFalse(hurt(r, FELL_OUT_OF_WORLD));
        assertSame(level, r.level());
        assertEquals(new Vec3(0.5, 64, 0.5), r.position());

        Zombie mob = mob(3, 3, VOID_RESISTANCE_EFFECT);
        assertFalse(hurt(mob, FELL_OUT_OF_WORLD));
        // A mob is spared too and stays at (3, 64, 3), where it was spawned.
        assertEquals(new Vec3(3, 64, 3), mob.position());
        assertTrue(hurt(player("plain", null), FELL_OUT_OF_WORLD));
    }

    @Test
    void enderPearlResistanceSparesThePearlsDamageOnce() {
        ServerPlayer p = player("pearl", ENDER_PEARL_RESISTANCE_EFFECT), plain = player("plain", null);
        assertTrue(TestHost.host().enderPearlTeleport(p, 5.5, 64, 5.5)); // along the floor
        assertTrue(TestHost.host().enderPearlTeleport(plain, 3.5, 64, 3.5));
        // The unprotected player loses 5 to the pearl, 20 to 15; the resistant one loses nothing.
        assertEquals(List.of(20F, 15F), List.of(p.getHealth(), plain.getHealth()));
        assertEquals(13, drop(p, 74)); // the next fall is not spared
    }

    @Test
    void shulkerBulletResistanceStopsTheBulletAndItsLevitation() {
        // A plain zombie acts as both bullets' owner; the targets stand 5 blocks either side of z
        // 0.
        Zombie shulker = mob(-10, 0, null), with = mob(-4, 5, SHULKER_BULLET_RESISTANCE_EFFECT), without = mob(-4, -5, null);
        ShulkerBullet b1 = new ShulkerBullet(level, shulker, with, Direction.Axis.X), b2 = new ShulkerBullet(level, shulker, without, Direction.Axis.X);
        level.addFreshEntity(b1);
        level.addFreshEntity(b2);
        // 80 ticks let both bullets reach their targets.
        tick(80);
        assertTrue(b1.isRemoved() && b2.isRemoved());
        assertEquals(20, with.getHealth());
        // The control takes 4 and is left levitating; the protected zombie takes nothing.
        assertEquals(16, without.getHealth());
        assertTrue(without.hasEffect(LEVITATION));
        // Levitation is refused, but other effects and ordinary damage still land.
        assertFalse(with.addEffect(fx(LEVITATION)));
        assertTrue(with.addEffect(fx(MobEffects.MOVEMENT_SPEED)));
        assertTrue(hurt(with, GENERIC));
    }

    @Test
    void levitationResistanceRefusesLevitationAndEndingItAloftSparesOneFall() {
        assertFalse(mob(0, 0, LEVITATION_RESISTANCE_EFFECT).addEffect(fx(LEVITATION)));
        Zombie aloft = mob(4, 0, null), grounded = mob(8, 0, null), expiring = mob(12, 0, null);
        // Two ticks let the new zombies settle on the floor first.
        tick(2);
        grounded.addEffect(fx(LEVITATION));
        // Added and removed while on the ground, so this one gets no spared fall.
        grounded.removeEffect(LEVITATION);
        // Amplifier 4 for 100 ticks lifts it above y 70 within the 40-tick wait.
        aloft.addEffect(new MobEffectInstance(LEVITATION, 100, 4));
        // 39 ticks, so it runs out during the 40-tick wait while still in the air.
        expiring.addEffect(new MobEffectInstance(LEVITATION, 39, 4));
        tick(40);
        assertTrue(aloft.getY() > 70);
        aloft.removeEffect(LEVITATION);
        // None of these three carries the resistance; ending levitation aloft spares the landing.
        assertEquals(20, drop(aloft, aloft.getY()));
        assertFalse(expiring.hasEffect(LEVITATION)); // ran out aloft
        assertEquals(20, drop(expiring, expiring.getY()));
        // The spare covers one fall: both now take 7 from y 74, as does the one that never left
        // the ground.
        assertEquals(13, drop(aloft, 74));
        assertEquals(13, drop(grounded, 74));
    }

    @Test
    void poisonResistanceRefusesPoisonOnly() {
        ServerPlayer with = player("antidote", POISON_RESISTANCE_EFFECT);
        // Poison is refused and not present afterwards; weakness still lands, and a plain player
        // accepts poison.
        assertFalse(with.addEffect(fx(MobEffects.POISON)));
        assertFalse(with.hasEffect(MobEffects.POISON));
        assertTrue(with.addEffect(fx(MobEffects.WEAKNESS)));
        assertTrue(player("plain", null).addEffect(fx(MobEffects.POISON)));
    }

    @Test
    void windChargeResistanceNegatesGustsAndTheirWindow() {
        tick(1);
        ServerPlayer p = player("windy", WIND_CHARGE_RESISTANCE_EFFECT);
        Zombie near = mob(1.5, 0.5, null), attacker = mob(3, 0.5, null);
        // Its wind charge lands far off: the impact opens the window for its owner
        WindCharge charge = new WindCharge(p, level, 8.5, 66, 0.5);
        // Falls straight onto the floor near (8.5, 63, 0.5), away from the player.
        charge.setDeltaMovement(0, -1, 0);
        level.addFreshEntity(charge);
        tick(2);
        // Inside the window, explosion damage is refused, a mob hit lands without knockback, and a
        // fall from 10 blocks is refused.
        assertFalse(hurt(p, EXPLOSION));
        p.setDeltaMovement(Vec3.ZERO);
        assertTrue(p.hurt(level.damageSources().mobAttack(attacker), 2));
        assertEquals(Vec3.ZERO, p.getDeltaMovement());
        assertFalse(p.causeFallDamage(10, 1, level.damageSources().fall()));
        // After 15 more ticks the window has closed: knockback and explosion damage return.
        tick(15);
        // Reset so invulnerability from the earlier hit cannot hide this one.
        p.invulnerableTime = 0;
        assertTrue(p.hurt(level.damageSources().mobAttack(attacker), 2));
        assertNotEquals(0, p.getDeltaMovement().x);
        p.invulnerableTime = 0;
        assertTrue(hurt(p, EXPLOSION));
        // A burst at its feet pushes the zombie beside it, not the bearer
        p.setDeltaMovement(Vec3.ZERO);
        // Spawned 1.5 above the bearer's position, falling onto its feet.
        charge = new WindCharge(p, level, p.getX(), p.getY() + 1.5, p.getZ());
        charge.setDeltaMovement(0, -1, 0);
        level.addFreshEntity(charge);
        tick(2);
        assertTrue(near.getDeltaMovement().x > 0);
        assertEquals(0, p.getDeltaMovement().x);
        assertFalse(hurt(p, WIND_CHARGE));
        // A breeze's hit is refused as well; the breeze is only created, never added to the world.
        assertFalse(p.hurt(level.damageSources().mobAttack(EntityType.BREEZE.create(level)), 3));
        assertTrue(hurt(mob(-5, -5, null), WIND_CHARGE));
        Zombie hit = mob(8, 8, WIND_CHARGE_RESISTANCE_EFFECT);
        // An ownerless charge falling on the protected zombie at (8, 8) leaves it at full health.
        level.addFreshEntity(new WindCharge(level, 8, 66, 8, new Vec3(0, -1, 0)));
        tick(2);
        assertEquals(20, hit.getHealth());
    }
}
