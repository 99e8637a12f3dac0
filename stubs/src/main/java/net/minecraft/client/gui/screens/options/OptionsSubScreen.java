// Stand-in for Minecraft 1.21.1's OptionsSubScreen: a titled screen that returns to the screen it came from
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class OptionsSubScreen extends Screen {
    protected final Screen lastScreen;

    protected OptionsSubScreen(Screen lastScreen, Component title) { super(title); this.lastScreen = lastScreen; }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBackground(g, mouseX, mouseY, partialTick);
        g.drawCenteredString(font, title, width / 2, 15, 0xFFFFFF);
        super.render(g, mouseX, mouseY, partialTick);
    }

    @Override public void onClose() { minecraft.setScreen(lastScreen); }
}
