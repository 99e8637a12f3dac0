/*
 * Registers a single creative-mode tab in the "retrofantasy" namespace, using the beetle as its
 * icon and listing rock salt and the heavy ingot. The builder lambda runs only when the deferred
 * register fires, which requires register to be given the mod event bus.
 */
package net.ixdara.retrofantasy.item;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeModeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MOD_TAB = DeferredRegister
            .create(Registries.CREATIVE_MODE_TAB, "retrofantasy");

    public static final Supplier<CreativeModeTab> MAGIC_ITEMS_TAB = CREATIVE_MOD_TAB.register("magic_items_tab", () -> CreativeModeTab.builder()
            .icon(() -> new ItemStack(ModItems.BEETLE.get()))
            .title(Component.translatable("creativetab.retrofantasy.magic_items"))
            .displayItems((itemDisplayParameters, output) -> {
                // Only these two items are added, so the other registered items, such as the wand,
                // templates and generated potion variants, are absent from this tab.
                output.accept(ModItems.ROCK_SALT.get());
                output.accept(ModItems.HEAVY_INGOT.get());
            }).build());

    public static void register(IEventBus eventBus) {
        CREATIVE_MOD_TAB.register(eventBus);
    }
}
