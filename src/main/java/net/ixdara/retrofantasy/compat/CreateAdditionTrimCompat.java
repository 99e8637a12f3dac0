/*
 * Contributes one armor trim material, electrum, to a trim-material bootstrap context, and does so
 * only when the createaddition mod is loaded. bootstrap checks the mod list and looks up that
 * mod's electrum ingot in the built-in item registry. It passes the ingot, the key and a hex text
 * color to register, which builds the TrimMaterial and stores it in the context.
 */
package net.ixdara.retrofantasy.compat;

import java.util.Map;

import net.minecraft.Util;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.armortrim.TrimMaterial;
import net.neoforged.fml.ModList;

public class CreateAdditionTrimCompat {
    public static final ResourceKey<TrimMaterial> ELECTRUM = ResourceKey.create(
            Registries.TRIM_MATERIAL,
            ResourceLocation.fromNamespaceAndPath("retrofantasy", "electrum")
    );

    public static void bootstrap(BootstrapContext<TrimMaterial> context) {
        // Returning early leaves ELECTRUM with no registered value in this context.
        if (!ModList.get().isLoaded("createaddition")) {
            return;
        }

        Item electrumIngot = BuiltInRegistries.ITEM.get(
                ResourceLocation.fromNamespaceAndPath("createaddition", "electrum_ingot")
        );

        // getOrThrow throws if the color string fails to parse, which aborts this bootstrap.
        register(context, ELECTRUM, electrumIngot,
                Style.EMPTY.withColor(TextColor.parseColor("#f9f6ad").getOrThrow()), 0.5f);
    }

    private static void register(BootstrapContext<TrimMaterial> ctx,
                                 ResourceKey<TrimMaterial> key,
                                 Item item,
                                 Style style,
                                 float modelIndex) {
        // For this key the asset name is electrum and the translation key is
        // trim_material.retrofantasy.electrum; the empty map sets no per-armor-material overrides.
        TrimMaterial mat = TrimMaterial.create(
                key.location().getPath(),
                item,
                modelIndex,
                Component.translatable(Util.makeDescriptionId("trim_material", key.location()))
                        .withStyle(style),
                Map.of()
        );
        ctx.register(key, mat);
    }
}
