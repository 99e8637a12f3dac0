// Stand-in for Minecraft 1.21.1's ArmorMaterials
package net.minecraft.world.item;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ArmorMaterials {
    /**
     * Lacks leather, chainmail, turtle, armadillo.
     */
    public static final Holder<ArmorMaterial> IRON = register("iron"), GOLD = register("gold"), DIAMOND = register("diamond"), NETHERITE = register("netherite");

    private static Holder<ArmorMaterial> register(String name) {
        return Registry.registerForHolder(BuiltInRegistries.ARMOR_MATERIAL, ResourceLocation.withDefaultNamespace(name), new ArmorMaterial());
    }
}
