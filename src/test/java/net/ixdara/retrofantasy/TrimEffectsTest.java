/*
 * Checks that worn armor trims turn into ambient, infinite effects, and that switches in the mod's
 * client, common and server config files and a rules table change which effects appear and at what
 * level. Before each test, open makes a world, saves the bytes of the four config files and
 * deletes them, so that a reload writes the defaults; after each test, close writes the saved
 * bytes back and reloads. wear dresses a player from a short text spec, edit rewrites config keys
 * or the rules table and reloads, and effects ticks once and returns the player's effects as a
 * sorted string to compare.
 */
package net.ixdara.retrofantasy;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.*;
import net.minecraft.world.item.armortrim.ArmorTrim;
import net.minecraft.world.level.storage.LevelResource;
import org.junit.jupiter.api.*;

class TrimEffectsTest {
    /**
     * ARMOR and SLOTS are read with the same index, head to feet, matching the four tokens of a
     * wear spec.
     */
    static final Item[] ARMOR = {Items.IRON_HELMET, Items.IRON_CHESTPLATE, Items.IRON_LEGGINGS, Items.IRON_BOOTS};
    static final EquipmentSlot[] SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    /**
     * Three bolt/copper pieces and coast/iron boots. As the rows show, by default the bolt pattern
     * gives lightning_resistance, copper gives conductivity, the bolt and copper pair gives
     * lightning_thorns and coast gives dolphins_grace, each at the count of its pieces.
     */
    static final String BASE = "bolt/copper bolt/copper bolt/copper coast/iron";
    /**
     * Set by open; files() needs it for the world's server config path, so files() works only
     * after open has made the world.
     */
    static ServerLevel level;
    /**
     * Original file contents by path, filled by open and emptied by close.
     */
    static final Map<Path, byte[]> saved = new HashMap<>();

    // client, common, rules, this world's server config
    static Path[] files() {
        Path c = TestHost.host().gameDir().resolve("config");
        // The order matters: edit picks entries by "cm-s", and index 2 is the rules file, which
        // only an r edit writes.
        return new Path[]{c.resolve("retrofantasy-client.toml"), c.resolve("retrofantasy-common.toml"), c.resolve("retrofantasy_rules.toml"),
                level.getServer().getWorldPath(LevelResource.ROOT).resolve("serverconfig/retrofantasy-server.toml")};
    }

    // A new world; the config files saved, then deleted so that the reload writes their defaults.
    static void open() throws Exception {
        level = TestHost.world();
        // All four files are read before any is deleted; readAllBytes throws if one is absent.
        for (Path f : files()) saved.put(f, Files.readAllBytes(f));
        defaults();
    }

    static void defaults() throws Exception {
        // Files.delete throws on a missing file, so each call relies on the previous reload having
        // written all four again.
        for (Path f : files()) Files.delete(f);
        TestHost.host().reloadConfigs();
    }

    static void close() throws Exception {
        // Restores the bytes saved at the start of this test.
        for (var e : saved.entrySet()) Files.write(e.getKey(), e.getValue());
        saved.clear();
        // Reloads so that the next test starts from the restored files.
        TestHost.host().reloadConfigs();
    }

    @BeforeEach void before() throws Exception { open(); }
    @AfterEach void after() throws Exception { close(); }

    // "pattern/material" per slot, head to feet, "-" for none
    static ServerPlayer wear(ServerPlayer p, String spec) {
        // The spec needs four space-separated tokens, or s[i] runs past the end.
        String[] s = spec.split(" ");
        for (int i = 0; i < 4; i++) {
            ItemStack st = ItemStack.EMPTY;
            if (!s[i].equals("-")) {
                // pm[0] is the pattern id and pm[1] the material id; an id without a namespace,
                // such as "copper", parses as minecraft:copper.
                String[] pm = s[i].split("/");
                st = new ItemStack(ARMOR[i]);
                // ArmorTrim takes the material first, then the pattern; getHolderOrThrow throws
                // for an id not in the registry.
                st.set(DataComponents.TRIM, new ArmorTrim(
                        level.registryAccess().registryOrThrow(Registries.TRIM_MATERIAL).getHolderOrThrow(ResourceKey.create(Registries.TRIM_MATERIAL, ResourceLocation.parse(pm[1]))),
                        level.registryAccess().registryOrThrow(Registries.TRIM_PATTERN).getHolderOrThrow(ResourceKey.create(Registries.TRIM_PATTERN, ResourceLocation.parse(pm[0])))));
            }
            // The empty stack clears the slot, so "-" takes off whatever an earlier wear put
            // there.
            p.setItemSlot(SLOTS[i], st);
        }
        return p;
    }

    // One server tick; the player's effects as sorted "name+level", each ambient and infinite.
    static String effects(ServerPlayer p) {
        // The tick lets the mod apply the armor just set before the effects are read.
        TestHost.host().tick(1);
        StringJoiner j = new StringJoiner(" ");
        // Fails, naming the effect, if any active effect is not both ambient and infinite.
        p.getActiveEffects().stream().peek(e -> assertTrue(e.isAmbient() && e.isInfiniteDuration(), e.toString()))
                .map(e -> e.getEffect().unwrapKey().orElseThrow().location().getPath() + (e.getAmplifier() + 1)).sorted().forEach(j::add);
        return j.toString();
    }

