// Stand-in for Minecraft 1.21.1's Items
package net.minecraft.world.item;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.*;

public class Items {
    public static final Item AIR = block(Blocks.AIR);
    public static final Item STONE = block(Blocks.STONE);
    public static final Item DIRT = block(Blocks.DIRT);
    public static final Item GRASS_BLOCK = block(Blocks.GRASS_BLOCK);
    public static final Item OAK_LOG = block(Blocks.OAK_LOG);
    public static final Item SPRUCE_LOG = block(Blocks.SPRUCE_LOG);
    public static final Item BIRCH_LOG = block(Blocks.BIRCH_LOG);
    public static final Item JUNGLE_LOG = block(Blocks.JUNGLE_LOG);
    public static final Item ACACIA_LOG = block(Blocks.ACACIA_LOG);
    public static final Item CHERRY_LOG = block(Blocks.CHERRY_LOG);
    public static final Item DARK_OAK_LOG = block(Blocks.DARK_OAK_LOG);
    public static final Item MANGROVE_LOG = block(Blocks.MANGROVE_LOG);
    public static final Item COBWEB = block(Blocks.COBWEB);
    public static final Item TNT = block(Blocks.TNT);
    public static final Item SNOW_BLOCK = block(Blocks.SNOW_BLOCK);
    public static final Item NETHERRACK = block(Blocks.NETHERRACK);
    public static final Item SOUL_SAND = block(Blocks.SOUL_SAND);
    public static final Item SOUL_SOIL = block(Blocks.SOUL_SOIL);
    public static final Item CHAIN = block(Blocks.CHAIN);
    public static final Item LIGHTNING_ROD = block(Blocks.LIGHTNING_ROD);
    public static final Item HEAVY_WEIGHTED_PRESSURE_PLATE = block(Blocks.HEAVY_WEIGHTED_PRESSURE_PLATE);
    /**
     * Armor gets no durability here, unlike the real armor items.
     */
    public static final Item IRON_HELMET = armor(ArmorMaterials.IRON, ArmorItem.Type.HELMET);
    public static final Item IRON_CHESTPLATE = armor(ArmorMaterials.IRON, ArmorItem.Type.CHESTPLATE);
    public static final Item IRON_LEGGINGS = armor(ArmorMaterials.IRON, ArmorItem.Type.LEGGINGS);
    public static final Item IRON_BOOTS = armor(ArmorMaterials.IRON, ArmorItem.Type.BOOTS);
    public static final Item DIAMOND_HELMET = armor(ArmorMaterials.DIAMOND, ArmorItem.Type.HELMET);
    /**
     * Shield, buckets, ender pearl, spyglass, arrow and wind charge are plain items here, so using
     * them has none of the real items' special behavior, and the shield has no durability.
     */
    public static final Item SHIELD = register("shield", new Item(new Item.Properties().stacksTo(1)));
    public static final Item STICK = item("stick");
    public static final Item BONE_MEAL = register("bone_meal", new BoneMealItem(new Item.Properties()));
    public static final Item BUCKET = register("bucket", new Item(new Item.Properties().stacksTo(16)));
    public static final Item MILK_BUCKET = register("milk_bucket", new Item(new Item.Properties().stacksTo(1)));
    public static final Item GLASS_BOTTLE = item("glass_bottle");
    public static final Item POTION = register("potion", new PotionItem(new Item.Properties().stacksTo(1)));
    public static final Item SPLASH_POTION = register("splash_potion", new PotionItem(new Item.Properties().stacksTo(1)));
    public static final Item ARROW = item("arrow");
    public static final Item ENDER_PEARL = register("ender_pearl", new Item(new Item.Properties().stacksTo(16)));
    public static final Item WIND_CHARGE = item("wind_charge");
    public static final Item SPYGLASS = register("spyglass", new Item(new Item.Properties().stacksTo(1)));
    public static final Item GUNPOWDER = item("gunpowder");
    public static final Item BLAZE_ROD = item("blaze_rod");
    public static final Item BREEZE_ROD = item("breeze_rod");
    public static final Item SHULKER_SHELL = item("shulker_shell");
    public static final Item GLOWSTONE_DUST = item("glowstone_dust");
    public static final Item ECHO_SHARD = item("echo_shard");
    public static final Item TURTLE_SCUTE = item("turtle_scute");
    public static final Item ARMADILLO_SCUTE = item("armadillo_scute");
    public static final Item HONEYCOMB = item("honeycomb");
    public static final Item NETHERITE_SCRAP = item("netherite_scrap");
    public static final Item HEART_OF_THE_SEA = item("heart_of_the_sea");
    public static final Item PRISMARINE_CRYSTALS = item("prismarine_crystals");
    public static final Item NETHER_STAR = item("nether_star");
    public static final Item QUARTZ = item("quartz");
    public static final Item IRON_INGOT = item("iron_ingot");
    public static final Item NETHERITE_INGOT = item("netherite_ingot");
    public static final Item REDSTONE = item("redstone");
    public static final Item COPPER_INGOT = item("copper_ingot");
    public static final Item GOLD_INGOT = item("gold_ingot");
    public static final Item EMERALD = item("emerald");
    public static final Item DIAMOND = item("diamond");
    public static final Item LAPIS_LAZULI = item("lapis_lazuli");
    public static final Item AMETHYST_SHARD = item("amethyst_shard");

    static {
        for (String p : "sentry dune coast wild ward eye vex tide snout rib spire wayfinder shaper silence raiser host flow bolt".split(" ")) {
            register(p + "_armor_trim_smithing_template", SmithingTemplateItem.createArmorTrimTemplate(ResourceLocation.withDefaultNamespace(p)));
        }
    }
    private static Item item(String id) { return register(id, new Item(new Item.Properties())); }
    private static Item block(Block block) { return register(BuiltInRegistries.BLOCK.getKey(block).getPath(), new BlockItem(block, new Item.Properties())); }
    private static Item armor(Holder<ArmorMaterial> m, ArmorItem.Type type) {
        return register(m.unwrapKey().get().location().getPath() + "_" + type.getName(), new ArmorItem(m, type, new Item.Properties().stacksTo(1)));
    }

    public static Item register(String id, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(id), item);
    }
}
