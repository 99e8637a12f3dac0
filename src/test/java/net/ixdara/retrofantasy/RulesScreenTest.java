/*
 * Drives the armor trim rules editor through the client's screens as a user would: openRules goes
 * from the mod's config screen to its client section and on into RulesConfigScreen. The helpers
 * click widgets by centre or by label, send key codes and collect the text drawn in one frame.
 * Rows are read by position among the screen's children: three leading widgets, then six per row.
 * Each test first stores the rules file, the window size and the menu blur and restores all of
 * them afterwards, reloading configs so edits do not leak into other tests. The checks cover the
 * file written, the rules read back and, in one case, the effect a server tick then grants.
 */
package net.ixdara.retrofantasy;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.ixdara.retrofantasy.config.AllConfigsRF;
import net.ixdara.retrofantasy.config.RulesConfigScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.armortrim.ArmorTrim;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

class RulesScreenTest {
    Host host;
    Minecraft mc;
    Path file;
    /**
     * The rules file's bytes as found before the test, written back afterwards.
     */
    byte[] saved;
    /**
     * Menu blur setting and window width and height from before the test.
     */
    int blur, w, h;

    @BeforeEach
    void start() throws Exception {
        host = TestHost.host();
        // A world is started so tests can add players and tick the server.
        TestHost.world();
        mc = Minecraft.getInstance();
        file = host.gameDir().resolve("config/retrofantasy_rules.toml");
        saved = Files.readAllBytes(file);
        blur = mc.options.menuBackgroundBlurriness().get();
        w = mc.getWindow().getWidth();
        h = mc.getWindow().getHeight();
    }

    @AfterEach
    void restore() throws Exception {
        mc.setScreen(null);
        mc.getWindow().setWindowed(w, h);
        mc.options.menuBackgroundBlurriness().set(blur);
        Files.write(file, saved);
        // Reloaded after the write, so the loaded rules match the restored file again.
        host.reloadConfigs();
    }

    Screen screen() { return mc.screen; }

    static String label(AbstractWidget wd) { return wd.getMessage().getString().trim(); }

    /**
     * Skips the three leading children; each row is six widgets, col 0 to 5.
     */
    AbstractWidget cell(int row, int col) { return screen().children().get(3 + row * 6 + col); }

    int rows() { return (screen().children().size() - 3) / 6; }

    /**
     * Clicks the widget's centre with button 0.
     */
    void click(AbstractWidget wd) { screen().mouseClicked(wd.getX() + wd.getWidth() / 2.0, wd.getY() + wd.getHeight() / 2.0, 0); }

    /**
     * The first child whose trimmed label matches exactly; with none, orElseThrow fails the test.
     */
    void click(String text) { click(screen().children().stream().filter(wd -> label(wd).equals(text)).findFirst().orElseThrow()); }

    void keys(int... keys) { for (int k : keys) screen().keyPressed(k, 0, 0); }

    List<String> drawn() {
        // The recorder is cleared so only this frame's text is returned.
        GuiGraphics.TEXTS.clear();
        host.renderFrame();
        return List.copyOf(GuiGraphics.TEXTS);
    }

    // The mod's config screen, its client section, and the rules button that the hook adds there only.
    Screen openRules() {
        // The factory's screen is opened with no parent.
        mc.setScreen(host.container().getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(host.container(), null));
        // The rules button must not appear on the top config screen.
        assertTrue(screen().children().stream().noneMatch(wd -> label(wd).equals("Armor Trim Effects")));
        click("Client Settings");
        Screen section = screen();
        String title = section.getTitle().getString().toLowerCase();
        assertTrue(title.contains("config") && title.contains("client"), title);
        click("Armor Trim Effects");
        assertInstanceOf(RulesConfigScreen.class, screen());
        // Returned so tests can check that Save and Cancel come back to it.
        return section;
    }

    static <T> Holder<T> holder(ServerPlayer p, ResourceKey<Registry<T>> reg, String id) {
        // Throws if the id is missing from the player's world registry.
        return p.level().registryAccess().registryOrThrow(reg).getHolderOrThrow(ResourceKey.create(reg, ResourceLocation.parse(id)));
    }

