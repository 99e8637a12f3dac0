/*
 * Defines resource keys for armor trim materials in the "retrofantasy" namespace. bootstrap turns
 * each key into a TrimMaterial and registers it into a BootstrapContext, the hook used when
 * building data-driven registry entries. Each material pairs an ingredient item with a text colour
 * and an item model index. The private register helper derives the asset name and translation key
 * from the key's location. After the mod's own seventeen materials, the same context is passed to
 * five compat classes.
 */
package net.ixdara.retrofantasy.trim;

import java.util.Map;

import net.minecraft.Util;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.armortrim.TrimMaterial;
import net.ixdara.retrofantasy.compat.CreateAdditionTrimCompat;
import net.ixdara.retrofantasy.compat.CreateCompoundsTrimCompat;
import net.ixdara.retrofantasy.compat.CreateMoreAdditionsTrimCompat;
import net.ixdara.retrofantasy.compat.CreateTrimCompat;
import net.ixdara.retrofantasy.compat.IronworksTrimCompat;
import net.ixdara.retrofantasy.item.ModItems;

public class ModTrimMaterials {
    /**
     * A key only names an entry. The trim material itself exists once bootstrap registers it under
     * this key.
     */
    public static final ResourceKey<TrimMaterial> HEAVY = ResourceKey.create(Registries.TRIM_MATERIAL, ResourceLocation.fromNamespaceAndPath("retrofantasy", "heavy"));
    public static final ResourceKey<TrimMaterial> SALT = ResourceKey.create(Registries.TRIM_MATERIAL, ResourceLocation.fromNamespaceAndPath("retrofantasy", "salt"));

    /**
     * From here on, the keys reuse vanilla items as trim ingredients under this mod's namespace.
     */
    public static final ResourceKey<TrimMaterial> GUNPOWDER = ResourceKey.create(Registries.TRIM_MATERIAL, ResourceLocation.fromNamespaceAndPath("retrofantasy", "gunpowder"));
    public static final ResourceKey<TrimMaterial> ENDER_PEARL = ResourceKey.create(Registries.TRIM_MATERIAL, ResourceLocation.fromNamespaceAndPath("retrofantasy", "ender_pearl"));
    public static final ResourceKey<TrimMaterial> BLAZE_ROD = ResourceKey.create(Registries.TRIM_MATERIAL, ResourceLocation.fromNamespaceAndPath("retrofantasy", "blaze_rod"));
    public static final ResourceKey<TrimMaterial> BREEZE_ROD = ResourceKey.create(Registries.TRIM_MATERIAL, ResourceLocation.fromNamespaceAndPath("retrofantasy", "breeze_rod"));
    public static final ResourceKey<TrimMaterial> SHULKER_SHELL = ResourceKey.create(Registries.TRIM_MATERIAL, ResourceLocation.fromNamespaceAndPath("retrofantasy", "shulker_shell"));
    public static final ResourceKey<TrimMaterial> GLOWSTONE = ResourceKey.create(Registries.TRIM_MATERIAL, ResourceLocation.fromNamespaceAndPath("retrofantasy", "glowstone"));
    public static final ResourceKey<TrimMaterial> ECHO_SHARD = ResourceKey.create(Registries.TRIM_MATERIAL, ResourceLocation.fromNamespaceAndPath("retrofantasy", "echo_shard"));
    public static final ResourceKey<TrimMaterial> TURTLE_SCUTE = ResourceKey.create(Registries.TRIM_MATERIAL, ResourceLocation.fromNamespaceAndPath("retrofantasy", "turtle_scute"));
    public static final ResourceKey<TrimMaterial> ARMADILLO_SCUTE = ResourceKey.create(Registries.TRIM_MATERIAL, ResourceLocation.fromNamespaceAndPath("retrofantasy", "armadillo_scute"));
    public static final ResourceKey<TrimMaterial> HONEYCOMB = ResourceKey.create(Registries.TRIM_MATERIAL, ResourceLocation.fromNamespaceAndPath("retrofantasy", "honeycomb"));
    public static final ResourceKey<TrimMaterial> NETHERITE_SCRAP = ResourceKey.create(Registries.TRIM_MATERIAL, ResourceLocation.fromNamespaceAndPath("retrofantasy", "netherite_scrap"));
    public static final ResourceKey<TrimMaterial> COBWEB = ResourceKey.create(Registries.TRIM_MATERIAL, ResourceLocation.fromNamespaceAndPath("retrofantasy", "cobweb"));
    public static final ResourceKey<TrimMaterial> HEART_OF_THE_SEA = ResourceKey.create(Registries.TRIM_MATERIAL, ResourceLocation.fromNamespaceAndPath("retrofantasy", "heart_of_the_sea"));
    public static final ResourceKey<TrimMaterial> PRISMARINE_CRYSTALS = ResourceKey.create(Registries.TRIM_MATERIAL, ResourceLocation.fromNamespaceAndPath("retrofantasy", "prismarine_crystals"));
    public static final ResourceKey<TrimMaterial> NETHER_STAR = ResourceKey.create(Registries.TRIM_MATERIAL, ResourceLocation.fromNamespaceAndPath("retrofantasy", "nether_star"));

