// Stand-in for Minecraft 1.21.1's TrimMaterial
package net.minecraft.world.item.armortrim;

import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.*;

public record TrimMaterial(String assetName, Holder<Item> ingredient, float itemModelIndex,
                           Map<Holder<ArmorMaterial>, String> overrideArmorMaterials, Component description) {
    public static TrimMaterial create(String assetName, Item ingredient, float itemModelIndex, Component description,
                                      Map<Holder<ArmorMaterial>, String> overrideArmorMaterials) {
        return new TrimMaterial(assetName, ingredient.builtInRegistryHolder(), itemModelIndex, Map.copyOf(overrideArmorMaterials), description);
    }
}
