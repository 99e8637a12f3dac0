/*
 * Common config holding three lists of strings for pattern, material and combo effects, each
 * defaulting to empty. On every load and reload their current values are copied into plain fields,
 * so readers use those fields instead of querying the config values. The plain fields stay null
 * until the first loading event reaches onLoad.
 */
package net.ixdara.retrofantasy.config;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

@SuppressWarnings("ALL")
public class CCommonRF extends ConfigBaseRF {
    // Default sets you consult at runtime
    public ModConfigSpec.ConfigValue<List<? extends String>> defPatternEffects;
    public ModConfigSpec.ConfigValue<List<? extends String>> defMaterialEffects;
    public ModConfigSpec.ConfigValue<List<? extends String>> defComboEffects;

    // Quick cached refs for hot paths
    public List<? extends String> DEF_P, DEF_M, DEF_C;

    @Override public String getName() { return "common"; }

    @Override
    public void registerAll(ModConfigSpec.Builder b) {
        // The validator accepts only String elements, and the empty default means no entries
        // unless the file supplies them.
        defPatternEffects  = b.defineList("pattern_effects",  List.of(), o -> o instanceof String);
        defMaterialEffects = b.defineList("material_effects", List.of(), o -> o instanceof String);
        defComboEffects    = b.defineList("combo_effects",    List.of(), o -> o instanceof String);
    }

    @Override public void onLoad() { cache(); }
    @Override public void onReload() { cache(); }

    /**
     * Reads all three lists again on each call, so the cached fields follow the latest loaded
     * file.
     */
    private void cache() {
        DEF_P = defPatternEffects.get();
        DEF_M = defMaterialEffects.get();
        DEF_C = defComboEffects.get();
    }
}
