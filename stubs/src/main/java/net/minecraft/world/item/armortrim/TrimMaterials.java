// Stand-in for Minecraft 1.21.1's TrimMaterials
package net.minecraft.world.item.armortrim;

import java.util.Map;
import net.minecraft.Util;
import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;

public class TrimMaterials {
    public static void bootstrap(Registry<TrimMaterial> r) {
        register(r, "quartz", Items.QUARTZ, "#E3D4C4", 0.1F, Map.of());
        register(r, "iron", Items.IRON_INGOT, "#ECECEC", 0.2F, Map.of(ArmorMaterials.IRON, "iron_darker"));
        register(r, "netherite", Items.NETHERITE_INGOT, "#625859", 0.3F, Map.of(ArmorMaterials.NETHERITE, "netherite_darker"));
        register(r, "redstone", Items.REDSTONE, "#971607", 0.4F, Map.of());
        register(r, "copper", Items.COPPER_INGOT, "#B4684D", 0.5F, Map.of());
        register(r, "gold", Items.GOLD_INGOT, "#DEB12D", 0.6F, Map.of(ArmorMaterials.GOLD, "gold_darker"));
        register(r, "emerald", Items.EMERALD, "#11A036", 0.7F, Map.of());
        register(r, "diamond", Items.DIAMOND, "#6EECD2", 0.8F, Map.of(ArmorMaterials.DIAMOND, "diamond_darker"));
        register(r, "lapis", Items.LAPIS_LAZULI, "#416E97", 0.9F, Map.of());
        register(r, "amethyst", Items.AMETHYST_SHARD, "#9A5CC6", 1.0F, Map.of());
    }

    private static void register(Registry<TrimMaterial> r, String name, Item item, String color, float index, Map<Holder<ArmorMaterial>, String> overrides) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        Component description = Component.translatable(Util.makeDescriptionId("trim_material", id)).withStyle(Style.EMPTY.withColor(TextColor.parseColor(color).getOrThrow()));
        Registry.register(r, id, TrimMaterial.create(name, item, index, description, overrides));
    }
}
