/*
 * Item tag keys in the retrofantasy namespace; each key only names a tag, and the tag's members
 * come from tag data.
 */
package net.ixdara.retrofantasy.util;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class ModTags {
    public static class Items {
        public static final TagKey<Item> CAULDRON_HEAT_SOURCE = createTag("cauldron_heat_source");
        public static final TagKey<Item> CAULDRON_LID = createTag("cauldron_lid");
        public static final TagKey<Item> CAULDRON_FASTENER = createTag("cauldron_fastener");
        public static final TagKey<Item> LOGS = createTag("logs");

        private static TagKey<Item> createTag(String name) {
            // So LOGS is retrofantasy:logs, a separate tag from minecraft:logs.
            return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("retrofantasy", name));
        }
    }
}
