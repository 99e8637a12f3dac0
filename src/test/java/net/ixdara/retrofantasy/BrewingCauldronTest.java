/*
 * Exercises the brewing cauldron block in a test world through right-clicks by one shared player.
 * place builds a fresh world and player for each test and puts the cauldron at POS from its item.
 * click holds a stack and right-clicks the top face, reporting whether the action was consumed. of
 * turns the block entity's item slots, potion slots and fluid tanks into one string for the
 * assertions to compare.
 */
package net.ixdara.retrofantasy;

import static net.minecraft.world.item.Items.*;
import static net.minecraft.world.item.alchemy.Potions.*;
import static net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.ixdara.retrofantasy.block.ModBlocks;
import net.ixdara.retrofantasy.block.entity.BrewingCauldronBlockEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.*;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.renderer.GeoBlockRenderer;

class BrewingCauldronTest {
    static final BlockPos POS = new BlockPos(2, 64, 2);
    static final PotionContents POISONED = new PotionContents(POISON);
    /**
     * Replaced by every place call, so the click helpers always act as the current test's player.
     */
    static ServerPlayer p;

    // A fresh world and player, and the cauldron placed from its item on the floor.
    static BrewingCauldronBlockEntity place() {
        var level = TestHost.world();
        p = TestHost.player("p");
        // Clicking the top of the floor block below POS puts the cauldron at POS itself.
        click(new ItemStack(ModBlocks.BREWING_CAULDRON.get()), POS.below());
        return assertInstanceOf(BrewingCauldronBlockEntity.class, level.getBlockEntity(POS));
    }

    static boolean click(ItemStack s, BlockPos at) {
        p.setItemInHand(InteractionHand.MAIN_HAND, s);
        return TestHost.host().rightClickBlock(p, InteractionHand.MAIN_HAND, at, Direction.UP).consumesAction();
    }

    static boolean click(Item i) { return click(new ItemStack(i), POS); }

    static boolean poison() {
        ItemStack s = new ItemStack(POTION);
        s.set(DataComponents.POTION_CONTENTS, POISONED);
        return click(s, POS);
    }

    // What the cauldron holds, slot by slot: items, potions (p), tanks (t).
    static String of(BrewingCauldronBlockEntity be) {
        String s = "";
        for (int i = 0; i < 9; i++) {
            // Indices are clamped so every read stays in range; the conditions below then drop
            // item slot 8 and tanks past 2.
            ItemStack a = be.inventory.getStackInSlot(Math.min(i, 7)), b = be.potionSlots.getStackInSlot(i);
            FluidStack f = be.getFluidHandler(null).getFluidInTank(Math.min(i, 2));
            // Item slot i prints as i plus the item; potion slot i as p, i and the item; tank i as
            // t, i, the amount in mB, then w for water or l for any other fluid, e.g. t0300w.
            s += (i > 7 || a.isEmpty() ? "" : i + a.getItem().toString() + " ") + (b.isEmpty() ? "" : "p" + i + b.getItem() + " ")
                    + (i > 2 || f.isEmpty() ? "" : "t" + i + f.getAmount() + (f.is(Fluids.WATER) ? "w " : "l "));
        }
        return s;
    }

    @Test
    void blockItemPlacesTheCauldron() {
        var be = place();
        assertSame(p.level(), be.getLevel());
        // Placing the cauldron in survival uses up the held item.
        assertTrue(p.level().getBlockState(POS).is(ModBlocks.BREWING_CAULDRON.get()) && p.getMainHandItem().isEmpty());
    }

