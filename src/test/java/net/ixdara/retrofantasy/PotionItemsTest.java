/*
 * Exercises the mod's potion items in a live server world: the effects of the mod potions, thrown
 * zap and flaming potions, lightning turning dropped glass bottles, the creative tab, trim
 * templates, the animated wand, and client tinting and drawing. throwAt builds a small arena, has
 * a player throw a potion and ticks until it lands. It leaves the zombie it spawned in the static
 * field for the caller to check. healedBy drops a fixed instant-health splash onto a weakened
 * piglin, so zap and flaming throws can be compared by the health left. square supplies the block
 * boxes both use, in BlockPos.betweenClosed order, so they can be compared with filtered lists as
 * they are.
 */
package net.ixdara.retrofantasy;

import static net.ixdara.retrofantasy.effect.ModEffects.*;
import static net.minecraft.core.registries.BuiltInRegistries.*;
import static net.minecraft.world.effect.MobEffects.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.ixdara.retrofantasy.entity.*;
import net.ixdara.retrofantasy.item.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.animatable.GeoItem;

class PotionItemsTest {
    /**
     * Set by each throwAt call and read by the test afterwards; the next throwAt replaces it, so
     * checks on it must come before the next throw.
     */
    static LivingEntity zombie;

    static ResourceLocation rl(String p) { return ResourceLocation.fromNamespaceAndPath("retrofantasy", p); }
    /**
     * Launches or reuses the host first, so the item registry is filled before the lookup.
     */
    static Item item(String id) { TestHost.host(); return ITEM.get(rl(id)); }
    /**
     * Returns the first entity of that class in a box around the arena (x -9..9, y -9..90, z
     * -9..20); with none, get(0) throws and the test fails.
     */
    static <T extends Entity> T first(ServerLevel l, Class<T> c) { return l.getEntitiesOfClass(c, new AABB(-9, -9, -9, 9, 90, 20), e -> true).get(0); }

