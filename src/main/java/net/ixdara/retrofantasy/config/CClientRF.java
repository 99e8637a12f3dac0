/*
 * Holds the mod's client settings: six tunable counts and switches kept in the config spec, plus a
 * separate rules file of pipe-delimited lines that map armor trim patterns, materials and
 * pattern+material combos to effect ids. On each load or reload, cache() copies the tunables into
 * public fields, reads or creates the rules file, keeps only lines that parseRule accepts, and
 * rebuilds lookup maps keyed first by slot, then by key. The multi-value maps keep every effect
 * for a key in file order, while the single-value maps keep only the last one. setRulesListAndSave
 * swaps in a new list, writes it to disk and rebuilds the maps. On the client, a static
 * initializer registers a screen listener that adds an "Armor Trim Effects" button to screens
 * whose title names both "config" and "client".
 */
package net.ixdara.retrofantasy.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;

@SuppressWarnings("ALL")
public class CClientRF extends ConfigBaseRF {

    // ===== Knobs =====
    public final ConfigInt  patternNeed       = i(1, 1, 4, "pattern_effect",  "How many armor pieces with a trim PATTERN must be worn before its effect turns on.", "retrofantasy.config.pattern_need"     );
    public final ConfigInt  materialNeed      = i(1, 1, 4, "material_effect", "How many armor pieces using the same trim MATERIAL must be worn before its effect turns on.", "retrofantasy.config.material_need");
    public final ConfigInt  comboNeed         = i(1, 1, 4, "combo_effect",    "How many armor pieces must simultaneously meet BOTH the pattern and material requirements before the combo effect turns on.", "retrofantasy.config.combo_need"   );
    public final ConfigBool stackSame         = b(true,    "stack_same_effects",             "If enabled, repeating the same effect across multiple armor pieces stacks into higher levels. If disabled, duplicates do not increase level.", "retrofantasy.config.stack_same");
    public final ConfigBool startAtThreshold  = b(false,   "stacked_level_starts_at_threshold", "If enabled, the first time you meet a threshold counts as level 1, and each extra piece adds more. If disabled, meeting the threshold immediately gives level 0/1 baseline.", "retrofantasy.config.start_at_threshold");
    public final ConfigBool comboCancels      = b(false,   "combo_cancels_pattern_and_material","If enabled, when a combo effect is active it replaces the individual pattern/material effects. If disabled, the combo runs alongside them.", "retrofantasy.config.combo_cancels"  );

    // Rules persistence file + key (MULTI-VALUE HANDLING)
    private static final String RULES_FILE_NAME = "retrofantasy_rules.toml";
    /**
     * NightConfig treats dots in a path as nesting, so the lines are stored as key "table" inside
     * a "rules" table of the file, not as a key literally named "rules.table".
     */
    private static final String RULES_PATH      = "rules.table";

    // Live in-memory rules as strings: "slot | kind | patternKey | materialKey | effect"
    private List<String> rulesList = new ArrayList<>();

    // Cached knobs (fast access in logic)
    public int P_NEED, M_NEED, C_NEED;
    /**
     * Plain copies refreshed only by cache(); until the first load they hold Java defaults (0 and
     * false), and changing a knob has no effect here until the next load or reload.
     */
    public boolean STACK_SAME, START_AT_TH, COMBO_CANCELS;

    // ===== Lookups (multi-valued model; gameplay reads ordered lists) =====
    // slot -> key -> [effects...]
    private Map<String, Map<String, List<String>>> patternMapM = Map.of();
    /**
     * Starts as an empty immutable map so the getters never return null before the first
     * buildMaps; buildMaps replaces each map as a whole rather than editing it.
     */
    private Map<String, Map<String, List<String>>> materialMapM = Map.of();
    private Map<String, Map<String, List<String>>> comboMapM   = Map.of();

    // Converted single-value surface (last effect per key) for callers that want one value
    private Map<String, Map<String, String>> patternMapS = Map.of();
    /**
     * Derived from the multi-value maps of the same kind in the same buildMaps call, so the two
     * views always describe the same rules list.
     */
    private Map<String, Map<String, String>> materialMapS = Map.of();
    private Map<String, Map<String, String>> comboMapS   = Map.of();

    @Override public String getName() { return "client"; }

