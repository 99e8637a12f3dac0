// Stand-in for Minecraft 1.21.1's Item
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final int maxStackSize;

    public Item(Properties properties) { maxStackSize = properties.maxStackSize; }
    @Override public Item asItem() { return this; }
    /**
     * The holder is found by registry key, so an unregistered item throws, where the game keeps a
     * holder made when the item is built.
     */
    public Holder.Reference<Item> builtInRegistryHolder() { return BuiltInRegistries.ITEM.getHolderOrThrow(BuiltInRegistries.ITEM.getResourceKey(this).orElseThrow()); }
    public int getDefaultMaxStackSize() { return maxStackSize; }
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return InteractionResultHolder.pass(player.getItemInHand(hand)); }
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    @Override public String toString() { return BuiltInRegistries.ITEM.getResourceKey(this).map(k -> k.location().getPath()).orElse(super.toString()); }

    public static class Properties {
        int maxStackSize = 64;
        public Properties stacksTo(int size) { maxStackSize = size; return this; }
    }
}
