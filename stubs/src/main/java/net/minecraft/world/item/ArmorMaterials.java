// Stand-in for Minecraft 1.21.1's ArmorMaterials
package net.minecraft.world.item;

import java.util.Map;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ArmorMaterials {
    public static final Holder<ArmorMaterial> IRON = register("iron", 2, 5, 6, 2, 9, 0F, 0F);
    public static final Holder<ArmorMaterial> GOLD = register("gold", 1, 3, 5, 2, 25, 0F, 0F);
    public static final Holder<ArmorMaterial> DIAMOND = register("diamond", 3, 6, 8, 3, 10, 2F, 0F);
    public static final Holder<ArmorMaterial> NETHERITE = register("netherite", 3, 6, 8, 3, 15, 3F, 0.1F);

    private static Holder<ArmorMaterial> register(String name, int feet, int legs, int chest, int head, int ench, float tough, float kb) {
        Map<ArmorItem.Type, Integer> d = Map.of(ArmorItem.Type.BOOTS, feet, ArmorItem.Type.LEGGINGS, legs,
                ArmorItem.Type.CHESTPLATE, chest, ArmorItem.Type.HELMET, head);
        return Registry.registerForHolder(BuiltInRegistries.ARMOR_MATERIAL, ResourceLocation.fromNamespaceAndPath("minecraft", name),
                new ArmorMaterial(d, ench, tough, kb));
    }
}
