/*
 * Declares the mod's items through one deferred item register, and at register time adds a "zap_"
 * and a "flaming_" item for each potion then present in the built-in potion registry. The fixed
 * items are queued when the class's static fields initialise. register then appends the generated
 * variants before attaching the register to the bus. Two maps record, for each base potion, the
 * handle of its generated variant. A variant whose name is already taken is neither created nor
 * recorded.
 */
package net.ixdara.retrofantasy.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SmithingTemplateItem;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.Potions;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.ixdara.retrofantasy.item.custom.FlamingPotionItem;
import net.ixdara.retrofantasy.item.custom.MagicWandItem;
import net.ixdara.retrofantasy.item.custom.ZapPotionItem;

public class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("retrofantasy");

    /**
     * Filled only by registerZapPotions, so a potion skipped for a name clash has no key here and
     * a lookup for it returns null.
     */
    public static final Map<Potion, DeferredItem<? extends Item>> ZAP_POTIONS = new HashMap<>();
    /**
     * Same contract as ZAP_POTIONS, filled by registerFlamingPotions with the "flaming_" variants.
     */
    public static final Map<Potion, DeferredItem<? extends Item>> FLAMING_POTIONS = new HashMap<>();

    public static final DeferredItem<Item> BEETLE = ITEMS.register("beetle", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> ROCK_SALT = ITEMS.register("rock_salt",
            () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> HEAVY_INGOT = ITEMS.register("heavy_ingot",
            () -> new Item(new Item.Properties()));

    public static final DeferredItem<Item> MAGIC_WAND = ITEMS.register("magic_wand",
            () -> new MagicWandItem(new Item.Properties()));
    public static final DeferredItem<Item> SPELL_BOOK = ITEMS.register("spell_book",
            () -> new Item(new Item.Properties()));

    public static final DeferredItem<Item> LIGHTNING_IN_A_BOTTLE = ITEMS.register("lightning_in_a_bottle",
            () -> new ZapPotionItem(new Item.Properties(), Potions.AWKWARD.value().getEffects()));

    public static final DeferredItem<Item> FLAMING_POTION_ITEM = ITEMS.register("flaming_potion",
            () -> new FlamingPotionItem(new Item.Properties(), Potions.AWKWARD.value().getEffects()));

    public static final DeferredItem<Item> CREEPER_SMITHING_TEMPLATE = ITEMS.register(
            "creeper_armor_trim_smithing_template",
            () -> SmithingTemplateItem.createArmorTrimTemplate(ResourceLocation.fromNamespaceAndPath("retrofantasy", "creeper")));

    public static final DeferredItem<Item> SPELUNKER_SMITHING_TEMPLATE = ITEMS.register(
            "spelunker_armor_trim_smithing_template",
            () -> SmithingTemplateItem.createArmorTrimTemplate(ResourceLocation.fromNamespaceAndPath("retrofantasy", "spelunker")));

    public static void register(IEventBus eventBus) {
        // Register zap and flaming variants for every potion in the registry
        registerZapPotions();
        // Both generators must run before the register event fires, because a deferred register
        // cannot take new entries after that. Calling them before attaching ITEMS to the bus keeps
        // them in time.
        registerFlamingPotions();

        ITEMS.register(eventBus);
    }

    /**
     * Only potions already in the registry when this runs are visited. Entries that a deferred
     * register adds later during the register event are not seen here.
     */
    private static void registerZapPotions() {
        // Create a zap potion item for every potion in the registry
        for (Potion basePotion : BuiltInRegistries.POTION) {
            ResourceLocation baseId = BuiltInRegistries.POTION.getKey(basePotion);
            // Only the path is used, so a base id of "minecraft:swiftness" gives "zap_swiftness".
            // Two potions from different namespaces with the same path produce the same name, and
            // the second is dropped by the check below.
            String zapName = "zap_" + baseId.getPath();

            // Skip if the item name is already registered
            if (ITEMS.getEntries().stream().anyMatch(e -> e.getId().getPath().equals(zapName)))
                continue;

            // The supplier runs later, during registration, and builds the item from the effect
            // list captured here for this potion.
            List<MobEffectInstance> effects = basePotion.getEffects();
            // register returns the handle at once, before the item object exists. The handle's get
            // only works after registration.
            DeferredItem<? extends Item> zapItem = ITEMS.register(zapName, () -> new ZapPotionItem(new Item.Properties(), effects));

            ZAP_POTIONS.put(basePotion, zapItem);
        }
    }

    /**
     * Same steps as registerZapPotions with the "flaming_" prefix. Its name check scans every
     * entry, including the zap variants, on each pass.
     */
    private static void registerFlamingPotions() {
        for (Potion basePotion : BuiltInRegistries.POTION) {
            ResourceLocation baseId = BuiltInRegistries.POTION.getKey(basePotion);
            String flamingName = "flaming_" + baseId.getPath();

            // This check also catches the fixed FLAMING_POTION_ITEM. A potion whose path is
            // "potion" would yield "flaming_potion", which is already registered, so that potion
            // would get no variant and no map entry.
            if (ITEMS.getEntries().stream().anyMatch(e -> e.getId().getPath().equals(flamingName))) continue;

            List<MobEffectInstance> effects = basePotion.getEffects();
            DeferredItem<? extends Item> flaming = ITEMS.register(
                    flamingName, () -> new FlamingPotionItem(new Item.Properties(), effects)
            );

            FLAMING_POTIONS.put(basePotion, flaming);
        }
    }
}
