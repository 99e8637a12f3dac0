/*
 * Builds the client, common and server config specs, registers each with the mod container, and
 * forwards NeoForge load and reload events to the config object that owns the event's spec.
 * registerType asks a config to declare its entries on a fresh builder, builds the spec, stores it
 * on that config and in the map, then registers it. The accessors return null until register has
 * run.
 */
package net.ixdara.retrofantasy.config;

import java.util.EnumMap;
import java.util.Map;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@SuppressWarnings("ALL")
@EventBusSubscriber(modid = "retrofantasy")
public class AllConfigsRF {
    /**
     * Keyed by config type, so each type holds one config; registering the same type again
     * replaces the earlier entry.
     */
    private static final Map<ModConfig.Type, ConfigBaseRF> CONFIGS = new EnumMap<>(ModConfig.Type.class);

    private static CClientRF CLIENT;
    private static CCommonRF COMMON;
    private static CServerRF SERVER;

    public static CClientRF client() { return CLIENT; }
    public static CCommonRF common() { return COMMON; }
    public static CServerRF server() { return SERVER; }

    /**
     * The order here matters only for the map; each type gets its own spec and config object.
     */
    public static void register(ModContainer modContainer) {
        CLIENT = registerType(modContainer, new CClientRF(), ModConfig.Type.CLIENT);
        COMMON = registerType(modContainer, new CCommonRF(), ModConfig.Type.COMMON);
        SERVER = registerType(modContainer, new CServerRF(), ModConfig.Type.SERVER);
    }

    private static <T extends ConfigBaseRF> T registerType(ModContainer modContainer, T config, ModConfig.Type type) {
        var b = new ModConfigSpec.Builder();
        config.registerAll(b);
        ModConfigSpec spec = b.build();

        // The handlers below match events against this exact spec instance.
        config.specification = spec;
        CONFIGS.put(type, config);

        modContainer.registerConfig(type, spec);
        return config;
    }

    @SubscribeEvent
    public static void onLoad(final ModConfigEvent.Loading e) {
        for (var cfg : CONFIGS.values()) {
            // Reference comparison, so only the config whose built spec the event carries gets
            // onLoad; the other two are skipped.
            if (cfg.specification == e.getConfig().getSpec()) {
                cfg.onLoad();
            }
        }
    }

    @SubscribeEvent
    public static void onReload(final ModConfigEvent.Reloading e) {
        for (var cfg : CONFIGS.values()) {
            // Same identity match as loading, so a reload of one file refreshes only that config's
            // cached values.
            if (cfg.specification == e.getConfig().getSpec()) {
                cfg.onReload();
            }
        }
    }
}
