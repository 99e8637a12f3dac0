/*
 * Builds a new settings object from the current Config values and publishes it through the static
 * CONFIG field, which stays null until loadFromConfig first runs. Thresholds and flags are copied
 * across as they are, while the three effect lists go through parseMappings into maps of slot to
 * key-to-value pairs.
 */
package net.ixdara.retrofantasy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArmorTrimEffectConfigLoader {
    public static ArmorTrimEffectSettings CONFIG = null;

    public static void loadFromConfig() {
        ArmorTrimEffectSettings settings = new ArmorTrimEffectSettings();

        // Load thresholds
        settings.thresholds.pattern_effect = Config.PATTERN_THRESHOLD.get();
        settings.thresholds.material_effect = Config.MATERIAL_THRESHOLD.get();
        settings.thresholds.combo_effect = Config.COMBO_THRESHOLD.get();

        // Load boolean settings
        settings.stack_same_effects = Config.STACK_SAME_EFFECTS.get();
        settings.stacked_level_starts_at_threshold = Config.STACKED_LEVEL_STARTS_AT_THRESHOLD.get();
        settings.combo_cancels_pattern_and_material = Config.COMBO_CANCELS_PATTERN_AND_MATERIAL.get();

        // Parse effect mappings
        settings.pattern_effects = parseMappings(Config.PATTERN_EFFECTS.get());
        settings.material_effects = parseMappings(Config.MATERIAL_EFFECTS.get());
        settings.combo_effects = parseMappings(Config.COMBO_EFFECTS.get());

        // CONFIG is swapped only after every field is filled, so a later call replaces the whole
        // settings object instead of editing the one already handed out.
        CONFIG = settings;
    }

    private static Map<String, Map<String, String>> parseMappings(List<? extends String> list) {
        Map<String, Map<String, String>> result = new HashMap<>();

        for (String entry : list) {
            try {
                // Example: "chest|foo=bar" gives slot "chest" and the pair foo→bar. An entry is
                // skipped if it has no '|', more than one '|', or a value part without exactly one
                // '='. A null entry throws, and the catch also skips it.
                String[] parts = entry.split("\\|");
                if (parts.length != 2) continue;
                String slot = parts[0];
                String[] kv = parts[1].split("=");
                if (kv.length != 2) continue;

                // Entries that share a slot go into the same inner map. A repeated key in one slot
                // keeps the value from the later entry.
                result.computeIfAbsent(slot, s -> new HashMap<>()).put(kv[0], kv[1]);
            } catch (Exception ignored) {}
        }

        return result;
    }
}
