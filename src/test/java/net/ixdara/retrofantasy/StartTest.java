/*
 * Checks that launching the host registers the mod's content, writes its config files and hooks
 * the client's config screens. It looks up ids in the built-in registries and resolves every
 * deferred effect and potion entry, expecting exactly 49 effects. It then checks that the three
 * config files are non-empty, and finally sets a screen titled like the mod's client config
 * section to see the rules button appear.
 */
package net.ixdara.retrofantasy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.ixdara.retrofantasy.effect.ModEffects;
import net.ixdara.retrofantasy.potion.ModPotions;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import org.junit.jupiter.api.Test;
import standin.Host;

class StartTest {
    /**
     * Fails with the first path missing from the retrofantasy namespace.
     */
    private static void assertHas(Registry<?> registry, String... paths) {
        for (String path : paths)
            assertTrue(registry.containsKey(ResourceLocation.fromNamespaceAndPath("retrofantasy", path)), path);
    }

    @Test
    void launchRegistersContentWritesConfigsAndHooksTheClient() throws Exception {
        Host host = TestHost.host();

        // The cauldron and the ore are registered as items as well as blocks.
        assertHas(BuiltInRegistries.ITEM, "beetle", "magic_wand", "zap_awkward", "flaming_awkward",
                "creeper_armor_trim_smithing_template", "spelunker_armor_trim_smithing_template",
                "brewing_cauldron", "rock_salt_ore");
        assertHas(BuiltInRegistries.BLOCK, "brewing_cauldron", "rock_salt_ore");
        assertHas(BuiltInRegistries.BLOCK_ENTITY_TYPE, "brewing_cauldron_be");
        assertHas(BuiltInRegistries.ENTITY_TYPE, "zap_potion", "flaming_potion");
        assertHas(BuiltInRegistries.CREATIVE_MODE_TAB, "magic_items_tab");
        // Each deferred entry must resolve to an object; its id labels any failure.
        for (var holder : ModEffects.MOB_EFFECTS.getEntries()) assertNotNull(holder.get(), holder.getId().toString());
        for (var holder : ModPotions.POTIONS.getEntries()) assertNotNull(holder.get(), holder.getId().toString());
        assertEquals(49, ModEffects.MOB_EFFECTS.getEntries().size());

        for (String file : new String[]{"retrofantasy-client.toml", "retrofantasy-common.toml", "retrofantasy_rules.toml"})
            assertTrue(Files.size(host.gameDir().resolve("config").resolve(file)) > 0, file);

        // The config screen factory, and the rules hook that adds its button to the client section
        IConfigScreenFactory factory = host.container().getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        Screen configScreen = factory.createScreen(host.container(), null);
        assertNotNull(configScreen);
        // A bare anonymous screen tied to the mod only by its title; setting it must still add the
        // button, so the hook goes by the title.
        Screen other = new Screen(Component.literal("retrofantasy config: client")) {};
        Minecraft.getInstance().setScreen(other);
        assertTrue(other.children().stream().anyMatch(w -> w instanceof net.minecraft.client.gui.components.Button b
                && b.getMessage().getString().equals("Armor Trim Effects")));
    }
}
