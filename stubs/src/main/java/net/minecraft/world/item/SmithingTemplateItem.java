// Stand-in for Minecraft 1.21.1's SmithingTemplateItem
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class SmithingTemplateItem extends Item {
    private final ResourceLocation trimPattern;

    public SmithingTemplateItem(ResourceLocation trimPattern, Item.Properties properties) { super(properties); this.trimPattern = trimPattern; }
    public static SmithingTemplateItem createArmorTrimTemplate(ResourceLocation pattern) { return new SmithingTemplateItem(pattern, new Item.Properties()); }
    public ResourceLocation getTrimPattern() { return trimPattern; }
}
