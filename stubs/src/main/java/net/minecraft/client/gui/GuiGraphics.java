// Stand-in for Minecraft 1.21.1's GuiGraphics: paints with Java2D on the window's image
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.*;
import java.util.List;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import org.joml.Vector3f;

public class GuiGraphics {
    public record Blit(ResourceLocation texture, int x, int y, int width, int height) {}

    public static final List<Blit> BLITS = new ArrayList<>();
    public static final List<String> TEXTS = new ArrayList<>();
    private static final java.awt.Font AWT_FONT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);
    private final Minecraft minecraft;
    private final MultiBufferSource.BufferSource bufferSource;
    private final PoseStack pose = new PoseStack();
    private int color = 0xFFFFFFFF; // the shader colour that setColor tints blits with

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) { this.minecraft = minecraft; this.bufferSource = bufferSource; }

    public PoseStack pose() { return pose; }

    /**
     * Only the pose's translation reaches the Java2D painting, so scales and rotations pushed on
     * the pose stack have no effect here, unlike the game's GuiGraphics.
     */
    private Graphics2D g2(int color) {
        Graphics2D g = minecraft.getWindow().getImage().createGraphics();
        Vector3f t = pose.last().pose().transformPosition(new Vector3f());
        g.translate(t.x, t.y);
        g.setColor(new Color(color, true));
        return g;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        Graphics2D g = g2(color);
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
        g.dispose();
    }

    /**
     * The shadow flag is ignored in this stub; the game's GuiGraphics draws a shadow copy of the
     * text when it is true.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return x;
        TEXTS.add(text);
        Graphics2D g = g2((color & 0xFC000000) == 0 ? color | 0xFF000000 : color);
        g.setFont(AWT_FONT);
        int i = 0;
        for (int cp : text.codePoints().toArray()) g.drawString(Character.toString(cp), x + 6 * i++, y + 8);
        g.dispose();
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) { return drawString(font, text.getString(), x, y, color, shadow); }
    public void drawCenteredString(Font font, String text, int x, int y, int color) { drawString(font, text, x - font.width(text) / 2, y, color, true); }
    public void drawCenteredString(Font font, Component text, int x, int y, int color) { drawCenteredString(font, text.getString(), x, y, color); }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        int x = mouseX + 12, y = mouseY - 12;
        fill(x - 3, y - 3, x + font.width(text.getString()) + 3, y + 11, 0xF0100010);
        drawString(font, text, x, y, 0xFFFFFF, true);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        pose.pushPose();
        pose.translate(x, y, 0);
        minecraft.getItemRenderer().renderStatic(stack, ItemDisplayContext.GUI, LightTexture.FULL_BRIGHT, 0, pose, bufferSource, minecraft.level, 0);
        pose.popPose();
    }

    public void setColor(float r, float g, float b, float a) { color = (int) (a * 255) << 24 | (int) (r * 255) << 16 | (int) (g * 255) << 8 | (int) (b * 255); }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        blit(texture, x, y, 0, u, v, width, height, texWidth, texHeight);
    }

    public void blit(ResourceLocation texture, int x, int y, int blitOffset, float u, float v, int width, int height, int texWidth, int texHeight) {
        BLITS.add(new Blit(texture, x, y, width, height));
        BufferedImage img = null;
        try (InputStream in = minecraft.getResourceManager().getResource(texture).get().open()) { img = ImageIO.read(in); } catch (Exception ignored) {}
        Graphics2D g = g2(color);
        // The image is drawn without the setColor tint, and an unreadable texture draws nothing
        // unless a tint is set, unlike the game, which multiplies blits by the shader colour.
        if (img != null) g.drawImage(img, x, y, x + width, y + height, (int) u, (int) v, (int) u + width * img.getWidth() / texWidth, (int) v + height * img.getHeight() / texHeight, null);
        else if (color != 0xFFFFFFFF) g.fillRect(x, y, width, height);
        g.dispose();
    }

    public void flush() { bufferSource.endBatch(); }
}