    @Test
    void openAddPickAndSaveWritesRulesThatTheNextTickUses() throws Exception {
        ServerPlayer p = TestHost.player("Editor");
        ItemStack helmet = new ItemStack(Items.IRON_HELMET);
        // Trimmed with the mod's shulker_shell material and the host pattern, which the rule saved
        // below matches.
        helmet.set(DataComponents.TRIM, new ArmorTrim(holder(p, Registries.TRIM_MATERIAL, "retrofantasy:shulker_shell"),
                holder(p, Registries.TRIM_PATTERN, "minecraft:host")));
        p.setItemSlot(EquipmentSlot.HEAD, helmet);
        Screen section = openRules();
        int n = AllConfigsRF.client().getRulesList().size();
        // Blur is turned off while the rules screen is open.
        assertEquals(0, mc.options.menuBackgroundBlurriness().get());
        assertTrue(drawn().contains(n + " rules"));
        // The first four cells of row 0.
        assertEquals(List.of("any", "pattern", "Empty", "—"), List.of(label(cell(0, 0)), label(cell(0, 1)), label(cell(0, 2)), label(cell(0, 3))));

        click("+ Add Row");
        int last = rows() - 1;
        assertEquals("Select Pattern", label(cell(last, 2)));
        assertTrue(drawn().contains((n + 1) + " rules"));
        click(cell(last, 1));
        click(cell(last, 1));
        // Two clicks move the new row's col 1 on to "combo".
        assertEquals("combo", label(cell(last, 1)));
        click(cell(last, 2));
        assertTrue(drawn().containsAll(List.of("minecraft:bolt", "minecraft:host", "minecraft:wild")));
        // y = 40 + 5 * 22 + 5 = 155 lands on the sixth entry of the sorted list, host, as the
        // saved line confirms.
        screen().mouseClicked(100, 40 + 5 * 22 + 5, 0); // sorted: bolt coast dune eye flow host
        click("Confirm");
        click(cell(last, 3));
        assertTrue(drawn().containsAll(List.of("minecraft:copper", "retrofantasy:blaze_rod")));
        screen().mouseScrolled(100, 100, 0, -1);
        // The material this picks is retrofantasy:shulker_shell, per the saved line.
        keys(264, 269, 265, 257); // Down, End, Up, Enter: the one before the last
        click(cell(last, 4));
        // Key 256 closes the effect picker; it is then reopened and cancelled, after which the
        // cell shows the truncated label checked below.
        keys(256);
        click(cell(last, 4));
        click("Cancel");
        assertEquals("effect.minecraft.hero_of_the_villa…", label(cell(last, 4)));
        click(cell(last, 4));
        // Keys 268 and Enter pick minecraft:absorption, per the saved line.
        keys(268, 257);
        click("Save & Close");

        assertSame(section, screen());
        assertEquals(blur, mc.options.menuBackgroundBlurriness().get());
        String line = "any | combo | minecraft:host | retrofantasy:shulker_shell | minecraft:absorption";
        // The rule is written quoted, its five fields joined by " | ".
        assertTrue(Files.readString(file).contains('"' + line + '"'));
        host.reloadConfigs();
        List<String> read = AllConfigsRF.client().getRulesList();
        // Read back after reloading, the new rule is the last of n + 1.
        assertEquals(List.of(n + 1, line), List.of(read.size(), read.get(n)));
        assertFalse(p.hasEffect(MobEffects.ABSORPTION));
        // The effect only arrives with the next server tick, through the trimmed helmet.
        host.tick(1);
        assertTrue(p.hasEffect(MobEffects.ABSORPTION));
    }

    @Test
    void saveWithMissingFieldsShowsTheMessageInTheNarrowLayout() throws Exception {
        // A 300 by 240 window forces the narrow layout.
        mc.getWindow().setWindowed(300, 240);
        openRules();
        assertEquals(38, cell(1, 0).getY() - cell(0, 0).getY());
        // Each of row 0's six cells must end within the screen's width.
        for (int c = 0; c < 6; c++) assertTrue(cell(0, c).getX() + cell(0, c).getWidth() <= screen().width, "column " + c + " ends at " + (cell(0, c).getX() + cell(0, c).getWidth()));
        assertTrue(drawn().contains("Pat: Empty   Mat: <none>   Eff: Empty"));
        click("+ Add Row");
        click("+ Add Row");
        click("Save & Close");
        assertInstanceOf(RulesConfigScreen.class, screen());
        // The two new rows lack required fields, so saving is refused, the rules screen stays and
        // the file bytes stay as they were.
        assertTrue(drawn().contains("Please select required fields. Missing in 2 rows."));
        assertArrayEquals(saved, Files.readAllBytes(file));
    }

    @Test
    void deleteRemovesItsRowAndCancelLeavesTheRules() throws Exception {
        Screen section = openRules();
        List<String> before = List.copyOf(AllConfigsRF.client().getRulesList());
        // One scroll step down makes row 0 the rule with pattern eye.
        screen().mouseScrolled(100, 100, 0, -1);
        assertEquals("eye", label(cell(0, 2)));
        // Col 5 deletes the row; the next rule, rib, moves into its place.
        click(cell(0, 5));
        assertEquals("rib", label(cell(0, 2)));
        assertTrue(drawn().contains((before.size() - 1) + " rules"));
        click("Cancel");
        assertSame(section, screen());
        assertEquals(blur, mc.options.menuBackgroundBlurriness().get());
        // Cancel discards the deletion: the file and the loaded rules are unchanged.
        assertArrayEquals(saved, Files.readAllBytes(file));
        assertEquals(before, AllConfigsRF.client().getRulesList());
    }
}
