// Stand-in for Minecraft 1.21.1's Inventory (36 main slots; armour and offhand live on the player's equipment)
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public int selected;
    public final Player player;

    public Inventory(Player player) { this.player = player; }

    public ItemStack getSelected() { return items.get(selected); }
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        // Merges into matching stacks in plain slot order, while vanilla tries the selected slot
        // and the offhand first.
        for (ItemStack s : items) {
            if (stack.isEmpty()) break;
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack) && s.getCount() < s.getMaxStackSize()) {
                int n = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(n); stack.shrink(n);
            }
        }
        while (!stack.isEmpty()) {
            int free = -1;
            for (int i = items.size() - 1; i >= 0; i--) if (items.get(i).isEmpty()) free = i;
            if (free < 0) { if (!player.getAbilities().instabuild) return false; stack.setCount(0); return true; }
            items.set(free, stack.split(Math.min(stack.getCount(), stack.getMaxStackSize())));
        }
        return true;
    }
}
