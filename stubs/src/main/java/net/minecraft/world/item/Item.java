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
    private final int maxDamage;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
    }

    @Override
    public Item asItem() { return this; }

    public Holder.Reference<Item> builtInRegistryHolder() {
        return BuiltInRegistries.ITEM.getResourceKey(this).flatMap(k -> BuiltInRegistries.ITEM.getHolder(k))
                .orElseThrow(() -> new IllegalStateException("Item not registered: " + this));
    }

    public int getDefaultMaxStackSize() { return maxStackSize; }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    @Override
    public String toString() {
        return BuiltInRegistries.ITEM.getResourceKey(this).map(k -> k.location().getPath()).orElse(super.toString());
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;

        public Properties stacksTo(int size) { this.maxStackSize = size; return this; }

        public Properties durability(int damage) { this.maxDamage = damage; this.maxStackSize = 1; return this; }
    }
}
