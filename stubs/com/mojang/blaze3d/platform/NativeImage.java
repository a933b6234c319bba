// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: ABGR over a BufferedImage.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class NativeImage {
    private final BufferedImage image;

    private NativeImage(BufferedImage image) {
        this.image = image;
    }

    public static NativeImage read(InputStream in) throws IOException {
        BufferedImage source = ImageIO.read(in);
        BufferedImage image = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_ARGB);
        image.getGraphics().drawImage(source, 0, 0, null);
        return new NativeImage(image);
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    public int getPixel(int x, int y) {
        return swapRedBlue(image.getRGB(x, y));
    }

    public void setPixel(int x, int y, int abgr) {
        image.setRGB(x, y, swapRedBlue(abgr));
    }

    // ARGB <-> ABGR.
    private static int swapRedBlue(int c) {
        return c & 0xFF00FF00 | (c >> 16) & 0xFF | (c & 0xFF) << 16;
    }

    /**
     * Releases nothing in this stub, while the host's NativeImage frees its native pixel memory
     * when closed.
     */
    public void close() {
    }
}