    @Override
    public void registerAll(ModConfigSpec.Builder b) {
        // human-facing tunables only
        patternNeed      .define(b);
        materialNeed     .define(b);
        comboNeed        .define(b);
        stackSame        .define(b);
        startAtThreshold .define(b);
        comboCancels     .define(b);

        // IMPORTANT: we do NOT define any array configs here.
        // Mappings are backed by retrofantasy_rules.toml -> key "rules.table" (multi-values).
    }

    /**
     * Both hooks run cache(), so a reload rereads the rules file from disk as well as the
     * tunables, picking up hand edits made to that file.
     */
    @Override public void onLoad() { cache(); }
    @Override public void onReload() { cache(); }

    /**
     * The order matters: rulesList must be assigned before buildMaps runs, because buildMaps
     * parses that field and not the file.
     */
    private void cache() {
        P_NEED        = patternNeed.get();
        M_NEED        = materialNeed.get();
        C_NEED        = comboNeed.get();
        STACK_SAME    = stackSame.get();
        START_AT_TH   = startAtThreshold.get();
        COMBO_CANCELS = comboCancels.get();

        // Load or create the rules file; in-memory keeps strings
        rulesList = loadRulesFileOrCreateDefaults();

        // Build both multi-value and single-value views
        buildMaps();
    }