    // "c|m|s key=value" edits the client, common or server file; "r line" makes the rules table; then a reload.
    static void edit(String edits) throws Exception {
        Path[] f = files();
        List<String> rules = new ArrayList<>();
        // Edits are split on ";"; empty pieces are skipped, so "" only reloads.
        for (String e : edits.split(";")) {
            if (e.isEmpty()) continue;
            // Drops the one-letter tag and the space after it.
            String body = e.substring(2);
            if (e.charAt(0) == 'r') {
                // Each rules line is quoted; the list's toString then writes ["a", "b"], a TOML
                // array of strings.
                rules.add('"' + body + '"');
                continue;
            }
            // c maps to 0, m to 1 and s to 3; the "-" fills index 2, the rules file.
            Path p = f["cm-s".indexOf(e.charAt(0))];
            String k = body.substring(0, body.indexOf('='));
            // In multiline mode, each line starting with "key = " becomes "key =" plus the text
            // after "=", so "pattern_effect=2" is written as "pattern_effect =2". quoteReplacement
            // keeps $ and \ in a value literal. If no line matches, the file is left as it was.
            Files.writeString(p, Files.readString(p).replaceAll("(?m)^" + k + " = .*$", Matcher.quoteReplacement(k + " =" + body.substring(k.length() + 1))));
        }
        // Any r edit overwrites the whole rules file with one [rules] table.
        if (!rules.isEmpty()) Files.writeString(f[2], "[rules]\ntable = " + rules + "\n");
        TestHost.host().reloadConfigs();
    }

    @Test
    void wornTrimsGiveTheirEffectsUntilTakenOff() throws Exception {
        ServerPlayer p = TestHost.player("Steve");
        assertEquals("conductivity4 lightning_resistance4 lightning_thorns4", effects(wear(p, "bolt/copper bolt/copper bolt/copper bolt/copper")));
        // a beacon's effect (ambient, 260 ticks) is kept
        p.addEffect(new MobEffectInstance(MobEffects.DIG_SPEED, 260, 0, true, true));
        TestHost.host().tick(1);
        // The tick must not strip an ambient, non-infinite effect that the trims did not give.
        assertTrue(p.hasEffect(MobEffects.DIG_SPEED));
        // Removed so that it does not show in the next effects string.
        p.removeEffect(MobEffects.DIG_SPEED);
        // two of one pattern and two of another; dolphins_grace is vanilla, iron's "retrofantasy:" is skipped
        assertEquals("conductivity2 dolphins_grace2 lightning_resistance2 lightning_thorns2", effects(wear(p, "bolt/copper bolt/copper coast/iron coast/iron")));
        // With all armor off, every trim effect is gone.
        assertEquals("", effects(wear(p, "- - - -")));
        assertEquals("night_vision3", effects(wear(p, "dune/retrofantasy:glowstone dune/retrofantasy:glowstone dune/retrofantasy:glowstone -")));
        // the mod's own trim patterns, from its data
        edit("r any | pattern | retrofantasy:creeper | | minecraft:luck");
        assertEquals("luck2", effects(wear(p, "retrofantasy:creeper/iron - retrofantasy:creeper/copper -")));
    }

    /**
     * Each row is {edits, expected effects for BASE}. Under global_max_level=1, "2" means
     * amplifier 1, since effects prints amplifier + 1. In the head-only row the head bolt gives
     * speed1 and leaves two bolts for lightning_resistance, while 'bad' and the reversed entry add
     * nothing. In the last row the rules replace all defaults.
     */
    static final String[][] ROWS = {
            {"", "conductivity3 dolphins_grace1 lightning_resistance3 lightning_thorns3"},
            {"c pattern_effect=2", "conductivity3 lightning_resistance3 lightning_thorns3"},
            {"c material_effect=4", "dolphins_grace1 lightning_resistance3 lightning_thorns3"},
            {"c combo_effect=4", "conductivity3 dolphins_grace1 lightning_resistance3"},
            {"c stack_same_effects=false", "conductivity1 dolphins_grace1 lightning_resistance1 lightning_thorns1"},
            {"c stacked_level_starts_at_threshold=true;c pattern_effect=2", "conductivity3 lightning_resistance2 lightning_thorns3"},
            {"c combo_cancels_pattern_and_material=true", "dolphins_grace1 lightning_thorns3"},
            {"s enable_armor_effects=false", ""},
            {"s allow_personal_thresholds=false;c pattern_effect=4", "conductivity3 dolphins_grace1 lightning_resistance3"},
            {"s allow_personal_stacking=false;c stack_same_effects=false;c combo_cancels_pattern_and_material=true",
                    "conductivity3 dolphins_grace1 lightning_resistance3 lightning_thorns3"},
            {"s global_max_level=1", "conductivity2 dolphins_grace1 lightning_resistance2 lightning_thorns2"},
            {"s allow_personal_mappings=false;m pattern_effects=['any|minecraft:bolt=minecraft:speed'];m material_effects=['any | material | | minecraft:iron | minecraft:haste']",
                    "haste1 speed3"},
            {"m pattern_effects=['head|minecraft:bolt=minecraft:speed', 'bad', 'minecraft:bolt=minecraft:speed|head'];m combo_effects=['any | combo | minecraft:coast+minecraft:iron | minecraft:luck']",
                    "conductivity3 dolphins_grace1 lightning_resistance2 lightning_thorns3 luck1 speed1"},
            {"r head | pattern | minecraft:bolt | | minecraft:speed;r any | pattern | minecraft:bolt | | minecraft:haste;r any | material | | minecraft:iron | retrofantasy:night_vision",
                    "haste2 speed1"},
    };

    @Test
    void switchesThresholdsStackingAndMappings() throws Exception {
        for (int i = 0; i < ROWS.length; i++) {
            // Each row starts from default files and a new player "P" + i, so no edit or effect
            // carries over from the row before.
            defaults();
            edit(ROWS[i][0]);
            // The edits string is the failure message, naming the row that failed.
            assertEquals(ROWS[i][1], effects(wear(TestHost.player("P" + i), BASE)), ROWS[i][0]);
        }
    }
}
