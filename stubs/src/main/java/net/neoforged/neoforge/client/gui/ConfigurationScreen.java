// Stand-in for NeoForge's ConfigurationScreen: a button per config type
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;

public class ConfigurationScreen extends Screen {
    protected final ModContainer mod;
    protected final Screen parent;

    public ConfigurationScreen(ModContainer mod, Screen parent) { super(Component.literal(mod.getModId() + " config")); this.mod = mod; this.parent = parent; }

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

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBackground(g, mouseX, mouseY, partialTick);
        g.drawCenteredString(font, title, width / 2, 15, 0xFFFFFF);
        super.render(g, mouseX, mouseY, partialTick);
    }

    @Override public void onClose() { minecraft.setScreen(parent); }

    public static class ConfigurationSectionScreen extends Screen {
        protected final Screen parent;

        public ConfigurationSectionScreen(Screen parent, ModContainer mod, ModConfig config) {
            super(Component.literal(mod.getModId() + " config: " + config.getType().extension()));
            this.parent = parent;
        }

        @Override
        public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            renderBackground(g, mouseX, mouseY, partialTick);
            g.drawCenteredString(font, title, width / 2, 15, 0xFFFFFF);
            super.render(g, mouseX, mouseY, partialTick);
        }

        @Override public void onClose() { minecraft.setScreen(parent); }
    }
}
