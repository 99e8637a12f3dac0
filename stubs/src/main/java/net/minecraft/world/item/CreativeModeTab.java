// Stand-in for Minecraft 1.21.1's CreativeModeTab
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;
    private List<ItemStack> displayItems = new ArrayList<>();

    CreativeModeTab(Supplier<ItemStack> icon, DisplayItemsGenerator generator) { this.icon = icon; this.generator = generator; }
    public static Builder builder() { return new Builder(); }
    public ItemStack getIconItem() { return icon.get(); }
    public void buildContents(ItemDisplayParameters parameters) { displayItems = new ArrayList<>(); generator.accept(parameters, displayItems::add); }
    public Collection<ItemStack> getDisplayItems() { return displayItems; }

    public record ItemDisplayParameters(boolean hasPermissions, HolderLookup.Provider holders) {}

    public interface DisplayItemsGenerator { void accept(ItemDisplayParameters parameters, Output output); }

    public interface Output {
        void accept(ItemStack stack);
        default void accept(ItemLike item) { accept(new ItemStack(item)); }
    }

    public static class Builder {
        private Supplier<ItemStack> icon = () -> ItemStack.EMPTY;
        private DisplayItemsGenerator generator = (p, o) -> {};
        /**
         * The title is dropped here, unlike the real builder, which keeps it as the tab's display
         * name.
         */
        public Builder title(Component title) { return this; }
        public Builder icon(Supplier<ItemStack> icon) { this.icon = icon; return this; }
        public Builder displayItems(DisplayItemsGenerator generator) { this.generator = generator; return this; }
        public CreativeModeTab build() { return new CreativeModeTab(icon, generator); }
    }
}
