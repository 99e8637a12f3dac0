// Stand-in for Minecraft 1.21.1's SimpleContainer
package net.minecraft.world;

import java.util.*;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final List<ItemStack> items;

    public SimpleContainer(int size) { items = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY)); }
    public SimpleContainer(ItemStack... stacks) { items = new ArrayList<>(List.of(stacks)); }
    public int getContainerSize() { return items.size(); }
    public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }
    public ItemStack getItem(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY; }
    public ItemStack removeItem(int slot, int count) { ItemStack s = getItem(slot); return s.isEmpty() ? ItemStack.EMPTY : s.split(count); }
    public ItemStack removeItemNoUpdate(int slot) { ItemStack s = getItem(slot); items.set(slot, ItemStack.EMPTY); return s; }
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
    public void clearContent() { Collections.fill(items, ItemStack.EMPTY); }
}
