// Stand-in for Minecraft 1.21.1's TrimPatterns
package net.minecraft.world.item.armortrim;

import net.minecraft.Util;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class TrimPatterns {
    public static void bootstrap(Registry<TrimPattern> registry) {
        for (String p : "sentry dune coast wild ward eye vex tide snout rib spire wayfinder shaper silence raiser host flow bolt".split(" ")) {
            ResourceLocation id = ResourceLocation.withDefaultNamespace(p);
            Registry.register(registry, id, new TrimPattern(id, BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(p + "_armor_trim_smithing_template")).builtInRegistryHolder(),
                    Component.translatable(Util.makeDescriptionId("trim_pattern", id)), false));
        }
    }
}
