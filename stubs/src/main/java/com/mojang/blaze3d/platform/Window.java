// Stand-in for Minecraft 1.21.1's game window: a GUI-sized BufferedImage that GuiGraphics paints on
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.*;
import javax.imageio.ImageIO;

/**
 * GUI-scaled sizes equal the raw image size here, whereas the game divides the window size by its
 * GUI scale.
 */
public class Window {
    private BufferedImage image;

    public Window(int width, int height) { setWindowed(width, height); }

    public void setWindowed(int width, int height) { image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB); }
    public int getGuiScaledWidth() { return image.getWidth(); }
    public int getGuiScaledHeight() { return image.getHeight(); }
    public int getWidth() { return image.getWidth(); }
    public int getHeight() { return image.getHeight(); }
    public BufferedImage getImage() { return image; }

    public void saveImage(Path png) throws IOException {
        if (png.getParent() != null) Files.createDirectories(png.getParent());
        ImageIO.write(image, "png", png.toFile());
    }
}
