/*
 * Checks effects that act on the world around their bearer: turning and dodging projectiles,
 * trails laid while walking, pulsing redstone blocks by right-click, and piglin targeting. Most
 * tests call start for a fresh world and a player holding the effect. They then drive the server
 * with tick and click and read block states, entities and what the level records: sounds,
 * particles, level events, neighbour updates and explosions. walk first checks that standing still
 * queues nothing, then moves the player one block per tick, so the trail tests read fixed blocks x
 * 0 to 7 at z 0.
 */
package net.ixdara.retrofantasy;

import static net.ixdara.retrofantasy.effect.ModEffects.*;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.entity.projectile.windcharge.WindCharge;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class WorldEffectsTest {
    ServerLevel l;
    ServerPlayer p;

    /**
     * An amp below 0 gives no effect, as the last redstone row uses; 1000 ticks outlast every
     * test.
     */
    void start(Holder<MobEffect> effect, int amp) {
        l = TestHost.world();
        p = TestHost.player("p");
        if (amp >= 0) p.addEffect(new MobEffectInstance(effect, 1000, amp));
    }

    static void tick(int n) { TestHost.host().tick(n); }

    static BlockState d(Block b) { return b.defaultBlockState(); }

    /**
     * Right-clicks the top face of pos with the main hand through the host and returns its result.
     */
    InteractionResult click(BlockPos pos) { return TestHost.host().rightClickBlock(p, InteractionHand.MAIN_HAND, pos, Direction.UP); }

    BlockState at(int x, int y, int z) { return l.getBlockState(new BlockPos(x, y, z)); }

    /**
     * Flag 3 updates neighbours and sends the change to clients.
     */
    void set(int x, int y, int z, Block b) { l.setBlock(new BlockPos(x, y, z), d(b), 3); }

    // The bearer stands still for 10 ticks (queuing nothing), then walks 8 blocks east along z = 0.5.
    void walk() {
        tick(10);
        // Ten still ticks must leave the start block empty, the player as the only entity and no
        // level event.
        assertTrue(at(0, 64, 0).isAir() && l.getAllEntities().size() == 1 && l.levelEvents.isEmpty(), "queued while standing");
        for (int x = 0; x < 8; x++) {
            // Block x 0 to 7 in turn, one tick on each.
            p.moveTo(x + 0.5, 64, 0.5);
            tick(1);
        }
    }

    @Test
    void projectileReflectionTurnsArrowsTowardsTheirShooter() {
        // amp, shooter, speed, start x, age, turned
        for (Object[] r : new Object[][]{{0, true, 0.5, -2.0, 5, true}, {2, false, 0.5, -4.5, 5, true},
                {0, true, 0.5, -4.5, 5, false}, {0, true, 0.1, -2.0, 5, true}, {0, true, 0.5, -2.0, 0, false}}) {
            // The -4.5 rows show the reach: turned at amplifier 2 but not at 0; the age-0 row is
            // not turned either.
            l = TestHost.world();
            tick(1); // past game time 0, which the re-arm reads as "never turned"
            Zombie shooter = EntityType.ZOMBIE.create(l);
            shooter.moveTo(-10.5, 64, 0.5);
            l.addFreshEntity(shooter);
            Arrow a = new Arrow(EntityType.ARROW, l);
            a.setOwner((boolean) r[1] ? shooter : null);
            // The arrow flies east at body height toward the bearer at x 0.5.
            a.moveTo((double) r[3], 65.5, 0.5);
            a.setDeltaMovement((double) r[2], 0, 0);
            a.setCritArrow(true);
            // tickCount stands for the arrow's age.
            a.tickCount = (int) r[4];
            l.addFreshEntity(a);
            Zombie bearer = EntityType.ZOMBIE.create(l);
            bearer.moveTo(0.5, 64, 0.5);
            bearer.addEffect(new MobEffectInstance(PROJECTILE_REFLECTION_EFFECT, 100, (int) r[0]));
            l.addFreshEntity(bearer);
            tick(1);
            Vec3 v = a.getDeltaMovement();
            if (!(boolean) r[5]) {
                // Untouched: still heading east, still critical, owner unchanged.
                assertTrue(v.x > 0 && a.isCritArrow() && a.getOwner() != bearer, "turned " + List.of(r));
                continue;
            }
            // The speed after one tick of arrow motion, with 0.99 drag and 0.05 gravity, so 0.5
            // gives about 0.4975.
            double in = new Vec3((double) r[2] * 0.99, -0.05, 0).length();
            // The new speed is that speed times 1.25 plus 0.15 per amplifier level, and at least
            // 0.35: amp 0 gives about 0.622 and amp 2 about 0.771, while the 0.1 arrow, about
            // 0.111, is raised to 0.35.
            assertEquals(Math.max(0.35, in * (1.25 + 0.15 * (int) r[0])), v.length(), 1e-9);
            // With a shooter the arrow must aim at its eyes; without one, straight away from the
            // bearer's eyes.
            Vec3 to = (boolean) r[1] ? shooter.getEyePosition().subtract(a.position()) : a.position().subtract(bearer.getEyePosition());
            // A dot product of unit vectors within 1e-3 of 1 means the same direction.
            assertEquals(1, to.normalize().dot(v.normalize()), 1e-3);
            // The bearer takes ownership, the crit flag is cleared, and particles and a sound are
            // recorded.
            assertSame(bearer, a.getOwner());
            assertFalse(a.isCritArrow());
            assertFalse(l.particles.isEmpty() || l.sounds.isEmpty());
            a.setDeltaMovement(0.5, 0, 0); // heading back at the bearer within 6 ticks: not turned again
            tick(1);
            assertTrue(a.getDeltaMovement().x > 0);
        }
        // the bearer's own trident flying back to them (as loyalty brings it) is theirs to catch, not turned
        l = TestHost.world();
        ThrownTrident t = new ThrownTrident(EntityType.TRIDENT, l);
        t.moveTo(-2.0, 65.5, 0.5);
        t.setDeltaMovement(0.5, 0, 0);
        t.setNoPhysics(true);
        t.tickCount = 5;
        l.addFreshEntity(t);
        Zombie thrower = EntityType.ZOMBIE.create(l);
        thrower.moveTo(0.5, 64, 0.5);
        thrower.addEffect(new MobEffectInstance(PROJECTILE_REFLECTION_EFFECT, 100, 0));
        l.addFreshEntity(thrower);
        t.setOwner(thrower);
        tick(1);
        // Still flying east toward its thrower and still owned by them.
        assertTrue(t.getDeltaMovement().x > 0 && t.getOwner() == thrower);
    }

    @Test
    void projectileDodgeTeleportsToAFreeNeighbourOrStays() {
        // Runs once on the default floor and once with the eight floor blocks around the player
        // removed, leaving no neighbour to stand on.
        for (boolean ground : new boolean[]{true, false}) {
            start(PROJECTILE_DODGE_EFFECT, 0);
            if (!ground) for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) if (x != 0 || z != 0) set(x, 63, z, Blocks.AIR);
            Arrow a = new Arrow(EntityType.ARROW, l);
            // One block a tick from x -3 at body height, so it reaches the player within the three
            // ticks.
            a.moveTo(-3, 65, 0.5);
            a.setDeltaMovement(1, 0, 0);
            l.addFreshEntity(a);
            tick(3);
            // In both runs the player keeps full health and the arrow stays in the world.
            assertEquals(20, p.getHealth());
            assertFalse(a.isRemoved());
            // A Chebyshev distance of 1 from the start block's centre means one of the eight
            // neighbours; 0 means the player stayed.
            assertEquals(ground ? 1 : 0, Math.max(Math.abs(p.getX() - .5), Math.abs(p.getZ() - .5)));
            assertEquals(64, p.getY());
            // Two teleport sounds when the player moves, none when it stays.
            assertEquals(ground ? 2 : 0, l.sounds.stream().filter(s -> s.sound() == SoundEvents.ENDERMAN_TELEPORT).count());
        }
    }

    @Test
    void trailBlazerSetsFireAndMeltsIceUnderFoot() {
        start(TRAIL_BLAZER_EFFECT, 1);
        set(1, 64, 0, Blocks.REDSTONE_WIRE);
        set(3, 63, 0, Blocks.ICE);
        set(5, 63, 0, Blocks.PACKED_ICE);
        set(7, 63, 0, Blocks.BLUE_ICE);
        walk();
        // Fire on trail blocks 0 and 2.
        assertTrue(at(0, 64, 0).is(Blocks.FIRE) && at(2, 64, 0).is(Blocks.FIRE));
        // The redstone wire is not replaced, and no fire is put above the melted ice at x 3.
        assertTrue(at(1, 64, 0).is(Blocks.REDSTONE_WIRE) && at(3, 64, 0).isAir());
        // Ice, packed ice and blue ice all turn to water.
        for (int x = 3; x < 8; x += 2) assertTrue(at(x, 63, 0).is(Blocks.WATER));
        // the effect ends there, the bearer goes elsewhere and gets it again: nothing burns on the old trail
        p.removeEffect(TRAIL_BLAZER_EFFECT);
        // Far from the old trail, without the effect for 5 ticks, then with it for 6.
        p.moveTo(-9.5, 64, 5.5);
        tick(5);
        p.addEffect(new MobEffectInstance(TRAIL_BLAZER_EFFECT, 1000, 1));
        tick(6);
        for (int x = 3; x < 8; x++) assertTrue(at(x, 64, 0).isAir(), "burnt " + x);
    }

    @Test
    void trailHaunterSetsSoulFire() {
        start(TRAIL_HAUNTER_EFFECT, 1);
        set(1, 63, 0, Blocks.SOUL_SOIL);
        walk();
        for (int x = 0; x < 3; x++) assertTrue(at(x, 64, 0).is(x == 1 ? Blocks.SOUL_FIRE : Blocks.FIRE), "fire " + x); // soul fire only where it burns
        // Block 3 stays air.
        assertTrue(at(3, 64, 0).isAir());
    }

    @Test
    void trailFreezerLaysSnowOnSolidGroundAndFreezesWater() {
        start(TRAIL_FREEZER_EFFECT, 1);
        set(2, 63, 0, Blocks.GLASS);
        set(7, 63, 1, Blocks.WATER);
        walk();
        // Snow on the plain floor at x 0, 1, 3 and 5; none above the glass at 2, and x 6 stays
        // bare too.
        for (int x : new int[]{0, 1, 3, 5}) assertTrue(at(x, 64, 0).is(Blocks.SNOW), "snow " + x);
        assertTrue(at(2, 64, 0).isAir() && at(6, 64, 0).isAir());
        p.moveTo(7.5, 64, 1.2); // its edge on stone, its middle over the water
        tick(1);
        // Standing across stone and water, the water under the player becomes frosted ice.
        assertTrue(at(7, 63, 1).is(Blocks.FROSTED_ICE));
    }

    @Test
    void trailSprouterBoneMealsTheGroundLeft() {
        start(TRAIL_SPROUTER_EFFECT, 1);
        for (int x = 0; x < 4; x++) set(x, 63, 0, Blocks.GRASS_BLOCK);
        walk();
        // The grass block at x 0 has grown short grass on top.
        assertTrue(at(0, 64, 0).is(Blocks.SHORT_GRASS));
        assertTrue(l.levelEvents.stream().anyMatch(e -> e.type() == 1505 && e.pos().equals(new BlockPos(0, 63, 0))));
        // Every level event lies over one of the four grass blocks, so none fell on the plain
        // floor beyond them.
        assertTrue(l.levelEvents.stream().allMatch(e -> at(e.pos().getX(), 63, 0).is(Blocks.GRASS_BLOCK)));
    }

    @Test
    void trailBreezerSpawnsOwnedWindCharges() {
        start(TRAIL_BREEZER_EFFECT, 1);
        walk();
        // Five charges within 16 blocks over the eight steps.
        List<WindCharge> c = l.getEntitiesOfClass(WindCharge.class, p.getBoundingBox().inflate(16));
        assertEquals(5, c.size());
        for (WindCharge w : c) {
            assertSame(p, w.getOwner());
            // Each moves at 0.2 along the player's look direction.
            assertEquals(0.2, w.getDeltaMovement().dot(p.getLookAngle()), 1e-9);
        }
        // One sits at the first step, x 0.5, 0.2 above the top of the floor.
        assertTrue(c.stream().anyMatch(w -> w.getX() == 0.5 && w.getY() == 64.2));
    }

    @Test
    void trailZapperStrikesTheGroundLeft() {
        start(TRAIL_ZAPPER_EFFECT, 1);
        walk();
        // Bolts at the first three steps only, in the order the level lists them.
        List<Double> xs = l.getEntitiesOfClass(LightningBolt.class, p.getBoundingBox().inflate(16)).stream().map(Entity::getX).toList();
        assertEquals(List.of(0.5, 1.5, 2.5), xs);
        // The first strike set its block alight.
        assertTrue(at(0, 64, 0).is(Blocks.FIRE));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void redstoneTouchPulsesBlocks() {
        Block w = Blocks.REDSTONE_WIRE, lever = Blocks.LEVER;
        // block, amp (-1: no effect), sneaking, stick in hand, the property and value pulsed (none: the handler leaves it)
        for (Object[] r : new Object[][]{{w, 0, false, false, POWER, 15}, {Blocks.POWERED_RAIL, 5, false, false, POWERED, true},
                {Blocks.REDSTONE_LAMP, 1, false, false, LIT, true}, {Blocks.IRON_DOOR, 0, false, false, OPEN, true},
                {Blocks.IRON_TRAPDOOR, 0, false, false, OPEN, true},
                {Blocks.PISTON, 0, false, false, EXTENDED, true}, {lever, 0, true, false, POWERED, true}, {lever, 0, false, false},
                {Blocks.OAK_DOOR, 0, true, false}, {Blocks.OAK_FENCE_GATE, 0, false, false}, {w, 0, false, true}, {w, -1, false, false}}) {
            // The last row's amp of -1 gives no effect at all.
            start(REDSTONE_TOUCH_EFFECT, (int) r[1]);
            p.setShiftKeyDown((boolean) r[2]);
            if ((boolean) r[3]) p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STICK));
            BlockPos pos = new BlockPos(3, 64, 3);
            // on is the state the pulse should give; rows without a property get null, meaning the
            // click must not be handled.
            BlockState off = d((Block) r[0]), on = r.length > 4 ? off.setValue((Property) r[4], (Comparable) r[5]) : null;
            l.setBlock(pos, off, 3);
            // Cleared so that the check below counts only updates from this click.
            l.neighbourUpdates.clear();
            InteractionResult res = click(pos);
            // Read right after the click, before any tick.
            BlockState after = l.getBlockState(pos);
            // Waits 4 ticks plus the amplifier, at most 8: 4 for amp 0, and 9 capped to 8 for amp
            // 5. The pulse must still hold then and end one tick later.
            tick(Math.min(8, 4 + (int) r[1]));
            if (on == null) {
                assertNotEquals(InteractionResult.SUCCESS, res);
                // Compared with the state just after the click, not with the placed one, so only
                // later changes count.
                assertEquals(after, l.getBlockState(pos));
                continue;
            }
            assertEquals(InteractionResult.SUCCESS, res);
            assertFalse(l.neighbourUpdates.isEmpty());
            assertEquals(on, after);
            assertEquals(on, l.getBlockState(pos));
            // Only the piston row has a redstone block at z + 1 during the pulse; on release it
            // must be gone.
            assertEquals(r[0] == Blocks.PISTON, l.getBlockState(pos.offset(0, 0, 1)).is(Blocks.REDSTONE_BLOCK));
            tick(1);
            assertEquals(off, l.getBlockState(pos), "released");
            assertTrue(l.getBlockState(pos.offset(0, 0, 1)).isAir());
        }
        // sneaking, a dispenser dispenses; TNT is primed by the player and explodes
        start(REDSTONE_TOUCH_EFFECT, 0);
        // These two blocks are clicked while sneaking.
        p.setShiftKeyDown(true);
        set(3, 64, 3, Blocks.DISPENSER);
        set(5, 64, 5, Blocks.TNT);
        click(new BlockPos(3, 64, 3));
        click(new BlockPos(5, 64, 5));
        tick(2);
        assertTrue(l.levelEvents.stream().anyMatch(e -> e.type() == 1001));
        // The TNT block is gone, replaced by primed TNT owned by the player.
        assertTrue(at(5, 64, 5).isAir());
        assertSame(p, l.getEntitiesOfClass(PrimedTnt.class, p.getBoundingBox().inflate(16)).get(0).getOwner());
        // Past the 80-tick fuse that primed TNT has by default, so exactly one explosion has
        // happened.
        tick(80);
        assertEquals(1, l.explosions.size());
    }

    @Test
    void piglinPacifierKeepsPiglinsOffTheBearerOnly() {
        start(PIGLIN_PACIFIER_EFFECT, 0);
        ServerPlayer other = TestHost.player("q");
        Piglin piglin = EntityType.PIGLIN.create(l);
        l.addFreshEntity(piglin);
        piglin.setTarget(p);
        // A piglin's attempt to target the bearer is dropped at once.
        assertNull(piglin.getTarget());
        piglin.setTarget(other);
        // Another player stays a valid target.
        assertSame(other, piglin.getTarget());
        Zombie zombie = EntityType.ZOMBIE.create(l);
        // A zombie, never added to the level, keeps the bearer as its target: only piglins are
        // held off.
        zombie.setTarget(p);
        assertSame(p, zombie.getTarget());
    }
}