    // ===== Rules file I/O (MULTI-VALUE using List<String>) =====
    private List<String> loadRulesFileOrCreateDefaults() {
        // The rules file sits in the game's config directory, next to the files the config spec
        // manages, but it is read and written only by this class.
        Path cfgDir = FMLPaths.CONFIGDIR.get();
        Path rulesToml = cfgDir.resolve(RULES_FILE_NAME);

        // Default rules
        final List<String> defaults = List.of(
                // ================= PATTERN ===============================================
                "any  | pattern  | minecraft:Empty      |                     | retrofantasy:empty ",
                "any  | pattern  | minecraft:eye      |                     | retrofantasy:ender_pearl_resistance",  // EYE
                "any  | pattern  | minecraft:rib      |                     | retrofantasy:wither_resistance",  // RIB
                "any  | pattern  | minecraft:wild     |                     | retrofantasy:nature_resistance",  // WILD
                "any  | pattern  | minecraft:ward     |                     | retrofantasy:sonic_boom_resistance",  // WARD
                "any  | pattern  | minecraft:bolt     |                     | retrofantasy:lightning_resistance",  // BOLT
                "any  | pattern  | minecraft:sentry     |                     | retrofantasy:arrow_resistance",  // SENTRY
                "any  | pattern  | minecraft:vex     |                     | retrofantasy:magic_resistance",  // VEX
                "any  | pattern  | minecraft:coast     |                     | minecraft:dolphins_grace",  // COAST
                "any  | pattern  | minecraft:dune     |                     | retrofantasy:",  // DUNE
                "any  | pattern  | minecraft:wayfinder     |                     | retrofantasy:",  // WAYFINDER
                "any  | pattern  | minecraft:shaper     |                     | retrofantasy:reach",  // SHAPER
                "any  | pattern  | minecraft:host     |                     | retrofantasy:poison_resistance",  // HOST
                "any  | pattern  | minecraft:silence     |                     | retrofantasy:sonic_boom_resistance",  // SILENCE
                "any  | pattern  | minecraft:tide     |                     | minecraft:dolphins_grace",  // TIDE
                "any  | pattern  | minecraft:snout     |                     | minecraft:strength",  // SNOUT
                "any  | pattern  | minecraft:spire     |                     | retrofantasy:shulker_bullet_resistance",  // SPIRE
                "any  | pattern  | minecraft:flow     |                     | retrofantasy:wind_charge_resistance",  // FLOW
                // ================= MATERIAL ============================================================
                "any  | material |                    | minecraft:emerald   | minecraft:hero_of_the_village",  // EMERALD
                "any  | material |                    | minecraft:copper | retrofantasy:conductivity",  // COPPER
                "any  | material |                    | minecraft:diamond | minecraft:resistance",  // DIAMOND
                "any  | material |                    | minecraft:iron | retrofantasy:",  // IRON
                "any  | material |                    | minecraft:gold | retrofantasy:piglin_pacifier",  // GOLD
                "any  | material |                    | minecraft:redstone | retrofantasy:redstone_touch",  // REDSTONE
                "any  | material |                    | minecraft:amethyst | retrofantasy:",  // AMETHYST
                "any  | material |                    | minecraft:quartz | retrofantasy:",  // QUARTZ
                "any  | material |                    | minecraft:lapis | retrofantasy:",  // LAPIS
                "any  | material |                    | minecraft:netherite | minecraft:fire_resistance",  // NETHERITE
                "any  | material |                    | retrofantasy:ender_pearl | retrofantasy:projectile_dodge",  // ENDER_PEARL
                "any  | material |                    | retrofantasy:blaze_rod | retrofantasy:fire_thorns",  // BLAZE ROD
                "any  | material |                    | retrofantasy:armadillo_scute | retrofantasy:",  // ARMADILLO_SCUTE
                "any  | material |                    | retrofantasy:heart_of_the_sea | minecraft:",  // HEART_OF_THE_SEA
                "any  | material |                    | retrofantasy:breeze_rod | retrofantasy:breeze_thorns",
                "any  | material |                    | retrofantasy:cobweb | retrofantasy:",
                "any  | material |                    | retrofantasy:echo_shard | retrofantasy:echo_vision",
                "any  | material |                    | retrofantasy:glowstone | minecraft:night_vision",
                "any  | material |                    | retrofantasy:gunpowder | retrofantasy:explosive_thorns",
                "any  | material |                    | retrofantasy:heavy | retrofantasy:heavy_falling",
                "any  | material |                    | retrofantasy:honeycomb | retrofantasy:",  // HONEYCOMB
                "any  | material |                    | retrofantasy:nether_star | minecraft:absorption",  // NETHER_STAR
                "any  | material |                    | retrofantasy:netherite_scrap | retrofantasy:flame_resistance",
                "any  | material |                    | retrofantasy:prismarine_crystals | retrofantasy:",
                "any  | material |                    | retrofantasy:salt | minecraft:saturation",  // SALT
                "any  | material |                    | retrofantasy:shulker_shell | retrofantasy:levitation_resistance",
                "any  | material |                    | retrofantasy:turtle_scute | minecraft:resistance",  // TURTLE_SCUTE
                // ================= COMBO =================================================================
                "any  | combo    | minecraft:eye      | retrofantasy:ender_pearl | retrofantasy:ender_thorns",  // EYE+ENDER_PEARL
                "any  | combo    | minecraft:rib      | minecraft:quartz | retrofantasy:",  // RIB+QUARTZ
                "any  | combo    | minecraft:wild      | retrofantasy:honeycomb | minecraft:speed",  // WILD+HONEYCOMB
                "any  | combo    | minecraft:ward      | minecraft:diamond | minecraft:resistance",  // WARD+DIAMOND
                "any  | combo    | minecraft:bolt      | minecraft:copper | retrofantasy:lightning_thorns",  // BOLT+COPPER
                "any  | combo    | minecraft:sentry      | minecraft:emerald | retrofantasy:",  // SENTRY+EMERALD
                "any  | combo    | minecraft:vex      | minecraft:amethyst | retrofantasy:",  // VEX+AMETHYST
                "any  | combo    | minecraft:coast      | retrofantasy:turtle_scute | minecraft:",  // COAST+TURTLE_SCUTE
                "any  | combo    | minecraft:dune      | retrofantasy:armadillo_scute | retrofantasy:",  // DUNE+ARMADILLO_SCUTE
                "any  | combo    | minecraft:wayfinder      | minecraft:iron | retrofantasy:",  // WAYFINDER+IRON
                "any  | combo    | minecraft:shaper      | minecraft:redstone | retrofantasy:",  // SHAPER+REDSTONE
                "any  | combo    | minecraft:host      | retrofantasy:cobweb | retrofantasy:",  // HOST+COBWEB
                "any  | combo    | minecraft:silence      | retrofantasy:echo_shard | retrofantasy:",  // SILENCE+ECHO_SHARD
                "any  | combo    | minecraft:tide      | retrofantasy:prismarine_crystals | retrofantasy:",  // TIDE+PRISMARINE_CRYSTALS
                "any  | combo    | minecraft:snout      | minecraft:gold | retrofantasy:",  // SNOUT+GOLD
                "any  | combo    | minecraft:spire      | retrofantasy:shulker_shell | retrofantasy:shulker_thorns",  // SPIRE+SHULKER_SHELL
                "any  | combo    | minecraft:flow      | retrofantasy:breeze_rod | retrofantasy:projectile_reflection"  // FLOW+BREEZE_ROD
        );

        // Create with defaults if missing
        if (!Files.exists(rulesToml)) {
            // Missing-file path: the builder uses REPLACE writing mode, so save() writes the whole
            // file fresh with the default lines under the rules key.
            var create = CommentedFileConfig.builder(rulesToml)
                    .sync()
                    .autosave()
                    .writingMode(WritingMode.REPLACE)
                    .build();
            create.load();
            // Every default line passes parseRule (slot "any", a known kind, the key or keys that
            // kind needs, and a non-blank effect), so skipping the filter here drops nothing.
            create.set(RULES_PATH, new ArrayList<>(defaults));
            create.save();
            create.close();
            // The caller gets its own mutable copy, separate from the list handed to the file
            // config.
            return new ArrayList<>(defaults);
        }

        // Load existing and validate
        CommentedFileConfig cfg = CommentedFileConfig.builder(rulesToml)
                .sync()
                .autosave()
                .writingMode(WritingMode.REPLACE)
                .build();
        // Existing-file path: the file is reloaded in full on every cache() call.
        cfg.load();

        // getOrElse supplies an empty list when the key is absent; the cast is unchecked, so the
        // loop below reads elements as Object and skips any that are not strings, such as numbers
        // a user typed into the file.
        @SuppressWarnings("unchecked")
        List<String> loaded = cfg.getOrElse(RULES_PATH, ArrayList::new);

        List<String> out = new ArrayList<>();
        // Guards against a null value under the rules key.
        if (loaded != null) {
            for (Object o : loaded) {
                if (!(o instanceof String s)) continue;
                // Only lines accepted by parseRule survive, and the filtered list is written back
                // below, so an invalid line is removed from the file on the next load. For
                // example, "any | pattern | | | x" is dropped because a pattern rule needs a
                // pattern key, while "head|material||minecraft:gold|y" is kept.
                if (parseRule(s) != null) out.add(s);
            }
        }
        // If no valid rules were found, write defaults back
        cfg.set(RULES_PATH, new ArrayList<>(out.isEmpty() ? defaults : out));
        // If nothing valid remained (empty key, all lines invalid, or key absent), the defaults
        // are written back, so the file is never left without rules after a load.
        cfg.save();
        cfg.close();

        // Mirrors what was just written: either a fresh copy of the defaults or the filtered
        // lines.
        return out.isEmpty() ? new ArrayList<>(defaults) : out;
    }

