// Stand-in for Minecraft 1.21.1's AbstractWidget
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected int width, height;
    private final int x, y;
    private Component message;
    public boolean active = true, visible = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }

    public boolean isMouseOver(double mx, double my) { return active && visible && mx >= x && my >= y && mx < x + width && my < y + height; }

    /**
     * The game's render is final and hands drawing to renderWidget, but this stub paints flat
     * rectangles and shadowed centred text itself.
     */
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        g.fill(x, y, x + width, y + height, active ? (isMouseOver(mouseX, mouseY) ? 0xFF8080A0 : 0xFF606060) : 0xFF303030);
        g.fill(x, y, x + width, y + 1, 0xFFA0A0A0);
        var font = Minecraft.getInstance().font;
        String text = message.getString();
        g.drawString(font, text, x + (width - font.width(text)) / 2, y + (height - 8) / 2, active ? 0xFFFFFF : 0xA0A0A0, true);
    }

    public boolean mouseClicked(double mx, double my, int button) {
        // No click sound plays here, unlike the game.
        if (button != 0 || !isMouseOver(mx, my)) return false;
        onClick(mx, my);
        return true;
    }

    public boolean mouseScrolled(double mx, double my, double scrollX, double scrollY) { return false; }

    public void onClick(double mx, double my) {}
}
