/*
 * Builds a NeoForge ModConfigSpec: each static field registers its value on the shared BUILDER in
 * declaration order, and SPEC is built from it last, so any new definition must appear above SPEC.
 * The three effect lists check each element with a private validator that splits a
 * "slot|key=value" string and tests each identifier with TAG_OR_ID_VALIDATOR.
 */
package net.ixdara.retrofantasy;

import java.util.List;
import java.util.function.Predicate;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // Thresholds
    public static final ModConfigSpec.IntValue PATTERN_THRESHOLD =
            BUILDER.comment("How many pieces must match a pattern before its effect applies")
                    .defineInRange("thresholds.pattern_effect", 1, 0, Integer.MAX_VALUE);

    public static final ModConfigSpec.IntValue MATERIAL_THRESHOLD =
            BUILDER.comment("How many pieces must match a material before its effect applies")
                    .defineInRange("thresholds.material_effect", 1, 0, Integer.MAX_VALUE);

    /**
     * The range still allows 0, and the default of 4 differs from the pattern and material
     * defaults of 1.
     */
    public static final ModConfigSpec.IntValue COMBO_THRESHOLD =
            BUILDER.comment("How many pieces must match a combo before its effect applies")
                    .defineInRange("thresholds.combo_effect", 4, 0, Integer.MAX_VALUE);

    // Boolean flags
    public static final ModConfigSpec.BooleanValue STACK_SAME_EFFECTS =
            BUILDER.comment("Whether effects of the same type should stack")
                    .define("stack_same_effects", true);

    public static final ModConfigSpec.BooleanValue STACKED_LEVEL_STARTS_AT_THRESHOLD =
            BUILDER.comment("Whether stacking starts at threshold level instead of 1")
                    .define("stacked_level_starts_at_threshold", false);

    public static final ModConfigSpec.BooleanValue COMBO_CANCELS_PATTERN_AND_MATERIAL =
            BUILDER.comment("Whether combos cancel pattern/material effects")
                    .define("combo_cancels_pattern_and_material", false);

    // Effect mappings
    private static final Predicate<String> TAG_OR_ID_VALIDATOR = s -> {
        // Null and empty strings fail here, before any index lookup is attempted.
        if (s == null || s.isEmpty()) return false;
        // A tag needs at least one namespace character between the '#' and the colon, so "#a:b"
        // passes (index 2) but "#:b" fails (index 1). A plain ID such as "minecraft:eye" passes
        // (index 9), while ":eye" fails (index 0).
        return s.startsWith("#") ? s.indexOf(':') > 1 : s.indexOf(':') > 0;
    };

    /**
     * defineListAllowEmpty accepts an empty list, and each element must be a String that passes
     * validatePatternOrEffect.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> PATTERN_EFFECTS =
            BUILDER.comment("Pattern → Effect mappings. Format: slot|key=value, use #tags or item IDs")
                    .defineListAllowEmpty(
                            List.of("pattern_effects"),
                            List.of("any|minecraft:eye=retrofantasy:ender_pearl_resistance"),
                            o -> o instanceof String s && validatePatternOrEffect(s)
                    );

    public static final ModConfigSpec.ConfigValue<List<? extends String>> MATERIAL_EFFECTS =
            BUILDER.comment("Material → Effect mappings. Format: slot|key=value")
                    .defineListAllowEmpty(
                            List.of("material_effects"),
                            List.of("any|minecraft:netherite=retrofantasy:flame_resistance"),
                            o -> o instanceof String s && validateMaterialOrEffect(s)
                    );

    public static final ModConfigSpec.ConfigValue<List<? extends String>> COMBO_EFFECTS =
            BUILDER.comment("Combo → Effect mappings. Format: slot|key1+key2=value")
                    .defineListAllowEmpty(
                            List.of("combo_effects"),
                            List.of("any|minecraft:eye+retrofantasy:ender_pearl=retrofantasy:ender_thorns"),
                            o -> o instanceof String s && validateComboOrEffect(s)
                    );

    /**
     * Only values defined on BUILDER before this line become part of SPEC.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private static boolean validatePatternOrEffect(String s) {
        // Trailing empty strings are dropped by split, so "any|minecraft:eye=" gives one part and
        // is rejected, as is any value containing a second '='.
        String[] parts = s.split("=");
        if (parts.length != 2) return false;
        // The slot is never checked, only required to exist, so "|minecraft:eye" passes with an
        // empty slot. Any '|' segments after the key are ignored.
        String[] slotAndPattern = parts[0].split("\\|");
        if (slotAndPattern.length < 2) return false;
        String pattern = slotAndPattern[1];
        return TAG_OR_ID_VALIDATOR.test(pattern) && TAG_OR_ID_VALIDATOR.test(parts[1]);
    }

    /**
     * Applies the same checks as validatePatternOrEffect, this time to the material key and the
     * effect.
     */
    private static boolean validateMaterialOrEffect(String s) {
        String[] parts = s.split("=");
        if (parts.length != 2) return false;
        String[] slotAndMaterial = parts[0].split("\\|");
        if (slotAndMaterial.length < 2) return false;
        String material = slotAndMaterial[1];
        return TAG_OR_ID_VALIDATOR.test(material) && TAG_OR_ID_VALIDATOR.test(parts[1]);
    }

    private static boolean validateComboOrEffect(String s) {
        String[] parts = s.split("=");
        if (parts.length != 2) return false;
        String[] slotAndCombo = parts[0].split("\\|");
        if (slotAndCombo.length < 2) return false;
        // Exactly two keys joined by '+' are required: the default
        // "minecraft:eye+retrofantasy:ender_pearl" splits into two, while three keys are rejected.
        String[] comboParts = slotAndCombo[1].split("\\+");
        if (comboParts.length != 2) return false;
        return TAG_OR_ID_VALIDATOR.test(comboParts[0])
                && TAG_OR_ID_VALIDATOR.test(comboParts[1])
                && TAG_OR_ID_VALIDATOR.test(parts[1]);
    }
}
