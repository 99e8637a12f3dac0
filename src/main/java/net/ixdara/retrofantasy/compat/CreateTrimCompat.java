/*
 * Contributes eight armor trim materials, built from items of the create mod, to a trim-material
 * bootstrap context, and only when that mod is loaded. Each public key pairs a retrofantasy id
 * with one create item. bootstrap first checks the mod list, then resolves every item by id from
 * the built-in item registry. It finally calls register for each material with its item, a hex
 * text color and the same model index 0.5. register derives the asset name and translated
 * description from the key and stores the finished TrimMaterial in the context.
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

public class CreateTrimCompat {
    /**
     * Key paths follow the create item ids, minus the _ingot suffix for brass and zinc; each path
     * becomes the material's asset name.
     */
    public static final ResourceKey<TrimMaterial> BRASS = ResourceKey.create(Registries.TRIM_MATERIAL,
            ResourceLocation.fromNamespaceAndPath("retrofantasy", "brass"));
    public static final ResourceKey<TrimMaterial> ZINC = ResourceKey.create(Registries.TRIM_MATERIAL,
            ResourceLocation.fromNamespaceAndPath("retrofantasy", "zinc"));
    public static final ResourceKey<TrimMaterial> ANDESITE_ALLOY = ResourceKey.create(Registries.TRIM_MATERIAL,
            ResourceLocation.fromNamespaceAndPath("retrofantasy", "andesite_alloy"));
    public static final ResourceKey<TrimMaterial> POLISHED_ROSE_QUARTZ = ResourceKey.create(Registries.TRIM_MATERIAL,
            ResourceLocation.fromNamespaceAndPath("retrofantasy", "polished_rose_quartz"));
    /**
     * This key and the ones after it use non-ingot items as ingredients: a sheet, two powders and
     * a nugget.
     */
    public static final ResourceKey<TrimMaterial> STURDY_SHEET = ResourceKey.create(Registries.TRIM_MATERIAL,
            ResourceLocation.fromNamespaceAndPath("retrofantasy", "sturdy_sheet"));
    public static final ResourceKey<TrimMaterial> POWDERED_OBSIDIAN = ResourceKey.create(Registries.TRIM_MATERIAL,
            ResourceLocation.fromNamespaceAndPath("retrofantasy", "powdered_obsidian"));
    public static final ResourceKey<TrimMaterial> CINDER_FLOUR = ResourceKey.create(Registries.TRIM_MATERIAL,
            ResourceLocation.fromNamespaceAndPath("retrofantasy", "cinder_flour"));
    public static final ResourceKey<TrimMaterial> EXPERIENCE_NUGGET = ResourceKey.create(Registries.TRIM_MATERIAL,
            ResourceLocation.fromNamespaceAndPath("retrofantasy", "experience_nugget"));

    public static void bootstrap(BootstrapContext<TrimMaterial> context) {
        // Without create the method returns before any lookup, so none of the eight keys is
        // registered in this context.
        if (!ModList.get().isLoaded("create")) {
            return;
        }

        // All eight items are resolved up front, before any material is built.
        Item brassIngot = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create", "brass_ingot"));
        Item zincIngot = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create", "zinc_ingot"));
        Item andesiteAlloy = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create", "andesite_alloy"));
        Item polishedRoseQuartz = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create", "polished_rose_quartz"));
        Item sturdySheet = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create", "sturdy_sheet"));
        Item powderedObsidian = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create", "powdered_obsidian"));
        Item cinderFlour = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create", "cinder_flour"));
        Item experienceNugget = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create", "experience_nugget"));

        // Each call parses its hex color with getOrThrow, so one malformed string throws and skips
        // every later registration.
        register(context, BRASS, brassIngot,
                Style.EMPTY.withColor(
                        TextColor.parseColor("#d4b96f").getOrThrow()), 0.5f);
        register(context, ZINC, zincIngot,
                Style.EMPTY.withColor(
                        TextColor.parseColor("#cfffdb").getOrThrow()), 0.5f);
        register(context, ANDESITE_ALLOY, andesiteAlloy,
                Style.EMPTY.withColor(
                        TextColor.parseColor("#364040").getOrThrow()), 0.5f);
        register(context, POLISHED_ROSE_QUARTZ, polishedRoseQuartz,
                Style.EMPTY.withColor(
                        TextColor.parseColor("#c44267").getOrThrow()), 0.5f);
        register(context, STURDY_SHEET, sturdySheet,
                Style.EMPTY.withColor(
                        TextColor.parseColor("#191b23").getOrThrow()), 0.5f);
        register(context, POWDERED_OBSIDIAN, powderedObsidian,
                Style.EMPTY.withColor(
                        TextColor.parseColor("#4b3a5f").getOrThrow()), 0.5f);
        register(context, CINDER_FLOUR, cinderFlour,
                Style.EMPTY.withColor(
                        TextColor.parseColor("#7b3e2a").getOrThrow()), 0.5f);
        register(context, EXPERIENCE_NUGGET, experienceNugget,
                Style.EMPTY.withColor(
                        TextColor.parseColor("#65917d").getOrThrow()), 0.5f);
    }

    /**
     * All eight materials go through this helper, so a change here alters how every one of them is
     * named and modeled.
     */
    private static void register(BootstrapContext<TrimMaterial> ctx,
                                 ResourceKey<TrimMaterial> key,
                                 Item item,
                                 Style style,
                                 float modelIndex) {
        // For BRASS the asset name is brass and the description key is
        // trim_material.retrofantasy.brass, styled in #d4b96f; Map.of() leaves the armor-material
        // overrides empty.
        TrimMaterial mat = TrimMaterial.create(
                key.location().getPath(),
                item,
                modelIndex,
                Component.translatable(
                                Util.makeDescriptionId("trim_material", key.location()))
                        .withStyle(style),
                Map.of()
        );
        // The entry is stored under the key, not under the asset name.
        ctx.register(key, mat);
    }
}
