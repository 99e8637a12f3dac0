// Stand-in for NeoForge's DeferredItem
package net.neoforged.neoforge.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class DeferredItem<T extends Item> extends DeferredHolder<Item, T> implements ItemLike {
    public static <T extends Item> DeferredItem<T> createItem(ResourceLocation key) { return new DeferredItem<>(ResourceKey.create(Registries.ITEM, key)); }

    protected DeferredItem(ResourceKey<Item> key) { super(key); }

    @Override public Item asItem() { return get(); }
}
