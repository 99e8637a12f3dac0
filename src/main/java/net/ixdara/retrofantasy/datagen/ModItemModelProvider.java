/*
 * Generates item model files: flat generated models for the mod's simple items, plus one zap and
 * one flaming potion model for each potion in the built-in registry. Every potion variant model
 * holds no textures of its own and only points to a shared two-layer parent. getExistingFile looks
 * that parent up through the file helper, so each shared parent is built before its variants in
 * registerModels.
 */
package net.ixdara.retrofantasy.datagen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.client.model.generators.ItemModelBuilder;
import net.neoforged.neoforge.client.model.generators.ItemModelProvider;
import net.neoforged.neoforge.client.model.generators.ModelFile;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.ixdara.retrofantasy.item.ModItems;

public class ModItemModelProvider extends ItemModelProvider {
    public ModItemModelProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        super(output, "retrofantasy", existingFileHelper);
    }

    @Override 
    protected void registerModels() {
        // Each call expects a texture at item/<registry path> in the mod's namespace.
        basicItem(ModItems.ROCK_SALT.get());
        basicItem(ModItems.BEETLE.get());
        basicItem(ModItems.HEAVY_INGOT.get());
        basicItem(ModItems.SPELUNKER_SMITHING_TEMPLATE.get());
        basicItem(ModItems.CREEPER_SMITHING_TEMPLATE.get());
        basicItem(ModItems.LIGHTNING_IN_A_BOTTLE.get());
        basicItem(ModItems.FLAMING_POTION_ITEM.get());

        // Generate zap potion models using vanilla potion layer structure
        getBuilder("zap_potion")
                .parent(new ModelFile.UncheckedModelFile("item/generated"))
                .texture("layer0", modLoc("item/zap_potion"))
                .texture("layer1", modLoc("item/zap_potion_overlay"));
        // For example, a potion keyed minecraft:swiftness gives a model named zap_swiftness whose
        // parent is the zap_potion model built just above, so it inherits both texture layers.
        getAllZapPotionNames().forEach(zapName -> getBuilder(zapName)
                .parent(getExistingFile(modLoc("item/zap_potion"))));

        // Generate flaming potion models using vanilla potion layer structure
        getBuilder("flaming_potion")
                .parent(new ModelFile.UncheckedModelFile("item/generated"))
                .texture("layer0", modLoc("item/flaming_potion"))
                .texture("layer1", modLoc("item/flaming_potion_overlay"));
        getAllFlamingPotionNames().forEach(flamingName -> getBuilder(flamingName)
                .parent(getExistingFile(modLoc("item/flaming_potion"))));
    }

    /**
     * Walks every entry in the built-in potion registry and keeps only the path of each key,
     * dropping its namespace.
     */
    private List<String> getAllZapPotionNames() {
        List<String> zapNames = new ArrayList<>();
        BuiltInRegistries.POTION.forEach(potion -> {
            String zapName = "zap_" + BuiltInRegistries.POTION.getKey(potion).getPath();
            zapNames.add(zapName);
        });
        return zapNames;
    }

    /**
     * Builds names the same way as getAllZapPotionNames, with the flaming_ prefix instead.
     */
    private List<String> getAllFlamingPotionNames() {
        List<String> flamingNames = new ArrayList<>();
        BuiltInRegistries.POTION.forEach(potion -> {
            String flamingName = "flaming_" + BuiltInRegistries.POTION.getKey(potion).getPath();
            flamingNames.add(flamingName);
        });
        return flamingNames;
    }

    /**
     * Public method with the same signature as the library helper; the model name and its layer0
     * texture both come from the item's registry path, so an item registered as rock_salt expects
     * textures/item/rock_salt.png.
     */
    public ItemModelBuilder basicItem(Item item) {
        return getBuilder(BuiltInRegistries.ITEM.getKey(item).getPath())
                .parent(new ModelFile.UncheckedModelFile("item/generated"))
                .texture("layer0",
                        modLoc("item/" + BuiltInRegistries.ITEM.getKey(item).getPath()));
    }
    
}
