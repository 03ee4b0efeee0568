/*
 * Static drawing facade over one shared Graphics, which setGraphics must install before any draw
 * call. It also records the last clip rectangle and provides a software image scaler. Drawing
 * calls forward to that Graphics, and flushCanvas pushes the finished frame through the game
 * canvas held in Application.
 */
package dormerix.image;

import dormerix.kartmania.Application;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Painter {
    private static Graphics graphics = null;
    /**
     * These hold the arguments of the latest setClip or clipRect call; after clipRect they are the
     * requested rectangle, not the intersection that Graphics applies.
     */
    private static int clipX;
    private static int clipY;
    private static int clipWidth;
    private static int clipHeight;

    public static void setGraphics(Graphics g) {
        graphics = g;
    }

    // Draws at the left edge; x and anchor are not used.
    public static void drawString(String text, int x, int y, int anchor) {
        graphics.drawString(text, 0, y, 0);
    }

    public static Graphics getGraphics() {
        return graphics;
    }

    public static void flushCanvas() {
        Application.gameCanvas.flush();
    }

    public static void setColor(int color) {
        graphics.setColor(color);
    }

    public static void fillRect(int x, int y, int w, int h) {
        graphics.fillRect(x, y, w, h);
    }

    public static void drawLine(int x1, int y1, int x2, int y2) {
        graphics.drawLine(x1, y1, x2, y2);
    }

    public static void setClip(int x, int y, int w, int h) {
        clipX = x;
        clipY = y;
        clipWidth = w;
        clipHeight = h;
        graphics.setClip(x, y, w, h);
    }

    public static void clipRect(int x, int y, int w, int h) {
        clipX = x;
        clipY = y;
        clipWidth = w;
        clipHeight = h;
        graphics.clipRect(x, y, w, h);
    }

    public static int getClipX() {
        return clipX;
    }

    public static int getClipY() {
        return clipY;
    }

    public static int getClipWidth() {
        return clipWidth;
    }

    public static int getClipHeight() {
        return clipHeight;
    }

    public static void drawImage(GameImage img, int x, int y, int anchor) {
        graphics.drawImage(img.image, x, y, anchor);
    }

    // Always copies from the image origin without transform, anchored top-left.
    public static void drawRegion(GameImage img, int sx, int sy, int w, int h, int trans, int dx, int dy, int anchor) {
        graphics.drawRegion(img.image, 0, 0, w, h, 0, dx, dy, 20);
    }

    // Bilinear rescale; alpha is taken from the nearest source pixel.
    public static Image scaleImage(Image image, int width, int height, boolean highQuality) {
        // Same-size requests return the source image unchanged, before any pixels are read.
        int sw = image.getWidth();
        int sh = image.getHeight();
        int[] scaled = new int[width * height];
        int[] original = new int[sw * sh];
        if (sw == width && sh == height) {
            return image;
        }
        try {
            image.getRGB(original, 0, sw, 0, 0, sw, sh);
        } catch (Exception e) {
            // Callers get null instead of an image when the pixels cannot be read.
            return null;
        }
        // Source pixels per destination pixel: a 4-pixel-wide source scaled to 2 gives scaleX 2.0,
        // so destination x 1 samples source x 2 with no blending.
        float scaleX = (float) sw / width;
        float scaleY = (float) sh / height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float rx = x * scaleX;
                float ry = y * scaleY;
                int ix = (int) rx;
                int iy = (int) ry;
                // The fractional parts weight the blend: upscaling 2 to 4 gives scaleX 0.5, so
                // destination x 1 maps to 0.5 and mixes source pixels 0 and 1 equally.
                float fx = rx - ix;
                float fy = ry - iy;
                // At the right and bottom edges the neighbour is clamped to the same pixel, which
                // keeps indices inside the source array.
                int x1 = (ix + 1 >= sw) ? ix : ix + 1;
                int y1 = (iy + 1 >= sh) ? iy : iy + 1;
                // Blue, green and red are each blended along x on two rows, and those two rows are
                // blended along y when the pixel is packed.
                float b0 = (original[ix + iy * sw] & 0xFF) * (1 - fx) + (original[x1 + iy * sw] & 0xFF) * fx;
                float b1 = (original[ix + y1 * sw] & 0xFF) * (1 - fx) + (original[x1 + y1 * sw] & 0xFF) * fx;
                float g0 = (original[ix + iy * sw] >> 8 & 0xFF) * (1 - fx) + (original[x1 + iy * sw] >> 8 & 0xFF) * fx;
                float g1 = (original[ix + y1 * sw] >> 8 & 0xFF) * (1 - fx) + (original[x1 + y1 * sw] >> 8 & 0xFF) * fx;
                float r0 = (original[ix + iy * sw] >> 16 & 0xFF) * (1 - fx) + (original[x1 + iy * sw] >> 16 & 0xFF) * fx;
                float r1 = (original[ix + y1 * sw] >> 16 & 0xFF) * (1 - fx) + (original[x1 + y1 * sw] >> 16 & 0xFF) * fx;
                float a0 = original[ix + iy * sw] >> 24;
                scaled[x + y * width] = (int) (b0 * (1 - fy) + b1 * fy) + ((int) (g0 * (1 - fy) + g1 * fy) << 8) + ((int) (r0 * (1 - fy) + r1 * fy) << 16) + ((int) a0 << 24);
            }
        }
        // Passing processAlpha as true keeps the copied alpha byte in the new image.
        return Image.createRGBImage(scaled, width, height, true);
    }
}