    // A player at 0.5,0,0.5 throws the item at the floor, beside a zombie, or at the zombie 3 blocks ahead. Returns the fires.
    static List<BlockPos> throwAt(String id, boolean target) {
        ServerLevel l = TestHost.world();
        var p = TestHost.player("p");
        // Over x -3..3 and z -3..12, y -1 becomes stone; with a target, the y 0 layer is also
        // cleared to air except the stone at (1,0,4), which later blocks one fire cell, while
        // without one only the y -1 layer is touched.
        for (var q : BlockPos.betweenClosed(new BlockPos(-3, -1, -3), new BlockPos(3, target ? 0 : -1, 12)))
            l.setBlock(q, (q.getY() < 0 || q.equals(new BlockPos(1, 0, 4)) ? Blocks.STONE : Blocks.AIR).defaultBlockState(), 3);
        p.moveTo(0.5, 0, 0.5, 0, 0); // facing +z
        (zombie = EntityType.ZOMBIE.create(l)).moveTo(target ? 0.5 : 2.5, 0, target ? 3.5 : 5.5, 0, 0);
        l.addFreshEntity(zombie);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item(id), 2));
        TestHost.host().useItem(p, InteractionHand.MAIN_HAND);
        // The stack held 2, so 1 left shows the throw used exactly one item.
        assertEquals(1, p.getMainHandItem().getCount());
        var t = first(l, ThrownPotion.class);
        assertEquals(new Vec3(0.5, p.getEyeY() - 0.1, 0.5), t.position()); // from the thrower's eyes
        // At most 60 ticks, stopping as soon as the potion is removed on impact.
        for (int i = 0; i < 60 && !t.isRemoved(); i++) TestHost.host().tick(1);
        // Flaming throws summon no bolt, so only the others are checked for one.
        if (!id.contains("flaming")) {
            var bolt = first(l, LightningBolt.class);
            // With a target the bolt must be centred on the zombie's block at y 0; otherwise on
            // the floor block the potion hit, at y -1.
            BlockPos at = target ? zombie.blockPosition() : bolt.blockPosition();
            assertEquals(Vec3.atCenterOf(at), bolt.position());
            assertEquals(target ? 0 : -1, at.getY()); // else the floor block hit
        }
        // Scans x -4..4, y -1..3, z -4..12 and keeps only fire blocks, in scan order.
        return square(new BlockPos(0, 1, 4), 4, 2, 8).stream().filter(q -> l.getBlockState(q).is(Blocks.FIRE)).toList();
    }

    // A potion of instant health dropped straight on a piglin at 4 health; its health just after the splash
    static float healedBy(java.util.function.Function<ServerLevel, ThrownPotion> thrown) {
        ServerLevel l = TestHost.world();
        Piglin piglin = EntityType.PIGLIN.create(l);
        piglin.moveTo(0.5, 64, 0.5);
        piglin.setHealth(4);
        l.addFreshEntity(piglin);
        ThrownPotion t = thrown.apply(l);
        ItemStack s = new ItemStack(Items.SPLASH_POTION);
        // One instant health effect at amplifier 0, which heals 4, so a piglin nothing else
        // touches ends at 8.
        s.set(DataComponents.POTION_CONTENTS, new PotionContents(Optional.empty(), Optional.empty(), List.of(new MobEffectInstance(HEAL, 1))));
        t.setItem(s);
        // Straight down from the spawn height the caller chose, e.g. 66.5, onto the piglin at 64.
        t.setDeltaMovement(0, -0.5, 0);
        l.addFreshEntity(t);
        for (int i = 0; i < 20 && !t.isRemoved(); i++) TestHost.host().tick(1);
        // The extra tick after removal lets what the impact caused, such as a bolt, take hold
        // before health is read.
        TestHost.host().tick(1);
        return piglin.getHealth();
    }

    /**
     * Every position of the inclusive box c ± (x, y, z); e.g. square(c, 1, 0, 1) gives 9 cells in
     * one layer, with c at index 4.
     */
    static List<BlockPos> square(BlockPos c, int x, int y, int z) {
        List<BlockPos> out = new ArrayList<>();
        BlockPos.betweenClosed(c.offset(-x, -y, -z), c.offset(x, y, z)).forEach(out::add);
        return out;
    }

    @Test
    void modPotionsCarryTheirEffects() {
        TestHost.host();
        // Pairs of potion name and the one effect that potion must carry.
        Object[] t = {"growth", GROW_EFFECT, "shrink", SHRINK_EFFECT, "wither", WITHER, "strong_wither", WITHER, "drowning",
                DROWNING_EFFECT, "freezing", FREEZING_EFFECT, "burning", BURNING_EFFECT, "suffocating", SUFFOCATING_EFFECT,
                "burying", BURIED_EFFECT, "fire_thorns", FIRE_THORNS_EFFECT, "lightning_thorns", LIGHTNING_THORNS_EFFECT};
        for (int i = 0; i < t.length; i += 2) {
            // s is 1 only at index 6, "strong_wither": expected 1200 / 2 = 600 ticks at amplifier
            // 1; every other potion expects 1200 ticks at amplifier 0.
            int s = i == 6 ? 1 : 0;
            List<MobEffectInstance> all = new ArrayList<>();
            new PotionContents(POTION.getHolder(rl(t[i] + "_potion")).orElseThrow()).getAllEffects().forEach(all::add);
            // The list must hold exactly that one instance; both sides are compared through their
            // toString.
            assertEquals(List.of(new MobEffectInstance((Holder) t[i + 1], 1200 / (s + 1), s)).toString(), all.toString());
        }
    }

    @Test
    void zapPotionStrikesWhatItHits() {
        // Each vanilla potion must be in both the zap and the flaming map, and no mod potion may
        // be in both.
        for (Potion p : POTION) // at construction the registry held the vanilla ones
            assertEquals(POTION.getKey(p).getNamespace().equals("minecraft"), ModItems.ZAP_POTIONS.containsKey(p) && ModItems.FLAMING_POTIONS.containsKey(p));
        throwAt("lightning_in_a_bottle", false);
        // Thrown at the floor away from the zombie, a plain lightning bottle leaves it with no
        // effect.
        assertTrue(zombie.getActiveEffects().isEmpty());
        throwAt("zap_swiftness", true);
        assertTrue(zombie.getEffect(MOVEMENT_SPEED).getDuration() > 3590); // hit: full strength
        // the splash on the floor 2 blocks away: strength for about half its time, and the potion's colour
        throwAt("zap_strength", false);
        // Expects 1800 ticks, give or take 300.
        assertEquals(1800, zombie.getEffect(DAMAGE_BOOST).getDuration(), 300);
        // Level events the world recorded; the last one of type 2002 must carry the opaque
        // strength colour.
        var splash = zombie.level().levelEvents.stream().filter(e -> e.type() == 2002).toList();
        assertEquals(0xFF000000 | DAMAGE_BOOST.value().getColor(), splash.get(splash.size() - 1).data());
        // Expected 3: 4 at the start, plus 4 healed, minus 5 from the bolt.
        assertEquals(4 + 4 - 5, healedBy(l -> new ZapPotionEntity(l, 0.5, 66.5, 0.5))); // healed once, struck by the bolt
    }

    @Test
    void flamingPotionSetsFireAroundWhatItHits() {
        // The zombie's block is (0,0,3), so the box is x -1..1, z 2..4 at y 0: nine cells.
        List<BlockPos> fires = throwAt("flaming_swiftness", true), around = square(zombie.blockPosition(), 1, 0, 1);
        around.remove(new BlockPos(1, 0, 4)); // the stone
        // Fire on exactly the eight cells left, in the same scan order, and nowhere else in
        // throwAt's box.
        assertEquals(around, fires);
        assertTrue(zombie.hasEffect(MOVEMENT_SPEED));
        // Expected 8: the flaming throw heals once and brings no bolt damage.
        assertEquals(4 + 4, healedBy(l -> new ThrownFlamingPotion(l, 0.5, 66.5, 0.5))); // healed once
        fires = throwAt("flaming_potion", false);
        // Exactly a 3x3 patch in one layer, centred on the fifth fire found.
        assertEquals(square(fires.get(4), 1, 0, 1), fires);
        assertEquals(0, fires.get(4).getY()); // on the floor
    }

    @Test
    void lightningBottlesNearbyGlassBottles() {
        ServerLevel l = TestHost.world();
        Item[] in = {Items.GLASS_BOTTLE, Items.GLASS_BOTTLE, ModItems.LIGHTNING_IN_A_BOTTLE.get(), Items.DIAMOND};
        // Stacks at y 64, z 0: 5 glass bottles at x 2, 4 glass bottles at x 5, 3 lightning bottles
        // at x -2 and 2 diamonds at x 1; the bolt falls at x 0.
        for (int i = 0; i < 4; i++) l.addFreshEntity(new ItemEntity(l, new int[]{2, 5, -2, 1}[i], 64, 0, new ItemStack(in[i], 5 - i)));
        Entity bolt = EntityType.LIGHTNING_BOLT.create(l);
        bolt.moveTo(0, 64, 0);
        l.addFreshEntity(bolt);
        TestHost.host().tick(1);
        // the struck diamond is gone, the bottles 5 blocks off stay
        assertEquals("[-2.0 3 lightning_in_a_bottle, 2.0 5 lightning_in_a_bottle, 5.0 4 glass_bottle]",
                l.getEntitiesOfClass(ItemEntity.class, new AABB(-9, 0, -9, 9, 99, 9), e -> !e.isRemoved()).stream().map(e -> e.getX() + " " + e.getItem()).sorted().toList().toString());
    }

    @Test
    void magicItemsTabShowsRockSaltAndHeavyIngot() {
        CreativeModeTab tab = CREATIVE_MODE_TAB.get(rl("magic_items_tab"));
        // Built without operator permissions, from the test world's registries.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false, TestHost.world().registryAccess()));
        assertSame(ModItems.BEETLE.get(), tab.getIconItem().getItem());
        // Exactly these two items, in this order.
        assertEquals(List.of(ModItems.ROCK_SALT.get(), ModItems.HEAVY_INGOT.get()), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }

    @Test
    void smithingTemplatesApplyTheModsTrimPatterns() {
        for (String s : new String[]{"creeper", "spelunker"})
            assertEquals(rl(s), assertInstanceOf(SmithingTemplateItem.class, item(s + "_armor_trim_smithing_template")).getTrimPattern());
    }

    @Test
    void magicWandIsASyncedGeckoLibItem() {
        GeoItem wand = assertInstanceOf(GeoItem.class, item("magic_wand"));
        // It must be registered for syncing and have an animation manager for id 0.
        assertTrue(GeoItem.SYNCED_ANIMATABLES.contains(wand) && wand.getAnimatableInstanceCache().getManagerForId(0) != null);
    }

    @Test
    void clientTintsAndDrawsThePotions() {
        ServerLevel l = TestHost.world();
        var mc = Minecraft.getInstance();
        var c = mc.getItemColors();
        ItemStack zap = new ItemStack(item("zap_poison")), flaming = new ItemStack(item("flaming_awkward"));
        // Zap layer 0 and flaming layer 2 take no tint (-1); zap layer 1 takes the opaque poison
        // colour, and flaming layer 1 a fixed colour.
        assertEquals(List.of(-1, 0xFF000000 | POISON.value().getColor(), -1, 0xFF385DC6),
                List.of(c.getColor(zap, 0), c.getColor(zap, 1), c.getColor(flaming, 2), c.getColor(flaming, 1)));
        var thrown = new ZapPotionEntity(l, 0, 65, 0);
        // Given an explicit potion, unlike the flaming entity spawned next.
        thrown.setPotion(Potions.POISON);
        var items = mc.getItemRenderer().rendered;
        // The renderer records every item it draws; cleared so only this frame counts.
        items.clear();
        for (Entity e : List.of(thrown, new ThrownFlamingPotion(l, 0, 65, 0))) l.addFreshEntity(e);
        TestHost.host().renderFrame();
        // The zap entity draws its zap item; the flaming one, with no item set, a plain splash
        // potion.
        assertEquals(List.of(zap.getItem(), Items.SPLASH_POTION /* default */), items.stream().map(r -> r.stack().getItem()).toList());
        // Both are drawn at half scale.
        for (var r : items) assertEquals(0.5F, r.pose().m00());
    }
}
