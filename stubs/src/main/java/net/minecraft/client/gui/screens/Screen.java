// Stand-in for Minecraft 1.21.1's Screen (posts NeoForge's ScreenEvent.Init.Post)
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public abstract class Screen {
    protected final Component title;
    public int width, height;
    protected Minecraft minecraft;
    protected Font font;
    private final List<AbstractWidget> children = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    public Component getTitle() { return title; }
    public List<AbstractWidget> children() { return children; }

    /**
     * This posts only ScreenEvent.Init.Post, whereas NeoForge's game also posts Init.Pre before
     * init() runs.
     */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        font = minecraft.font;
        this.width = width;
        this.height = height;
        clearWidgets();
        init();
        NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this));
    }

    protected void init() {}

    public void resize(Minecraft minecraft, int width, int height) { init(minecraft, width, height); }

    public <T extends AbstractWidget> T addRenderableWidget(T widget) { children.add(widget); return widget; }

    protected void clearWidgets() { children.clear(); }

    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) { g.fill(0, 0, width, height, 0xC0101010); }

    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget w : List.copyOf(children)) w.render(g, mouseX, mouseY, partialTick);
    }

    public boolean mouseClicked(double mx, double my, int button) {
        for (AbstractWidget w : List.copyOf(children)) if (w.mouseClicked(mx, my, button)) return true;
        return false;
    }

    public boolean mouseScrolled(double mx, double my, double scrollX, double scrollY) {
        for (AbstractWidget w : children) if (w.isMouseOver(mx, my) && w.mouseScrolled(mx, my, scrollX, scrollY)) return true;
        return false;
    }

    /**
     * Only Escape (key code 256) is handled, and it always closes the screen; the game also checks
     * shouldCloseOnEsc and moves focus with Tab and the arrow keys.
     */
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode != 256) return false;
        onClose();
        return true;
    }

    public void onClose() { minecraft.setScreen(null); }
}