    @Test
    void potionsAndMilkGoInWithinCapacity() {
        var be = place();
        be.getFluidHandler(null).fill(new FluidStack(Fluids.WATER, 300), EXECUTE);
        p.getAbilities().instabuild = true;
        // In creative the potion goes in, but the held bottle stays at count 1.
        assertTrue(poison());
        assertEquals(1, p.getMainHandItem().getCount());
        p.getAbilities().instabuild = false;
        assertTrue(click(MILK_BUCKET));
        for (int i = 0; i < 4; i++) assertTrue(poison());
        assertFalse(poison()); // 300 + 1000 + 5 x 333 mB: one more passes 3000
        // Slot 0 still holds the refused potion, slot 1 the milk's empty bucket, and slot 2 the
        // bottles from the four survival potions.
        assertEquals("[1 potion, 1 bucket, 4 glass_bottle, 0 air]", p.getInventory().items.subList(0, 4).toString());
        // Potion slots fill in order of insertion, milk included, while tank 0 keeps its 300 mB of
        // water.
        assertEquals("p0potion t0300w p1milk_bucket p2potion p3potion p4potion p5potion ", of(be));
    }

    @Test
    void emptyContainersTakeTheLastPotionOrMilkOut() {
        var be = place();
        click(MILK_BUCKET);
        poison();
        poison();
        ItemStack bottles = new ItemStack(GLASS_BOTTLE, 2);
        // One bottle from the stack of two is filled, and its potion lands in the inventory.
        assertTrue(click(bottles, POS) && click(BUCKET)); // the milk past the potion in slot 1
        assertTrue(p.getMainHandItem().is(MILK_BUCKET));
        assertFalse(click(BUCKET)); // no milk left
        assertEquals("[1 bucket, 2 glass_bottle, 1 potion]", p.getInventory().items.subList(1, 4).toString());
        p.getAbilities().instabuild = true;
        // In creative the bottle takes the potion left in slot 1 without being used up, which
        // empties the cauldron.
        assertTrue(click(bottles, POS));
        assertEquals(1, bottles.getCount());
        assertEquals("", of(be));
    }

    @Test
    void otherItemsTakeTheFirstSlotThatAcceptsThem() {
        var be = place();
        Item[] in = {STICK, DIAMOND, DIAMOND, OAK_LOG, DIAMOND, OAK_LOG, STICK, CHAIN};
        for (int i = 0; i < 9; i++) {
            ItemStack d = new ItemStack(STONE, 2); // in none of the tags of slots 5 to 7, and not placed either
            // The stone is offered only from the sixth item on, when the free slots are 5 to 7.
            if (i > 4) click(d, POS);
            assertEquals(2, d.getCount());
            if (i < 8) assertTrue(click(in[i]));
        }
        // Oak log and stick reach slots 5 and 6 in turn, even though an oak log already went into
        // slot 3.
        assertEquals("0stick 1diamond 2diamond 3oak_log 4diamond 5oak_log 6stick 7chain ", of(be));
    }

    @Test
    void fluidCapabilityFillsAndDrainsTheTanks() {
        var be = place();
        IFluidHandler f = p.level().getCapability(BrewingCauldronBlockEntity.FLUID_CAP, POS, null);
        // A simulated fill reports the full 600 but changes nothing.
        assertEquals(600, f.fill(new FluidStack(Fluids.WATER, 600), SIMULATE));
        assertEquals("", of(be));
        assertEquals(600, f.fill(new FluidStack(Fluids.WATER, 600), EXECUTE));
        assertEquals(300, f.fill(new FluidStack(Fluids.WATER, 300), EXECUTE));
        // The lava goes past the water in tank 0: 1000 mB fills tank 1 and the other 500 goes into
        // tank 2.
        assertEquals(1500, f.fill(new FluidStack(Fluids.LAVA, 1500), EXECUTE));
        assertEquals(0, f.fill(new FluidStack(Fluids.WATER, 700), EXECUTE)); // 3100 > 3000 mB
        assertEquals("t0900w t11000l t2500l ", of(be));
        // Draining lava by stack takes it from tank 1 (1000 to 700); draining by amount next takes
        // 400 of tank 0's water (900 to 500).
        assertEquals(300, f.drain(new FluidStack(Fluids.LAVA, 300), EXECUTE).getAmount());
        assertEquals(400, f.drain(400, EXECUTE).getAmount());
        assertEquals("t0500w t1700l t2500l ", of(be));
    }

