/*
 * Contributes steel, bronze and tin armor trim materials to a trim-material bootstrap context when
 * the create_ironworks mod is loaded. bootstrap checks the mod list and fetches the three ingots
 * from the built-in item registry by id. It calls register for each ingot with its own hex text
 * color and model index 0.5. register builds a TrimMaterial whose asset name and description come
 * from the key and adds it to the context.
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

public class IronworksTrimCompat {
    /**
     * All three keys share the retrofantasy namespace; their paths steel, bronze and tin become
     * the asset names.
     */
    public static final ResourceKey<TrimMaterial> STEEL = ResourceKey.create(Registries.TRIM_MATERIAL,
            ResourceLocation.fromNamespaceAndPath("retrofantasy", "steel"));
    public static final ResourceKey<TrimMaterial> BRONZE = ResourceKey.create(Registries.TRIM_MATERIAL,
            ResourceLocation.fromNamespaceAndPath("retrofantasy", "bronze"));
    public static final ResourceKey<TrimMaterial> TIN = ResourceKey.create(Registries.TRIM_MATERIAL,
            ResourceLocation.fromNamespaceAndPath("retrofantasy", "tin"));

    public static void bootstrap(BootstrapContext<TrimMaterial> context) {
        // If the mod is absent the method returns before any lookup, and the three keys stay
        // unregistered in this context.
        if (!ModList.get().isLoaded("create_ironworks")) {
            return;
        }

        Item steelIngot = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create_ironworks", "steel_ingot"));
        Item bronzeIngot = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create_ironworks", "bronze_ingot"));
        Item tinIngot = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create_ironworks", "tin_ingot"));

        // A color string that fails to parse makes getOrThrow throw, so the materials after it are
        // not registered.
        register(context, STEEL, steelIngot, Style.EMPTY.withColor(TextColor.parseColor("#6e6e6e").getOrThrow()), 0.5f);
        register(context, BRONZE, bronzeIngot, Style.EMPTY.withColor(TextColor.parseColor("#b87333").getOrThrow()), 0.5f);
        register(context, TIN, tinIngot, Style.EMPTY.withColor(TextColor.parseColor("#9ea6b0").getOrThrow()), 0.5f);
    }

    private static void register(BootstrapContext<TrimMaterial> context,
                                 ResourceKey<TrimMaterial> key,
                                 Item item,
                                 Style style,
                                 float modelIndex) {
        // For TIN the description key is trim_material.retrofantasy.tin, tinted by the style
        // passed in.
        TrimMaterial material = TrimMaterial.create(
                key.location().getPath(),
                item,
                modelIndex,
                Component.translatable(Util.makeDescriptionId("trim_material", key.location())).withStyle(style),
                Map.of()
        );

        context.register(key, material);
    }
}
