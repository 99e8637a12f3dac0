/*
 * Plain mutable holder for armor trim effect settings: three piece-count thresholds, three boolean
 * switches and three nested string maps, all public fields with defaults.
 */
package net.ixdara.retrofantasy;

import java.util.HashMap;
import java.util.Map;

public class ArmorTrimEffectSettings {
    public Thresholds thresholds = new Thresholds();
    public boolean stack_same_effects = true;
    public boolean stacked_level_starts_at_threshold = false;
    public boolean combo_cancels_pattern_and_material = false;

    public Map<String, Map<String, String>> pattern_effects = new HashMap<>();
    public Map<String, Map<String, String>> material_effects = new HashMap<>();
    public Map<String, Map<String, String>> combo_effects = new HashMap<>();

    /**
     * Each threshold defaults to 1 here, whereas Config gives the combo threshold a default of 4.
     */
    public static class Thresholds {
        public int pattern_effect = 1;
        public int material_effect = 1;
        public int combo_effect = 1;
    }
}