    @Test
    void contentsSurviveSaveLoadAndTheUpdatePacket() {
        var be = place();
        poison();
        click(MILK_BUCKET);
        click(OAK_LOG);
        be.getFluidHandler(null).fill(new FluidStack(Fluids.WATER, 500), EXECUTE);
        var regs = p.level().registryAccess();
        // The same checks run on the full save tag and on the tag of the update packet sent to
        // clients.
        for (var tag : List.of(be.saveWithFullMetadata(regs), ((ClientboundBlockEntityDataPacket) be.getUpdatePacket()).getTag())) {
            var copy = new BrewingCauldronBlockEntity(POS, be.getBlockState());
            copy.loadWithComponents(tag, regs);
            // The potion's contents survive, not just its item.
            assertEquals(POISONED, copy.potionSlots.getStackInSlot(0).get(DataComponents.POTION_CONTENTS));
            assertEquals("0oak_log p0potion t0500w p1milk_bucket ", of(copy));
        }
    }

    @Test
    void breakingDropsWhatItHeld() {
        place();
        poison();
        click(DIAMOND);
        // With drop set to false no cauldron item falls, yet the held diamond and potion still
        // drop as item entities.
        p.level().destroyBlock(POS, false, p);
        assertNull(p.level().getBlockEntity(POS));
        // Names are sorted so the order of the drops does not matter.
        assertEquals("[1 diamond, 1 potion]", p.level().getEntitiesOfClass(ItemEntity.class, new AABB(POS), e -> true).stream().map(e -> e.getItem().toString()).sorted().toList().toString());
    }

    @Test
    void rendererDrawsTheModelBonesAndARingOfItems() {
        var be = place();
        List<Item> ring = List.of(DIAMOND, IRON_INGOT, SPYGLASS, CHAIN, SNOW_BLOCK);
        for (Item i : ring) click(i);
        click(OAK_LOG);
        click(STICK);
        var mc = Minecraft.getInstance();
        var items = mc.getItemRenderer().rendered;
        // Cleared so that entries 0 to 4 are the ring drawn in the first frame.
        items.clear();
        var geo = (GeoBlockRenderer<?>) mc.getBlockEntityRenderDispatcher().getRenderer(be);
        // Render positions are relative to the camera at the player's eyes.
        Vec3 at = new Vec3(POS.getX(), POS.getY(), POS.getZ()).subtract(p.getEyePosition()); // seen from the player's eyes
        // The first frame shows firewood and the stick from slots 5 and 6; overwriting them with
        // snow and a spyglass swaps the firewood for the cold source and hides the stick bone.
        for (String bones : new String[]{"[cauldron, stick, firewood]", "[cauldron, cold_source]"}) {
            TestHost.host().renderFrame();
            assertEquals(bones, geo.rendered.get(geo.rendered.size() - 1).visibleBones().toString());
            be.inventory.setStackInSlot(5, new ItemStack(SNOW_BLOCK));
            be.inventory.setStackInSlot(6, new ItemStack(SPYGLASS));
        }
        for (int i = 0; i < 5; i++) {
            double a = Math.PI * i / 4;
            var m = items.get(i).pose();
            assertSame(ring.get(i), items.get(i).stack().getItem());
            // Item i sits at angle πi/4 on a ring of radius 1/4 around the block's centre, 0.44
            // above its base; item 2, for example, lies straight along z at offset 0.25.
            assertEquals(0, m.getTranslation(new Vector3f()).distance((float) (at.x + 0.5 + Math.cos(a) / 4), (float) at.y + 0.44F, (float) (at.z + 0.5 + Math.sin(a) / 4)), 1e-5);
            // Each ring item is drawn at 0.65 scale.
            assertEquals(0.65F, m.getScale(new Vector3f()).x, 1e-6);
        }
    }
}
