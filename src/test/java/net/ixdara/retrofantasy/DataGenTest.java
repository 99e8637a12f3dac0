/*
 * Checks the mod's data generation output and the resources that a started world loads. The first
 * test runs the data generators into a temporary folder and parses the JSON they wrote for item
 * and block models, blockstates, tags, furnace fuels and trim materials; json reads one such file
 * relative to that folder. The second reads the registries and tags of a world started through
 * TestHost, with no data run involved.
 */
package net.ixdara.retrofantasy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.ixdara.retrofantasy.item.ModItems;
import net.ixdara.retrofantasy.trim.ModTrimMaterials;
import net.ixdara.retrofantasy.util.ModTags;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.armortrim.TrimMaterial;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataGenTest {
    private static JsonObject json(Path root, String file) throws Exception {
        return JsonParser.parseString(Files.readString(root.resolve(file))).getAsJsonObject();
    }

    @Test
    void dataRunWritesModelsTagsFuelsAndTrimMaterials(@TempDir Path out) throws Exception {
        TestHost.host().runData(out);
        String models = "assets/retrofantasy/models/";

        for (String item : new String[]{"rock_salt", "beetle", "heavy_ingot", "creeper_armor_trim_smithing_template",
                "spelunker_armor_trim_smithing_template", "lightning_in_a_bottle", "flaming_potion"}) {
            JsonObject model = json(out, models + "item/" + item + ".json");
            assertEquals("minecraft:item/generated", model.get("parent").getAsString());
            assertEquals("retrofantasy:item/" + item, model.getAsJsonObject("textures").get("layer0").getAsString());
        }
        JsonObject zap = json(out, models + "item/zap_potion.json");
        // The zap potion model adds a second layer: an overlay texture.
        assertEquals("retrofantasy:item/zap_potion_overlay", zap.getAsJsonObject("textures").get("layer1").getAsString());
        // Every registered potion gets a zap_ and a flaming_ model that inherits from the base
        // potion model.
        for (var potion : BuiltInRegistries.POTION) {
            String path = BuiltInRegistries.POTION.getKey(potion).getPath();
            assertEquals("retrofantasy:item/zap_potion", json(out, models + "item/zap_" + path + ".json").get("parent").getAsString());
            assertEquals("retrofantasy:item/flaming_potion", json(out, models + "item/flaming_" + path + ".json").get("parent").getAsString());
        }

        // The ore gets a blockstate, a cube_all block model with one texture on all six faces, and
        // an item model that reuses the block model.
        assertTrue(Files.exists(out.resolve("assets/retrofantasy/blockstates/rock_salt_ore.json")));
        assertEquals("minecraft:block/cube_all", json(out, models + "block/rock_salt_ore.json").get("parent").getAsString());
        assertEquals("retrofantasy:block/rock_salt_ore", json(out, models + "item/rock_salt_ore.json").get("parent").getAsString());

        String heat = json(out, "data/retrofantasy/tags/item/cauldron_heat_source.json").toString();
        // The heat source tag lists the logs tag by reference rather than its members.
        assertTrue(heat.contains("\"#retrofantasy:logs\""), heat);
        String trims = json(out, "data/minecraft/tags/item/trim_materials.json").toString();
        // The brass ingot entry is marked optional, so the tag still loads when the mod that adds
        // it is absent.
        assertTrue(trims.contains("\"retrofantasy:heavy_ingot\"") && trims.contains("{\"id\":\"create:brass_ingot\",\"required\":false}"), trims);
        for (String tag : new String[]{"cauldron_lid", "cauldron_fastener", "logs"})
            assertTrue(Files.exists(out.resolve("data/retrofantasy/tags/item/" + tag + ".json")), tag);
        for (String tag : new String[]{"trim_templates", "trimmable_armor"})
            assertTrue(Files.exists(out.resolve("data/minecraft/tags/item/" + tag + ".json")), tag);

        JsonObject fuels = json(out, "data/neoforge/data_maps/item/furnace_fuels.json").getAsJsonObject("values");
        // Burn times are in ticks; at 200 ticks per smelted item, 1200 smelts 6 items and 2400
        // smelts 12.
        assertEquals(1200, fuels.getAsJsonObject("retrofantasy:beetle").get("burn_time").getAsInt());
        assertEquals(2400, fuels.getAsJsonObject("retrofantasy:lightning_in_a_bottle").get("burn_time").getAsInt());

        JsonObject heavy = json(out, "data/retrofantasy/trim_material/heavy.json");
        assertEquals("heavy", heavy.get("asset_name").getAsString());
        assertEquals("retrofantasy:heavy_ingot", heavy.get("ingredient").getAsString());
        assertEquals(0.5, heavy.get("item_model_index").getAsDouble(), 1e-6);
        // Upper-cased so the check does not depend on the case of the hex colour.
        assertEquals("#031CFC", heavy.getAsJsonObject("description").get("color").getAsString().toUpperCase());
        try (var files = Files.list(out.resolve("data/retrofantasy/trim_material"))) {
            assertEquals(17, files.count()); // ModTrimMaterials' own keys; no compat mod is loaded
        }
        assertFalse(Files.exists(out.resolve("data/retrofantasy/trim_material/brass.json")));
    }

    @Test
    void startedWorldReadsTheCommittedTagsTrimMaterialsAndTrimPatterns() {
        // Registries here come from a freshly started world, not from the folder the data run
        // wrote.
        var access = TestHost.world().registryAccess();
        var patterns = access.registryOrThrow(Registries.TRIM_PATTERN);
        for (String s : new String[]{"creeper", "spelunker"}) // with their smithing templates
            assertEquals(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("retrofantasy", s + "_armor_trim_smithing_template")),
                    patterns.get(ResourceLocation.fromNamespaceAndPath("retrofantasy", s)).templateItem().value());
        TrimMaterial heavy = access.registryOrThrow(Registries.TRIM_MATERIAL).get(ModTrimMaterials.HEAVY);
        assertEquals(ModItems.HEAVY_INGOT.get(), heavy.ingredient().value());
        assertTrue(new ItemStack(Items.OAK_LOG).is(ModTags.Items.CAULDRON_HEAT_SOURCE)); // through #retrofantasy:logs
        // A stick falls outside the heat source tag.
        assertFalse(new ItemStack(Items.STICK).is(ModTags.Items.CAULDRON_HEAT_SOURCE));
    }
}
