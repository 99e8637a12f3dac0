/*
 * Contributes three armor trim materials (shadow steel, chromatic compound and refined radiance)
 * to a trim-material bootstrap context when the createcompounds mod is loaded. bootstrap checks
 * for the mod and fetches the three source items from the built-in item registry by id. It then
 * calls register once per material with its key, item, hex text color and the shared model index
 * 0.5. register turns each set of values into a TrimMaterial and adds it to the context under its
 * retrofantasy key.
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

public class CreateCompoundsTrimCompat {

    /**
     * Each key lives in the retrofantasy namespace even though its item comes from
     * createcompounds; the key path doubles as the material's asset name.
     */
    public static final ResourceKey<TrimMaterial> SHADOW_STEEL = ResourceKey.create(
            Registries.TRIM_MATERIAL,
            ResourceLocation.fromNamespaceAndPath("retrofantasy", "shadow_steel")
    );
    public static final ResourceKey<TrimMaterial> CHROMATIC_COMPOUND = ResourceKey.create(
            Registries.TRIM_MATERIAL,
            ResourceLocation.fromNamespaceAndPath("retrofantasy", "chromatic_compound")
    );
    public static final ResourceKey<TrimMaterial> REFINED_RADIANCE = ResourceKey.create(
            Registries.TRIM_MATERIAL,
            ResourceLocation.fromNamespaceAndPath("retrofantasy", "refined_radiance")
    );

    public static void bootstrap(BootstrapContext<TrimMaterial> context) {
        // If the mod is absent the method adds nothing, so none of the three keys gets a value.
        if (!ModList.get().isLoaded("createcompounds")) {
            return;
        }

        Item shadowSteel = BuiltInRegistries.ITEM.get(
                ResourceLocation.fromNamespaceAndPath("createcompounds", "shadow_steel")
        );
        Item chromaticCompound = BuiltInRegistries.ITEM.get(
                ResourceLocation.fromNamespaceAndPath("createcompounds", "chromatic_compound")
        );
        Item refinedRadiance = BuiltInRegistries.ITEM.get(
                ResourceLocation.fromNamespaceAndPath("createcompounds", "refined_radiance")
        );

        // getOrThrow throws if a color string fails to parse, so the registrations after it never
        // run.
        register(context, SHADOW_STEEL, shadowSteel,
                Style.EMPTY.withColor(TextColor.parseColor("#2d2741").getOrThrow()), 0.5f);
        register(context, CHROMATIC_COMPOUND, chromaticCompound,
                Style.EMPTY.withColor(TextColor.parseColor("#5b2841").getOrThrow()), 0.5f);
        register(context, REFINED_RADIANCE, refinedRadiance,
                Style.EMPTY.withColor(TextColor.parseColor("#eee2ff").getOrThrow()), 0.5f);
    }

    private static void register(BootstrapContext<TrimMaterial> ctx,
                                 ResourceKey<TrimMaterial> key,
                                 Item item,
                                 Style style,
                                 float modelIndex) {
        // The translation key joins the key's namespace and path, for example
        // trim_material.retrofantasy.shadow_steel, and the colored style tints that name.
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