    /**
     * HEAVY_INGOT and ROCK_SALT are read through their deferred handles. Their get throws unless
     * the item register has already been bound, so item registration must precede this call.
     */
    public static void bootstrap(BootstrapContext<TrimMaterial> context) {
        // parseColor returns a result rather than a colour, and getOrThrow makes a malformed hex
        // string abort bootstrap instead of producing an uncoloured name. The float 0.5 is the
        // item model index for this material.
        register(context, HEAVY, ModItems.HEAVY_INGOT.get(), Style.EMPTY.withColor(TextColor.parseColor("#031cfc").getOrThrow()), 0.5F);
        register(context, SALT, ModItems.ROCK_SALT.get(), Style.EMPTY.withColor(TextColor.parseColor("#d77d53").getOrThrow()), 0.3F);

        // Gunpowder uses 0.2, heavy uses 0.5 and every other material uses 0.3. Materials that
        // share a model index, like the 0.3 group, give the same value to item model overrides
        // that select on it.
        register(context, GUNPOWDER, Items.GUNPOWDER, Style.EMPTY.withColor(TextColor.parseColor("#555555").getOrThrow()), 0.2F);
        register(context, ENDER_PEARL, Items.ENDER_PEARL, Style.EMPTY.withColor(TextColor.parseColor("#1b9dbf").getOrThrow()), 0.3F);
        register(context, BLAZE_ROD, Items.BLAZE_ROD, Style.EMPTY.withColor(TextColor.parseColor("#ffae00").getOrThrow()), 0.3F);
        register(context, BREEZE_ROD, Items.BREEZE_ROD, Style.EMPTY.withColor(TextColor.parseColor("#99ccff").getOrThrow()), 0.3F);
        register(context, SHULKER_SHELL, Items.SHULKER_SHELL, Style.EMPTY.withColor(TextColor.parseColor("#b084d3").getOrThrow()), 0.3F);
        register(context, GLOWSTONE, Items.GLOWSTONE_DUST, Style.EMPTY.withColor(TextColor.parseColor("#f9f27a").getOrThrow()), 0.3F);
        register(context, ECHO_SHARD, Items.ECHO_SHARD, Style.EMPTY.withColor(TextColor.parseColor("#00d5d5").getOrThrow()), 0.3F);
        register(context, TURTLE_SCUTE, Items.TURTLE_SCUTE, Style.EMPTY.withColor(TextColor.parseColor("#3fa356").getOrThrow()), 0.3F);
        register(context, ARMADILLO_SCUTE, Items.ARMADILLO_SCUTE, Style.EMPTY.withColor(TextColor.parseColor("#a28a6d").getOrThrow()), 0.3F);
        register(context, HONEYCOMB, Items.HONEYCOMB, Style.EMPTY.withColor(TextColor.parseColor("#f1c232").getOrThrow()), 0.3F);
        register(context, NETHERITE_SCRAP, Items.NETHERITE_SCRAP, Style.EMPTY.withColor(TextColor.parseColor("#403636").getOrThrow()), 0.3F);
        register(context, COBWEB, Items.COBWEB, Style.EMPTY.withColor(TextColor.parseColor("#e0e0e0").getOrThrow()), 0.3F);
        register(context, HEART_OF_THE_SEA, Items.HEART_OF_THE_SEA, Style.EMPTY.withColor(TextColor.parseColor("#0eb9c1").getOrThrow()), 0.3F);
        register(context, PRISMARINE_CRYSTALS, Items.PRISMARINE_CRYSTALS, Style.EMPTY.withColor(TextColor.parseColor("#2a8c82").getOrThrow()), 0.3F);
        register(context, NETHER_STAR, Items.NETHER_STAR, Style.EMPTY.withColor(TextColor.parseColor("#c5cbea").getOrThrow()), 0.3F);

        // These run after all seventeen of the mod's own materials and receive the same context.
        // What each registers is decided inside its own class.
        IronworksTrimCompat.bootstrap(context);
        CreateTrimCompat.bootstrap(context);
        CreateCompoundsTrimCompat.bootstrap(context);
        CreateMoreAdditionsTrimCompat.bootstrap(context);
        CreateAdditionTrimCompat.bootstrap(context);
    }

    /**
     * itemModelIndex is passed unchanged to the material. The style only colours the material's
     * display name.
     */
    private static void register(BootstrapContext<TrimMaterial> context,
            ResourceKey<TrimMaterial> trimKey, Item item, Style style, float itemModelIndex) {
        // For HEAVY the asset name is "heavy" and the translation key is
        // "trim_material.retrofantasy.heavy". The empty map means no armor material gets an
        // alternative asset name.
        TrimMaterial trimmaterial = TrimMaterial.create(
                trimKey.location().getPath(), item, itemModelIndex,
                Component.translatable(Util.makeDescriptionId("trim_material", trimKey.location()))
                        .withStyle(style),
                Map.of());
        // Registering a key ties it to this material within the context used for this bootstrap.
        context.register(trimKey, trimmaterial);
    }
}
