// Stand-in for NeoForge's ItemStackHandler
package net.neoforged.neoforge.items;

import java.util.*;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.*;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler {
    protected List<ItemStack> stacks;

    public ItemStackHandler(int size) { stacks = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY)); }

    public int getSlots() { return stacks.size(); }
    public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks.set(slot, stack);
        onContentsChanged(slot);
    }

    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack existing = stacks.get(slot);
        if (stack.isEmpty() || !isItemValid(slot, stack) || !existing.isEmpty() && !ItemStack.isSameItemSameComponents(stack, existing)) return stack;
        int n = Math.min(stack.getCount(), getStackLimit(slot, stack) - existing.getCount());
        if (n <= 0) return stack;
        if (!simulate) {
            if (existing.isEmpty()) stacks.set(slot, stack.copyWithCount(n));
            else existing.grow(n);
            onContentsChanged(slot);
        }
        return stack.copyWithCount(stack.getCount() - n);
    }

    protected int getStackLimit(int slot, ItemStack stack) { return Math.min(99, stack.getMaxStackSize()); }
    public boolean isItemValid(int slot, ItemStack stack) { return true; }

    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        ListTag list = new ListTag();
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).isEmpty()) continue;
            CompoundTag itemTag = new CompoundTag();
            itemTag.putInt("Slot", i);
            list.add(stacks.get(i).save(provider, itemTag));
        }
        CompoundTag nbt = new CompoundTag();
        // No Size entry is written and deserializeNBT never resizes, unlike NeoForge, which stores
        // and restores the slot count.
        nbt.put("Items", list);
        return nbt;
    }

    /**
     * No onLoad hook runs afterwards, unlike NeoForge.
     */
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag nbt) {
        Collections.fill(stacks, ItemStack.EMPTY);
        ListTag list = nbt.getList("Items", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag itemTag = list.getCompound(i);
            int slot = itemTag.getInt("Slot");
            if (slot >= 0 && slot < stacks.size()) ItemStack.parse(provider, itemTag).ifPresent(s -> stacks.set(slot, s));
        }
    }

    protected void onContentsChanged(int slot) {}
}
