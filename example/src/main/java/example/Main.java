// The example: plays the host's part. Launches the stand-in host on the client with the game folder run/,
// starts a world, adds a player in four armour pieces trimmed with the given pattern and material, ticks the
// server once and prints the player's active effects with their levels. "data <folder>" runs the data generators.
package example;

import java.nio.file.Path;

import net.ixdara.retrofantasy.RetroFantasy;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.armortrim.ArmorTrim;
import net.neoforged.api.distmarker.Dist;
import standin.Host;

/**
 * Command-line arguments choose between data generation and a trim check. With exactly two
 * arguments where the first is data, it writes generated files and stops; otherwise up to two ids
 * pick the trim pattern and material. The trim is looked up in the started world's registries and
 * put on four iron armour pieces worn by one player. The player's effects are read only after one
 * server tick, so effects applied during that tick are included.
 */
public class Main {
    /**
     * Names for levels 1 to 10, that is amplifiers 0 to 9; any higher level prints as a plain
     * number.
     */
    private static final String[] ROMAN = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};

    public static void main(String[] args) throws Exception {
        Host host = Host.launch(RetroFantasy.class, Dist.CLIENT, Path.of("run"));
        // Only the exact form data <folder> generates data; data alone, or data with two more
        // words, falls through and is read as a trim pattern id, whose lookup fails unless such a
        // pattern exists.
        if (args.length == 2 && args[0].equals("data")) {
            host.runData(Path.of(args[1]));
            return;
        }
        // Ids without a namespace parse under minecraft, so bolt and minecraft:bolt name the same
        // pattern.
        String pattern = args.length > 0 ? args[0] : "minecraft:bolt";
        String material = args.length > 1 ? args[1] : "minecraft:copper";

        RegistryAccess registries = host.startWorld("example").registryAccess();
        ServerPlayer player = host.addPlayer("Steve");
        // ArmorTrim takes the material first and the pattern second; getHolderOrThrow throws for
        // an id missing from its registry, so an unknown pattern or material ends the run before
        // any armour is worn.
        ArmorTrim trim = new ArmorTrim(
                registries.registryOrThrow(Registries.TRIM_MATERIAL).getHolderOrThrow(key(Registries.TRIM_MATERIAL, material)),
                registries.registryOrThrow(Registries.TRIM_PATTERN).getHolderOrThrow(key(Registries.TRIM_PATTERN, pattern)));
        // Each slot gets a new stack of its own, and all four carry the same trim value.
        wear(player, EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET), trim);
        wear(player, EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE), trim);
        wear(player, EquipmentSlot.LEGS, new ItemStack(Items.IRON_LEGGINGS), trim);
        wear(player, EquipmentSlot.FEET, new ItemStack(Items.IRON_BOOTS), trim);

        host.tick(1);
        for (MobEffectInstance effect : player.getActiveEffects()) {
            // Amplifiers start at 0, so amplifier 1 is level 2 and prints II; amplifier 10 is
            // level 11, past the table, and prints 11.
            int level = effect.getAmplifier() + 1;
            System.out.println(BuiltInRegistries.MOB_EFFECT.getKey(effect.getEffect().value()) + " "
                    + (level <= ROMAN.length ? ROMAN[level - 1] : String.valueOf(level)));
        }
    }

    /**
     * Builds a key for an id string; the type parameter ties the key to the registry's element
     * type, so it fits getHolderOrThrow on that registry.
     */
    private static <T> net.minecraft.resources.ResourceKey<T> key(
            net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<T>> registry, String id) {
        return net.minecraft.resources.ResourceKey.create(registry, ResourceLocation.parse(id));
    }

    private static void wear(ServerPlayer player, EquipmentSlot slot, ItemStack stack, ArmorTrim trim) {
        // The trim is set before the stack goes into the slot, so the item is already trimmed when
        // the player wears it.
        stack.set(DataComponents.TRIM, trim);
        player.setItemSlot(slot, stack);
    }
}
