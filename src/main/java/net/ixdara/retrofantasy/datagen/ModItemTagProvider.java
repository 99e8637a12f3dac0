/*
 * Generates this mod's item tag data. It fills three cauldron tags and a log tag, and appends
 * entries to the vanilla trim-material, trim-template and trimmable-armor tags. Each this.tag(key)
 * call returns the builder for that key, and the chained add, addTag and addOptional calls collect
 * entries in it. Vanilla items and this mod's own items are required entries. Items from other
 * mods are optional ids, so the generated tags still load when those mods are absent.
 */
package net.ixdara.retrofantasy.datagen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.ixdara.retrofantasy.item.ModItems;
import net.ixdara.retrofantasy.util.ModTags;

import org.jetbrains.annotations.Nullable;

public class ModItemTagProvider extends ItemTagsProvider {
    public ModItemTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, CompletableFuture<TagsProvider.TagLookup<Block>> blockTags, @Nullable ExistingFileHelper existingFileHelper) {
        // The "retrofantasy" string is the mod id given to the base provider. blockTags lets
        // ItemTagsProvider copy block tags into item tags, but addTags never copies any.
        super(output, lookupProvider, blockTags, "retrofantasy", existingFileHelper);
    }

    /**
     * The provider argument is unused because every entry is given as an item or id directly.
     * CAULDRON_HEAT_SOURCE refers to LOGS through addTag, which stores a tag reference rather than
     * copying entries. So it works even though LOGS is filled after it, and it includes every log
     * listed in LOGS.
     */
    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // Cauldron Heat Source Items
        this.tag(ModTags.Items.CAULDRON_HEAT_SOURCE)
                .add(Items.NETHERRACK)
                .addTag(ModTags.Items.LOGS)
                .add(Items.SOUL_SOIL)
                .add(Items.SOUL_SAND)
                .add(Items.SNOW_BLOCK);

        // Cauldron Lid Items
        this.tag(ModTags.Items.CAULDRON_LID)
                .add(Items.HEAVY_WEIGHTED_PRESSURE_PLATE)
                .add(Items.SPYGLASS)
                .add(Items.STICK);

        // Cauldron Fastener Items
        this.tag(ModTags.Items.CAULDRON_FASTENER)
                .add(Items.CHAIN)
                .add(Items.LIGHTNING_ROD);

        // Logs
        this.tag(ModTags.Items.LOGS)
                .add(Items.ACACIA_LOG)
                .add(Items.BIRCH_LOG)
                .add(Items.CHERRY_LOG)
                .add(Items.OAK_LOG)
                .add(Items.JUNGLE_LOG)
                .add(Items.DARK_OAK_LOG)
                .add(Items.MANGROVE_LOG)
                .add(Items.SPRUCE_LOG);

        // Appends to the vanilla trim-material tag rather than replacing it, since the builder is
        // never set to replace. Each addOptional entry is written as a non-required id, so an id
        // such as create:brass_ingot is skipped, not treated as a load failure, when that mod is
        // not installed.
        this.tag(ItemTags.TRIM_MATERIALS)
                .add(ModItems.HEAVY_INGOT.get())
                .add(ModItems.ROCK_SALT.get())
                .add(Items.GUNPOWDER)
                .add(Items.ENDER_PEARL)
                .add(Items.BLAZE_ROD)
                .add(Items.BREEZE_ROD)
                .add(Items.SHULKER_SHELL)
                .add(Items.GLOWSTONE_DUST)
                .add(Items.ECHO_SHARD)
                .add(Items.TURTLE_SCUTE)
                .add(Items.ARMADILLO_SCUTE)
                .add(Items.HONEYCOMB)
                .add(Items.NETHERITE_SCRAP)
                .add(Items.COBWEB)
                .add(Items.HEART_OF_THE_SEA)
                .add(Items.PRISMARINE_CRYSTALS)
                .add(Items.NETHER_STAR)
                // Optional items from Create and its addons
                .addOptional(ResourceLocation.fromNamespaceAndPath("create", "brass_ingot"))
                .addOptional(ResourceLocation.fromNamespaceAndPath("create", "zinc_ingot"))
                .addOptional(ResourceLocation.fromNamespaceAndPath("create", "andesite_alloy"))
                .addOptional(ResourceLocation.fromNamespaceAndPath("create", "polished_rose_quartz"))
                .addOptional(ResourceLocation.fromNamespaceAndPath("create", "sturdy_sheet"))
                .addOptional(ResourceLocation.fromNamespaceAndPath("create", "powdered_obsidian"))
                .addOptional(ResourceLocation.fromNamespaceAndPath("create", "cinder_flour"))
                .addOptional(ResourceLocation.fromNamespaceAndPath("create", "experience_nugget"))
                .addOptional(ResourceLocation.fromNamespaceAndPath("create_ironworks", "steel_ingot"))
                .addOptional(ResourceLocation.fromNamespaceAndPath("create_ironworks", "tin_ingot"))
                .addOptional(ResourceLocation.fromNamespaceAndPath("create_ironworks", "bronze_ingot"))
                .addOptional(ResourceLocation.fromNamespaceAndPath("createcompounds", "shadow_steel"))
                .addOptional(ResourceLocation.fromNamespaceAndPath("createcompounds", "refined_radiance"))
                .addOptional(ResourceLocation.fromNamespaceAndPath("createcompounds", "chromatic_compound"))
                .addOptional(ResourceLocation.fromNamespaceAndPath("createaddition", "electrum_ingot"))
                .addOptional(ResourceLocation.fromNamespaceAndPath("create_more_additions", "silver_ingot"));


        // .get() resolves the two registered template holders, which must already be registered
        // when data generation runs.
        this.tag(ItemTags.TRIM_TEMPLATES)
                .add(ModItems.CREEPER_SMITHING_TEMPLATE.get())
                .add(ModItems.SPELUNKER_SMITHING_TEMPLATE.get());

        // Adds the vanilla shield plus four optional armor pieces from another mod, which are
        // ignored when that mod is absent.
        this.tag(ItemTags.TRIMMABLE_ARMOR)
                .add(Items.SHIELD)
                .addOptional(ResourceLocation.fromNamespaceAndPath("create", "cardboard_helmet"))
                .addOptional(ResourceLocation.fromNamespaceAndPath("create", "cardboard_chestplate"))
                .addOptional(ResourceLocation.fromNamespaceAndPath("create", "cardboard_leggings"))
                .addOptional(ResourceLocation.fromNamespaceAndPath("create", "cardboard_boots"));
    }
}
