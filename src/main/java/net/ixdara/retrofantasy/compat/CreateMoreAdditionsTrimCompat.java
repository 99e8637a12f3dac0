/*
 * Contributes a silver armor trim material to a trim-material bootstrap context, and only when the
 * create_more_additions mod is loaded. bootstrap looks up that mod's silver ingot in the built-in
 * item registry. It passes the ingot, the key and a hex text color to register, which builds the
 * TrimMaterial and puts it in the context.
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

public class CreateMoreAdditionsTrimCompat {

    public static final ResourceKey<TrimMaterial> SILVER = ResourceKey.create(
            Registries.TRIM_MATERIAL,
            ResourceLocation.fromNamespaceAndPath("retrofantasy", "silver")
    );

    public static void bootstrap(BootstrapContext<TrimMaterial> context) {
        // If the mod is missing, the context receives no entry for SILVER.
        if (!ModList.get().isLoaded("create_more_additions")) {
            return;
        }

        Item silverIngot = BuiltInRegistries.ITEM.get(
                ResourceLocation.fromNamespaceAndPath("create_more_additions", "silver_ingot")
        );

        register(context, SILVER, silverIngot,
                Style.EMPTY.withColor(TextColor.parseColor("#2ddfeb").getOrThrow()), 0.5f);
    }

    private static void register(BootstrapContext<TrimMaterial> ctx,
                                 ResourceKey<TrimMaterial> key,
                                 Item item,
                                 Style style,
                                 float modelIndex) {
        // The asset name is the key path, silver, and the display name uses the translation key
        // trim_material.retrofantasy.silver, styled with the given color.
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
