// Stand-in for Minecraft 1.21.1's TrimMaterials
package net.minecraft.world.item.armortrim;

import java.util.Map;
import net.minecraft.Util;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;

public class TrimMaterials {
    public static final ResourceKey<TrimMaterial> QUARTZ = key("quartz");
    public static final ResourceKey<TrimMaterial> IRON = key("iron");
    public static final ResourceKey<TrimMaterial> NETHERITE = key("netherite");
    public static final ResourceKey<TrimMaterial> REDSTONE = key("redstone");
    public static final ResourceKey<TrimMaterial> COPPER = key("copper");
    public static final ResourceKey<TrimMaterial> GOLD = key("gold");
    public static final ResourceKey<TrimMaterial> EMERALD = key("emerald");
    public static final ResourceKey<TrimMaterial> DIAMOND = key("diamond");
    public static final ResourceKey<TrimMaterial> LAPIS = key("lapis");
    public static final ResourceKey<TrimMaterial> AMETHYST = key("amethyst");

    public static void bootstrap(Registry<TrimMaterial> registry) {
        register(registry, QUARTZ, Items.QUARTZ, "#E3D4C4", 0.1F, Map.of());
        register(registry, IRON, Items.IRON_INGOT, "#ECECEC", 0.2F, Map.of(ArmorMaterials.IRON, "iron_darker"));
        register(registry, NETHERITE, Items.NETHERITE_INGOT, "#625859", 0.3F, Map.of(ArmorMaterials.NETHERITE, "netherite_darker"));
        register(registry, REDSTONE, Items.REDSTONE, "#971607", 0.4F, Map.of());
        register(registry, COPPER, Items.COPPER_INGOT, "#B4684D", 0.5F, Map.of());
        register(registry, GOLD, Items.GOLD_INGOT, "#DEB12D", 0.6F, Map.of(ArmorMaterials.GOLD, "gold_darker"));
        register(registry, EMERALD, Items.EMERALD, "#11A036", 0.7F, Map.of());
        register(registry, DIAMOND, Items.DIAMOND, "#6EECD2", 0.8F, Map.of(ArmorMaterials.DIAMOND, "diamond_darker"));
        register(registry, LAPIS, Items.LAPIS_LAZULI, "#416E97", 0.9F, Map.of());
        register(registry, AMETHYST, Items.AMETHYST_SHARD, "#9A5CC6", 1.0F, Map.of());
    }

    private static void register(Registry<TrimMaterial> registry, ResourceKey<TrimMaterial> key, Item item, String color,
                                 float index, Map<Holder<ArmorMaterial>, String> overrides) {
        Component description = Component.translatable(Util.makeDescriptionId("trim_material", key.location()))
                .withStyle(Style.EMPTY.withColor(TextColor.parseColor(color).getOrThrow()));
        Registry.register(registry, key.location(), TrimMaterial.create(key.location().getPath(), item, index, description, overrides));
    }

    private static ResourceKey<TrimMaterial> key(String name) {
        return ResourceKey.create(Registries.TRIM_MATERIAL, ResourceLocation.fromNamespaceAndPath("minecraft", name));
    }
}
