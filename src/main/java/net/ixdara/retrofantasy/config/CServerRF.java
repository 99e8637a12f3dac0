/*
 * Server config with four boolean toggles and one integer cap on stacked levels, each mirrored
 * into a plain field whenever the config loads or reloads. The wrapper objects are created with
 * the instance, defined on the builder in registerAll, and read in cache. Until the first load the
 * plain fields keep Java's defaults, false and 0, not the configured ones.
 */
package net.ixdara.retrofantasy.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class CServerRF extends ConfigBaseRF {
    // Server-authoritative toggles + cap for stacked levels
    public final ConfigBool enable            = b(true, "enable_armor_effects");
    public final ConfigBool allowThresholds   = b(true, "allow_personal_thresholds");
    public final ConfigBool allowStacking     = b(true, "allow_personal_stacking");
    public final ConfigBool allowMappings     = b(true, "allow_personal_mappings");
    public final ConfigInt  globalMaxLevel    = i(8, 0, 1024, "global_max_level");

    /**
     * These fields are written only by cache, so they follow the file only after a load or reload
     * event.
     */
    public boolean ENABLE, ALLOW_THRESH, ALLOW_STACK, ALLOW_MAPS;
    public int GLOBAL_MAX_LEVEL;

    @Override public String getName() { return "server"; }

    /**
     * Runs before the spec is built in AllConfigsRF, so each wrapper must be defined here before
     * get is used in cache.
     */
    @Override
    public void registerAll(ModConfigSpec.Builder b) {
        enable.define(b);
        allowThresholds.define(b);
        allowStacking.define(b);
        allowMappings.define(b);
        globalMaxLevel.define(b);
    }

    @Override public void onLoad() { cache(); }
    @Override public void onReload() { cache(); }

    /**
     * Copies all five values at once, so the toggles and the cap change together when a reload
     * arrives.
     */
    private void cache() {
        ENABLE            = enable.get();
        ALLOW_THRESH      = allowThresholds.get();
        ALLOW_STACK       = allowStacking.get();
        ALLOW_MAPS        = allowMappings.get();
        GLOBAL_MAX_LEVEL  = globalMaxLevel.get();
    }
}
