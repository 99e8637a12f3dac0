/*
 * Checks the mod's config files on disk and how they change a player's trim effects. Each test
 * runs between TrimEffectsTest's open and close. write replaces a file and reloads every config,
 * so the loader's corrections show up both in memory and in the rewritten file. The first test
 * edits the client, pattern and rules files in turn; the second covers when the per-world server
 * file is created and how defaultconfigs seeds a new world.
 */
package net.ixdara.retrofantasy;

import static net.ixdara.retrofantasy.TrimEffectsTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.List;

import net.ixdara.retrofantasy.config.*;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.*;

class ConfigFilesTest {
    @BeforeEach void before() throws Exception { open(); }
    @AfterEach void after() throws Exception { close(); }

    private static void write(Path file, String text) throws Exception {
        Files.writeString(file, text);
        // The reload makes the loader check the new text and write any corrections back to the
        // file.
        TestHost.host().reloadConfigs();
    }

    @Test
    void filesAreWrittenCorrectedAndReloaded() throws Exception {
        Path[] f = files();
        ServerPlayer p = wear(TestHost.player("Alex"), "bolt/copper - - -");
        // missing files come back with their defaults (open() deleted them)
        assertTrue(Files.readString(f[0]).contains("pattern_effect = 1"));
        assertTrue(Files.readString(f[1]).contains("pattern_effects = []"));
        assertTrue(Files.readString(f[3]).contains("global_max_level = 8"));
        // effects lists the player's effects with their levels, e.g. conductivity1.
        assertEquals("conductivity1 lightning_resistance1 lightning_thorns1", effects(p));

        // out of range, wrong type and unknown keys are corrected in the file
        write(f[0], "pattern_effect = 9\nstacked_level_starts_at_threshold = true\nstack_same_effects = \"yes\"\njunk = 1\n");
        String client = Files.readString(f[0]);
        assertTrue(client.contains("pattern_effect = 1") && client.contains("stacked_level_starts_at_threshold = true") && client.contains("stack_same_effects = true"), client);
        assertFalse(client.contains("junk"));
        // The corrected values are also what the loaded config holds.
        assertTrue(AllConfigsRF.client().START_AT_TH);
        write(f[1], "pattern_effects = [1, \"any|minecraft:bolt=minecraft:speed\"]\n");
        // The non-string entry 1 is dropped and the valid mapping kept, which adds speed to the
        // bolt's effects.
        assertTrue(Files.readString(f[1]).contains("pattern_effects = [\"any|minecraft:bolt=minecraft:speed\"]"));
        assertEquals("conductivity1 lightning_resistance1 lightning_thorns1 speed1", effects(p));

        // the rules file: invalid lines dropped, from memory and the file
        String haste = "any | pattern | minecraft:bolt | | minecraft:haste";
        write(f[2], "[rules]\ntable = [\"" + haste + "\", \"sometimes | pattern | minecraft:bolt | | minecraft:luck\", "
                + "\"any | combo | minecraft:bolt | | minecraft:luck\", \"any | pattern | minecraft:bolt\"]\n");
        // Only the first line survives, and it replaces the default rules entirely: the bolt's
        // three effects give way to haste.
        assertEquals(List.of(haste), AllConfigsRF.client().getRulesList());
        assertFalse(Files.readString(f[2]).contains("luck"));
        assertEquals("haste1 speed1", effects(p));
        // none valid: the defaults are written back
        write(f[2], "[rules]\ntable = [\"nope\"]\n");
        assertTrue(Files.readString(f[2]).contains("retrofantasy:lightning_thorns"));
        // With the defaults restored, the bolt's three effects return alongside speed from the
        // pattern file.
        assertEquals("conductivity1 lightning_resistance1 lightning_thorns1 speed1", effects(p));
    }

    @Test
    void serverConfigIsSeededOnlyWhenMissing() throws Exception {
        Path srv = files()[3];
        // at server start the world's file was already written by the config loading; the bootstrap left it
        String atStart = new String(saved.get(srv));
        assertTrue(atStart.contains("enable_armor_effects = true") && !atStart.contains("[gameplay]"), atStart);

        Files.delete(srv);
        // Seeding writes the file here only because it was deleted; the next call leaves the
        // user's one-line file as it is.
        ServerConfigBootstrap.seedIfMissing(level.getServer());
        assertTrue(Files.readString(srv).contains("enable_armor_effects = true"));
        Files.writeString(srv, "global_max_level = 3\n");
        ServerConfigBootstrap.seedIfMissing(level.getServer());
        assertEquals("global_max_level = 3\n", Files.readString(srv));

        TestHost.host().reloadConfigs();
        assertEquals(3, AllConfigsRF.server().GLOBAL_MAX_LEVEL);
        // The reload keeps the value 3 and fills in the missing keys.
        assertTrue(Files.readString(srv).contains("allow_personal_mappings = true"));

        // a new world's file comes from the game folder's defaultconfigs/ (the cap is on the amplifier: 2 is level III)
        Path defaults = TestHost.host().gameDir().resolve("defaultconfigs/retrofantasy-server.toml");
        Files.createDirectories(defaults.getParent());
        Files.writeString(defaults, "global_max_level = 2\n");
        try {
            level = TestHost.world();
            assertTrue(Files.readString(files()[3]).contains("global_max_level = 2"));
            assertEquals("conductivity3 lightning_resistance3 lightning_thorns3", effects(wear(TestHost.player("Def"), "bolt/copper bolt/copper bolt/copper bolt/copper")));
        } finally {
            // Deleted even when an assertion fails, so later worlds are not seeded with this cap.
            Files.delete(defaults);
        }
    }
}
