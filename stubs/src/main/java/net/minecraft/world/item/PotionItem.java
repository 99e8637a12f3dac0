// Stand-in for Minecraft 1.21.1's PotionItem
package net.minecraft.world.item;

public class PotionItem extends Item {
    public PotionItem(Item.Properties properties) { super(properties); }
}