    /** Read-only view of the in-memory rules (lines stored as strings). */
    public List<String> getRulesList() { return Collections.unmodifiableList(rulesList); }
    /** Save & persist a new rules list to retrofantasy_rules.toml under "rules.table". */
    public void setRulesListAndSave(List<String> newRules) {
        // Invalid lines are dropped without notice, and passing null throws a NullPointerException
        // from the for-each. Unlike the load path, an empty result is saved as an empty list, but
        // the next load will then find no valid rules and restore the defaults.
        List<String> ok = new ArrayList<>();
        for (String s : newRules) if (parseRule(s) != null) ok.add(s);
        this.rulesList = ok;

        // The path is rebuilt the same way as in loadRulesFileOrCreateDefaults, so both methods
        // read and write the same file and key.
        Path rulesToml = FMLPaths.CONFIGDIR.get().resolve(RULES_FILE_NAME);
        var cfg = CommentedFileConfig.builder(rulesToml).sync().autosave().writingMode(WritingMode.REPLACE).build();
        cfg.load();
        cfg.set(RULES_PATH, new ArrayList<>(ok));
        cfg.save();
        cfg.close();

        // Rebuilds the lookups so the getters reflect the new rules at once; the cached tunables
        // are left unchanged.
        buildMaps();
    }

    // ===== Mapping builders (MULTI-VALUE + single-value view) =====
    public Map<String, Map<String, List<String>>> patternMapMulti()  { return patternMapM;  }
    public Map<String, Map<String, List<String>>> materialMapMulti() { return materialMapM; }
    public Map<String, Map<String, List<String>>> comboMapMulti()    { return comboMapM;    }

