/*
 * Runs the mod's bearer effects in a live test world and checks their results tick by tick. Each
 * test gets a world from TestHost, stands zombies, husks, drowned or players on a stone block with
 * an effect applied, advances the shared game clock with tick, then asserts on health, air,
 * attributes, glowing, lightning strikes, vibration listeners or what a rendered frame drew. The
 * bolts helper samples lightning once per tick while keeping the bearer alive.
 */
package net.ixdara.retrofantasy;

import static net.ixdara.retrofantasy.effect.ModEffects.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.ixdara.retrofantasy.effect.DrowningEffect;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class BearerEffectsTest {
    /**
     * Puts a stone block under the spot so the entity stands at y 64, faces it at yaw 30 and pitch
     * 10, spawns it, and applies an effect only when one is given; the husk test expects that yaw
     * to carry over to the converted mob.
     */
    static <T extends LivingEntity> T add(ServerLevel l, T e, double x, double z, Holder<MobEffect> eff, int dur, int amp) {
        l.setBlock(BlockPos.containing(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
        e.moveTo(x, 64, z, 30, 10);
        l.addFreshEntity(e);
        if (eff != null) e.addEffect(new MobEffectInstance(eff, dur, amp));
        return e;
    }
    /**
     * Zombies stand in a row along x at z 0.5; the second form spawns one with no effect.
     */
    static Zombie zombie(ServerLevel l, double x, Holder<MobEffect> eff, int dur, int amp) { return add(l, EntityType.ZOMBIE.create(l), x, 0.5, eff, dur, amp); }
    static Zombie zombie(ServerLevel l, double x, double z) { return add(l, EntityType.ZOMBIE.create(l), x, z, null, 0, 0); }
    static void tick(int n) { TestHost.host().tick(n); }

    // Game times of ticks that bring new bolts near the bearer (healed each tick)
    static List<Long> bolts(ServerLevel l, LivingEntity bearer, int ticks) {
        Set<Entity> seen = new HashSet<>();
        List<Long> at = new ArrayList<>();
        for (int i = 0; i < ticks; i++) {
            // The time is read before the tick, so each strike is reported at the game time the
            // causing tick started at.
            long t = l.getGameTime();
            tick(1);
            // Healing every tick keeps repeated strikes from killing the bearer and ending the
            // effect early.
            bearer.setHealth(20);
            // The seen set counts a bolt that lingers for several ticks only once; the box reaches
            // 2 blocks past the bearer.
            for (LightningBolt b : l.getEntitiesOfClass(LightningBolt.class, bearer.getBoundingBox().inflate(2))) if (seen.add(b)) at.add(t);
        }
        return at;
    }

    @Test
    void growShrinkReachScaleAttributesWhileActive() {
        TestHost.world();
        ServerPlayer p = TestHost.player("h8attr");
        // Each row is an effect, its amplifier, and the expected scale, step height, safe fall
        // distance, block reach and entity reach while active; Grow at amplifier 1 gives scale 3.
        Object[][] rows = {{GROW_EFFECT, 1, new double[]{3, 1.32, 21, 9, 9}}, {SHRINK_EFFECT, 0, new double[]{0.525, 0.24, 3, 4.5, 3}}, {REACH_EFFECT, 1, new double[]{1, 0.6, 3, 6.5, 5}}};
        var attrs = List.of(Attributes.SCALE, Attributes.STEP_HEIGHT, Attributes.SAFE_FALL_DISTANCE, Attributes.BLOCK_INTERACTION_RANGE, Attributes.ENTITY_INTERACTION_RANGE);
        for (Object[] r : rows) {
            p.addEffect(new MobEffectInstance((Holder<MobEffect>) r[0], 3, (int) r[1]));
            tick(1);
            for (int i = 0; i < 5; i++) assertEquals(((double[]) r[2])[i], p.getAttributeValue(attrs.get(i)), 1e-6, r[0] + " " + i);
            // The 3-tick effect has expired by now, so scale and block reach are back to the
            // player's defaults of 1 and 4.5.
            tick(3);
            assertEquals(1.0, p.getAttributeValue(Attributes.SCALE));
            assertEquals(4.5, p.getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE));
        }
    }

    @Test
    void heavyFallingPullsDownOutsideWater() {
        ServerLevel l = TestHost.world();
        // An unaffected control zombie at x 2, then two with Heavy Falling at amplifier 1; the one
        // at x 6 ends up inside a water column.
        Zombie[] z = {zombie(l, 2, 0.5), zombie(l, 4, HEAVY_FALLING_EFFECT, 100, 1), zombie(l, 6, HEAVY_FALLING_EFFECT, 100, 1)};
        for (int y = 70; y < 80; y++) l.setBlock(new BlockPos(6, y, 0), Blocks.WATER.defaultBlockState(), 3);
        // All three start mid-air at y 75 with the same downward speed and fall distance, so any
        // difference after one tick comes from the effect.
        for (Zombie m : z) { m.moveTo(m.getX(), 75, 0.5); m.setDeltaMovement(0, -0.1, 0); m.fallDistance = 4; }
        tick(1);
        // Measured against the control, so gravity and air drag cancel out of both differences.
        assertEquals(-0.098, z[1].getDeltaMovement().y - z[0].getDeltaMovement().y, 1e-6);
        assertEquals(1.1, z[1].fallDistance - z[0].fallDistance, 1e-5);
        assertEquals(-0.096, z[2].getDeltaMovement().y, 1e-6); // in water: only the water's own drag
    }

    @Test
    void buriedHurtsAndTurnsADyingZombieIntoAHusk() {
        ServerLevel l = TestHost.world();
        Zombie z = zombie(l, 2, BURIED_EFFECT, 1000, 0);
        z.setCustomName(Component.literal("Bob"));
        z.setPersistenceRequired();
        z.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.DIAMOND_HELMET));
        Husk husk = add(l, EntityType.HUSK.create(l), 6, 0.5, BURIED_EFFECT, 1000, 0);
        // A zombie at 1 health dies from the first hit, which checks that only a living zombie
        // converts.
        Zombie weak = zombie(l, 10, BURIED_EFFECT, 1000, 0);
        weak.setHealth(1);
        tick(50);
        assertTrue(weak.isRemoved()); // killed by the hit: no husk from a dead zombie
        assertEquals(List.of(), l.getEntitiesOfClass(Husk.class, new AABB(9, 63, -1, 11, 66, 2)));
        // Five health is lost in the first 50 ticks; the husk beside it is checked later to have
        // lost none.
        assertEquals(15, z.getHealth());
        tick(150);
        assertTrue(z.isRemoved());
        assertEquals(20, husk.getHealth());
        // The husk that replaces z keeps its name, persistence, helmet and the yaw of 30 set by
        // add.
        Husk born = l.getEntitiesOfClass(Husk.class, new AABB(1, 63, -1, 3, 66, 2)).get(0);
        assertEquals("Bob", born.getCustomName().getString());
        assertTrue(born.isPersistenceRequired());
        assertTrue(born.getItemBySlot(EquipmentSlot.HEAD).is(Items.DIAMOND_HELMET));
        assertEquals(30, born.getYRot());
    }

    @Test
    void drowningDrainsAirHurtsAndMakesADrowned() {
        ServerLevel l = TestHost.world();
        Zombie z = zombie(l, 2, 0.5);
        // With 40 air and one point drained per tick, air is 30 after 10 ticks and runs out at
        // tick 40.
        z.setAirSupply(40);
        z.setCustomName(Component.literal("Sub"));
        z.addEffect(new MobEffectInstance(DROWNING_EFFECT, 1000, 0));
        Drowned d = add(l, EntityType.DROWNED.create(l), 6, 0.5, DROWNING_EFFECT, 1000, 0);
        // A drowned bearer is the opposite case: its air goes back to the full 300.
        d.setAirSupply(7);
        tick(10);
        assertEquals(30, z.getAirSupply());
        assertEquals(300, d.getAirSupply());
        tick(70);
        assertEquals(14, z.getHealth()); // hits at ticks 40, 60, 80
        tick(200);
        // By tick 280 the zombie has been replaced by a drowned at its spot that carries its name.
        assertTrue(z.isRemoved());
        assertEquals("Sub", l.getEntitiesOfClass(Drowned.class, new AABB(1, 63, -1, 3, 66, 2)).get(0).getCustomName().getString());
    }

    @Test
    void drowningEventsResetAPlayersAir() {
        TestHost.world();
        ServerPlayer p = TestHost.player("h8air");
        p.setAirSupply(100);
        p.addEffect(new MobEffectInstance(DROWNING_EFFECT, 5, 0));
        // Adding the effect records the player's current air under the player's UUID.
        assertEquals(100, DrowningEffect.customAirSupply.get(p.getUUID()));
        tick(8); // expires
        // Once the 5-tick effect expires, air is back at the full 300.
        assertEquals(300, p.getAirSupply());
        p.addEffect(new MobEffectInstance(DROWNING_EFFECT, 100, 0));
        tick(50);
        assertEquals(250, p.getAirSupply()); // one a tick
        p.removeEffect(DROWNING_EFFECT);
        // Removing the effect by hand resets the air at once, with no tick in between.
        assertEquals(300, p.getAirSupply());
        ServerLevel l = (ServerLevel) p.level();
        for (int y = 64; y < 66; y++) l.setBlock(new BlockPos(0, y, 0), Blocks.WATER.defaultBlockState(), 3);
        tick(10);
        assertEquals(290, p.getAirSupply()); // under water without the effect: the game's own air loss
        for (int y = 64; y < 66; y++) l.setBlock(new BlockPos(0, y, 0), Blocks.AIR.defaultBlockState(), 3);
        p.addEffect(new MobEffectInstance(DROWNING_EFFECT, 100, 0));
        tick(10);
        // Respawning while the effect runs yields a new player object, whose air is full after one
        // tick.
        ServerPlayer q = TestHost.host().respawn(p);
        tick(1);
        assertEquals(300, q.getAirSupply());
    }

    @Test
    void freezingHurtsByLevelOnceFrozen() {
        ServerLevel l = TestHost.world();
        Zombie a = zombie(l, 2, FREEZING_EFFECT, 1000, 0), b = zombie(l, 4, FREEZING_EFFECT, 1000, 1);
        tick(100);
        // Frozen ticks climb one per tick while the effect lasts: 100 after 100 ticks.
        assertEquals(100, a.getTicksFrozen());
        tick(60);
        float ha = a.getHealth(), hb = b.getHealth();
        tick(80);
        // Over the same 80 ticks, amplifier 1 costs twice the health of amplifier 0: 4 against 2.
        assertEquals(2, ha - a.getHealth());
        assertEquals(4, hb - b.getHealth());
    }

    @Test
    void burningKeepsFireAndSuffocatingHurtsByLevel() {
        ServerLevel l = TestHost.world();
        Zombie f = zombie(l, 2, BURNING_EFFECT, 100, 0), s1 = zombie(l, 4, SUFFOCATING_EFFECT, 100, 0), s2 = zombie(l, 6, SUFFOCATING_EFFECT, 100, 1);
        tick(90);
        // While the effect lasts, the zombie keeps at least 19 fire ticks.
        assertTrue(f.getRemainingFireTicks() >= 19);
        // Four once-a-second hits in 90 ticks: 20 − 4 × 1 = 16 and 20 − 4 × 2 = 12.
        assertEquals(16, s1.getHealth());
        assertEquals(12, s2.getHealth());
        tick(40);
        // At tick 130 the 100-tick effect is over and its fire has burnt out.
        assertFalse(f.isOnFire());
    }

    @Test
    void conductivityStrikesInThunderstormsEvery200Ticks() {
        ServerLevel l = TestHost.world();
        Zombie z = zombie(l, 2, CONDUCTIVITY_EFFECT, 2001, 4); // 20% + 4 x 20%: every check strikes
        // In clear weather, 400 ticks pass with no strike at all.
        assertEquals(List.of(), bolts(l, z, 400));
        l.setWeatherParameters(0, 6000, true, true);
        // Once it is thundering, strikes land 200 ticks apart, at game times 401, 601 and 801.
        assertEquals(List.of(401L, 601L, 801L), bolts(l, z, 601));
    }

    @Test
    void zappingSpreadsFiniteAndRepeatsInfiniteStrikes() {
        ServerLevel l = TestHost.world();
        // A finite duration of 200 at amplifier 2 gives three strikes spread over it, at game
        // times 0, 100 and 199.
        assertEquals(List.of(0L, 100L, 199L), bolts(l, zombie(l, 2, ZAPPING_EFFECT, 200, 2), 260));
        // Duration −1 is infinite; this run starts at game time 260 and strikes then and again 600
        // ticks later.
        assertEquals(List.of(260L, 860L), bolts(l, zombie(l, 8, ZAPPING_EFFECT, -1, 1), 700));
    }

    @Test
    void spectralVisionGlowsEntitiesWithinTenPerLevel() {
        ServerLevel l = TestHost.world();
        ServerPlayer p = TestHost.player("h8spec");
        Zombie near = zombie(l, 6, 0.5), far = zombie(l, 15, 0.5);
        p.addEffect(new MobEffectInstance(SPECTRAL_VISION_EFFECT, 40, 0));
        tick(1);
        // Range 10 at amplifier 0 reaches the zombie 6 blocks away but not the one at 15, and the
        // bearer itself does not glow.
        assertEquals(List.of(true, false, false), List.of(near.hasEffect(MobEffects.GLOWING), far.hasEffect(MobEffects.GLOWING), p.hasEffect(MobEffects.GLOWING)));
        p.addEffect(new MobEffectInstance(SPECTRAL_VISION_EFFECT, 40, 1));
        tick(1);
        // Amplifier 1 stretches the range far enough to take in the zombie at 15.
        assertTrue(far.hasEffect(MobEffects.GLOWING));
        tick(80);
        // 80 ticks after the 40-tick effect, the glowing it gave has worn off.
        assertFalse(near.hasEffect(MobEffects.GLOWING));
    }

    @Test
    void echoVisionRevealsVibrationsAndTheClientRedrawsGlowing() {
        ServerLevel l = TestHost.world();
        ServerPlayer p = TestHost.player("h8echo");
        p.addEffect(new MobEffectInstance(ECHO_VISION_EFFECT, 1000, 0));
        // src is the vibration source; near is 7 blocks from it, out is 12, and far is 26 blocks
        // further along x.
        Zombie src = zombie(l, 14.5, 0.5), far = zombie(l, 40.5, 0.5), near = zombie(l, 14.5, 7.5), out = zombie(l, 14.5, 12.5);
        tick(1);
        l.gameEvent(p, GameEvent.STEP, p.position()); // own: ignored
        l.gameEvent(far, GameEvent.STEP, far.position()); // beyond 36 blocks
        l.gameEvent(src, GameEvent.STEP, src.position());
        tick(20);
        // Only the source and the mob 7 blocks from it glow, so out, at 12 blocks, lies beyond the
        // glow around the source.
        assertEquals(List.of(src, near), l.getEntities(null, new AABB(-50, 0, -50, 50, 99, 50), e -> e instanceof Mob m && m.hasEffect(MobEffects.GLOWING)));

        Minecraft mc = Minecraft.getInstance();
        // Sixteen glowing zombies in two rows of eight, at x −2 to −9 and z 0 or 2.
        for (int i = 0; i < 16; i++) zombie(l, -2 - i % 8, i / 8 * 2).addEffect(new MobEffectInstance(MobEffects.GLOWING, 99));
        // These are running lists kept by the test client; only entries added after these sizes
        // belong to the next frame.
        var drawn = mc.getEntityRenderDispatcher().rendered;
        var types = mc.renderBuffers().bufferSource().requested;
        int n = drawn.size(), t = types.size();
        TestHost.host().renderFrame();
        // each of the 20 mobs once; the 16 glowing nearest the eyes again at AFTER_PARTICLES
        Map<Entity, Integer> times = new HashMap<>();
        drawn.subList(n, drawn.size()).forEach(r -> times.merge(r.entity(), 1, Integer::sum));
        // Out, src, near and far are each drawn once, so all 16 redraws went to the added zombies.
        assertEquals(List.of(20, 1, 1, 1, 1), List.of(times.size(), times.get(out), times.get(src), times.get(near), times.get(far)));
        assertEquals(20 + 16, drawn.size() - n);
        // the fullbright layer: glowing mobs in the world pass (16 + src + near) and the 16 redrawn
        assertEquals(18 + 16, types.subList(t, types.size()).stream().filter(r -> r.name.equals("entity_translucent")).count());
        // The last GUI blit of the frame is the vignette overlay.
        assertEquals("minecraft:textures/misc/vignette.png", GuiGraphics.BLITS.get(GuiGraphics.BLITS.size() - 1).texture().toString());
        p.removeEffect(ECHO_VISION_EFFECT);
        n = drawn.size();
        TestHost.host().renderFrame();
        // Without the effect there is no redraw pass, just the 20 mobs.
        assertEquals(20, drawn.size() - n);
        // the listener follows the bearer, and leaves the level when the effect ends
        p.addEffect(new MobEffectInstance(ECHO_VISION_EFFECT, 40, 0));
        l.setBlock(new BlockPos(100, 63, 0), Blocks.STONE.defaultBlockState(), 3);
        p.teleportTo(100.5, 64, 0.5);
        // seer is a second bearer, a zombie, so the test can watch its listener leave as well.
        Zombie there = zombie(l, 110.5, 0.5), seer = zombie(l, -10, ECHO_VISION_EFFECT, 1000, 0);
        tick(1);
        l.gameEvent(there, GameEvent.STEP, there.position());
        tick(15);
        // The step 10 blocks from the bearer's new spot at x 100 is heard, so the listener moved
        // with the teleport.
        assertTrue(there.hasEffect(MobEffects.GLOWING));
        seer.hurt(l.damageSources().fellOutOfWorld(), 99);
        tick(30);
        // After 30 more ticks the player's 40-tick effect has run out and seer is dead, and the
        // level keeps no listener at all.
        assertEquals(Map.of(), l.gameEventListeners);
    }
}
