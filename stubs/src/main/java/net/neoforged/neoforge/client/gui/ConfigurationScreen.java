// Stand-in for NeoForge's ConfigurationScreen: a button per config type
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;

public class ConfigurationScreen extends OptionsSubScreen {
    protected final ModContainer mod;

    public ConfigurationScreen(ModContainer mod, Screen parent) { super(parent, Component.literal(mod.getModId() + " config")); this.mod = mod; }

    @Override
    protected void init() {
        int y = 40;
        for (ModConfig config : mod.getConfigs().values()) {
            String type = config.getType().extension();
            addRenderableWidget(Button.builder(Component.literal(Character.toUpperCase(type.charAt(0)) + type.substring(1) + " Settings"),
                    b -> minecraft.setScreen(new ConfigurationSectionScreen(this, mod, config))).pos(width / 2 - 100, y).size(200, 20).build());
            y += 24;
        }
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> onClose()).pos(width / 2 - 100, height - 28).size(200, 20).build());
    }

    public static class ConfigurationSectionScreen extends OptionsSubScreen {
        /**
         * Lists no values, unlike NeoForge's section screen, which shows the entries to edit.
         */
        public ConfigurationSectionScreen(Screen parent, ModContainer mod, ModConfig config) {
            super(parent, Component.literal(mod.getModId() + " config: " + config.getType().extension()));
        }
    }
}
