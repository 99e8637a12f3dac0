// Stand-in for Minecraft 1.21.1's TrimPatterns
package net.minecraft.world.item.armortrim;

import java.util.List;
import net.minecraft.Util;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;

public class TrimPatterns {
    public static final ResourceKey<TrimPattern> SENTRY = key("sentry");
    public static final ResourceKey<TrimPattern> DUNE = key("dune");
    public static final ResourceKey<TrimPattern> COAST = key("coast");
    public static final ResourceKey<TrimPattern> WILD = key("wild");
    public static final ResourceKey<TrimPattern> WARD = key("ward");
    public static final ResourceKey<TrimPattern> EYE = key("eye");
    public static final ResourceKey<TrimPattern> VEX = key("vex");
    public static final ResourceKey<TrimPattern> TIDE = key("tide");
    public static final ResourceKey<TrimPattern> SNOUT = key("snout");
    public static final ResourceKey<TrimPattern> RIB = key("rib");
    public static final ResourceKey<TrimPattern> SPIRE = key("spire");
    public static final ResourceKey<TrimPattern> WAYFINDER = key("wayfinder");
    public static final ResourceKey<TrimPattern> SHAPER = key("shaper");
    public static final ResourceKey<TrimPattern> SILENCE = key("silence");
    public static final ResourceKey<TrimPattern> RAISER = key("raiser");
    public static final ResourceKey<TrimPattern> HOST = key("host");
    public static final ResourceKey<TrimPattern> FLOW = key("flow");
    public static final ResourceKey<TrimPattern> BOLT = key("bolt");

    public static void bootstrap(Registry<TrimPattern> registry) {
        for (ResourceKey<TrimPattern> k : List.of(SENTRY, DUNE, COAST, WILD, WARD, EYE, VEX, TIDE, SNOUT, RIB, SPIRE,
                WAYFINDER, SHAPER, SILENCE, RAISER, HOST, FLOW, BOLT)) {
            ResourceLocation id = k.location();
            ResourceLocation template = ResourceLocation.fromNamespaceAndPath(id.getNamespace(), id.getPath() + "_armor_trim_smithing_template");
            Registry.register(registry, id, new TrimPattern(id, BuiltInRegistries.ITEM.get(template).builtInRegistryHolder(),
                    Component.translatable(Util.makeDescriptionId("trim_pattern", id)), false));
        }
    }

    private static ResourceKey<TrimPattern> key(String name) {
        return ResourceKey.create(Registries.TRIM_PATTERN, ResourceLocation.fromNamespaceAndPath("minecraft", name));
    }
}