    /**
     * Each key maps to the effect from the last matching line, so for duplicate keys in one slot,
     * only the later line counts here.
     */
    public Map<String, Map<String, String>> patternMap()  { return patternMapS;  }
    public Map<String, Map<String, String>> materialMap() { return materialMapS; }
    public Map<String, Map<String, String>> comboMap()    { return comboMapS;    }

    /**
     * Results are nested as slot, then key, then effects. For example, "any | pattern |
     * minecraft:coast | | minecraft:dolphins_grace" yields patM {"any": {"minecraft:coast":
     * ["minecraft:dolphins_grace"]}}, and two material lines for the same material in the same
     * slot append both effects in file order.
     */
    private void buildMaps() {
        // Parse rulesList into multi-map structures
        var rules = (rulesList != null) ? rulesList : List.<String>of();

        // Built in locals first, so the fields switch from the old maps to the new ones only after
        // every line has been parsed.
        Map<String, Map<String, List<String>>> patM = new HashMap<>();
        Map<String, Map<String, List<String>>> matM = new HashMap<>();
        Map<String, Map<String, List<String>>> cmbM = new HashMap<>();

        for (String line : rules) {
            Rule r = parseRule(line);
            // parseRule already rejects lines without an effect or without the keys their kind
            // needs, so this check and the per-kind null checks below only matter if that
            // validation changes.
            if (r == null || r.effect() == null) continue;

            switch (r.kind()) {
                case "pattern" -> {
                    if (r.patternKey() == null) continue;
                    // Slot and kind are lowercased by parsing, but keys and effects are only
                    // trimmed, so lookups are case-sensitive; for example, "minecraft:Empty" and
                    // "minecraft:empty" are different keys.
                    patM.computeIfAbsent(r.slot(), k -> new HashMap<>())
                            .computeIfAbsent(r.patternKey(), k -> new ArrayList<>())
                            .add(r.effect());
                }
                // A material rule ignores any pattern key written on its line, and a pattern rule
                // likewise ignores a material key.
                case "material" -> {
                    if (r.materialKey() == null) continue;
                    matM.computeIfAbsent(r.slot(), k -> new HashMap<>())
                            .computeIfAbsent(r.materialKey(), k -> new ArrayList<>())
                            .add(r.effect());
                }
                case "combo" -> {
                    if (r.patternKey() == null || r.materialKey() == null) continue;
                    // The combo key joins the two keys with "+", for example
                    // "minecraft:eye+retrofantasy:ender_pearl", so callers must build the same
                    // string to look up a combo.
                    String key = r.patternKey() + "+" + r.materialKey();
                    cmbM.computeIfAbsent(r.slot(), k -> new HashMap<>())
                            .computeIfAbsent(key, k -> new ArrayList<>())
                            .add(r.effect());
                }
                // Not reachable with the current parser, since normKind returns only the three
                // kinds handled above.
                default -> { }
            }
        }

        // assign multi-view
        this.patternMapM  = patM;
        this.materialMapM = matM;
        this.comboMapM    = cmbM;

        // assign single view (pick last effect for each key)
        this.patternMapS  = toSingleView(this.patternMapM);
        this.materialMapS = toSingleView(this.materialMapM);
        this.comboMapS    = toSingleView(this.comboMapM);
    }

    /**
     * Converts each effect list to its last element. For example, a key with
     * ["minecraft:resistance", "minecraft:speed"] maps to "minecraft:speed".
     */
    private static Map<String, Map<String, String>> toSingleView(Map<String, Map<String, List<String>>> multi) {
        Map<String, Map<String, String>> out = new HashMap<>();
        for (var eSlot : multi.entrySet()) {
            // A slot entry is created even if all its lists are later skipped, leaving an empty
            // inner map rather than no entry.
            Map<String, String> byKey = out.computeIfAbsent(eSlot.getKey(), k -> new HashMap<>());
            for (var eKey : eSlot.getValue().entrySet()) {
                List<String> vals = eKey.getValue();
                // buildMaps never stores an empty list, but the guard keeps get(size - 1) from
                // throwing if this is ever fed one.
                if (vals == null || vals.isEmpty()) continue;
                // choose "last wins" behavior
                byKey.put(eKey.getKey(), vals.get(vals.size() - 1));
            }
        }
        return out;
    }

    // =========================
    // Rule string parsing (single line: "slot | kind | patternKey | materialKey | effect")
    // =========================
    private static final Set<String> OK_SLOTS = Set.of("any", "head", "chest", "legs", "feet");

    // Adds the rules button to the client config screen, client side only
    static {
        // ClientHook refers to client-only screen classes, so it is initialized only when running
        // on the client distribution; on a dedicated server, install() is never called. This
        // static block runs once, when the class is first initialized.
        if (FMLEnvironment.dist.isClient()) ClientHook.install();
    }

    /**
     * Trims and lowercases the field, so " Head " becomes "head"; any value outside OK_SLOTS gives
     * null, which makes parseRule reject the whole line.
     */
    private static String normSlot(String s) {
        if (s == null) return null;
        s = s.trim().toLowerCase(Locale.ROOT);
        return OK_SLOTS.contains(s) ? s : null;
    }

    /**
     * Same normalization as normSlot; "Combo " is accepted as "combo", and an unknown kind rejects
     * the line.
     */
    private static String normKind(String s) {
        if (s == null) return null;
        s = s.trim().toLowerCase(Locale.ROOT);
        return switch (s) {
            case "pattern", "material", "combo" -> s;
            default -> null;
        };
    }

    /**
     * Blank or whitespace-only fields become null, so "   " in a key column counts as missing
     * rather than as an empty key.
     */
    private static String trimToNull(String s) {
        if (s == null) return null;
        s = s.trim();
        return s.isEmpty() ? null : s;
    }

    /**
     * The -1 limit keeps trailing empty fields, so a line ending in "|" still counts them; fields
     * after the fifth are ignored. For example, "any | pattern | minecraft:eye | | x" splits into
     * five parts and gives Rule("any", "pattern", "minecraft:eye", null, "x").
     */
    private static Rule parseRule(String line) {
        if (line == null) return null;
        // split by | into at least 5 fields
        String[] parts = line.split("\\|", -1);
        if (parts.length < 5) return null;

        String slot = normSlot(parts[0]);
        String kind = normKind(parts[1]);
        String p    = trimToNull(parts[2]);
        String m    = trimToNull(parts[3]);
        String eff  = trimToNull(parts[4]);

        // Slot, kind and effect are required for every kind; a line with fewer than five fields
        // was already rejected above.
        if (slot == null || kind == null || eff == null) return null;

        // minimal validation
        if (kind.equals("pattern") && p == null) return null;
        if (kind.equals("material") && m == null) return null;
        // A combo rule needs both keys, because buildMaps joins them into a single lookup key.
        if (kind.equals("combo") && (p == null || m == null)) return null;

        return new Rule(slot, kind, p, m, eff);
    }

    // Parsed rule line
    private record Rule(String slot, String kind, String patternKey, String materialKey, String effect) {}

    @OnlyIn(Dist.CLIENT)
    private static final class ClientHook {
        private static void install() {
            // Registers one listener on the game event bus; it is called once, from the static
            // initializer, so the button is not added twice.
            NeoForge.EVENT_BUS.addListener(ClientHook::onScreenInit);
        }

        /**
         * The Post event fires after the screen has built its own widgets, and it fires on every
         * init of a matching screen, so the button is added again each time that screen is
         * initialized.
         */
        private static void onScreenInit(ScreenEvent.Init.Post event) {
            Screen s = event.getScreen();
            if (!isClientConfigScreen(s)) return;

            // The position is relative to the bottom-right corner. For an 854x480 screen, the
            // button spans x 645 to 795 and y 428 to 448, which is 59 pixels from the right edge
            // and 32 pixels from the bottom.
            int w = s.width, h = s.height;

            // Clicking it opens RulesConfigScreen and passes the config screen the button was
            // added to, along with the value from AllConfigsRF.client().
            Button openRules = Button.builder(Component.literal("Armor Trim Effects"),
                            b -> Minecraft.getInstance().setScreen(new RulesConfigScreen(s, AllConfigsRF.client())))
                    .pos(w - 209, h - 52)
                    .size(150, 20)
                    .build();

            event.addListener(openRules);
        }

        /**
         * A case-insensitive substring test: any screen whose title contains both "config" and
         * "client" matches, whatever the word order, and a null title never matches.
         */
        private static boolean isClientConfigScreen(Screen s) {
            Component titleC = s.getTitle();
            if (titleC == null) return false;
            String t = titleC.getString().toLowerCase(Locale.ROOT);
            return t.contains("config") && t.contains("client");
        }
    }
}
