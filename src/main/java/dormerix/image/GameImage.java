/*
 * Holds one named image loaded from a resource path in one of three forms: an ARGB pixel array, a
 * set of rescaled frames, or the plain Image. load chooses the form from its flags: the pixel
 * cache first, then frames, otherwise the plain image. It returns 1 on success and 0 when the
 * image cannot be created.
 */
package dormerix.image;

import javax.microedition.lcdui.Image;

public final class GameImage {
    public String name;
    public Image image;
    private int[] pixels;
    private int width;
    private int height;
    private Image[] frames;
    /**
     * Frame count used by load to size the scaled-frame array; it is shared by all instances.
     */
    private static int frameCount = 10;
    private static int frameLimit = 10;

    // The arguments are ignored; both frame settings are zeroed.
    public static void resetFrameSize(int limit, int width) {
        frameLimit = 0;
        frameCount = 0;
    }

    public GameImage() {
        image = null;
        pixels = null;
        name = new String("");
        image = null;
        frames = null;
        pixels = null;
    }

    public final int load(String path, int cachePixels, int scaledFrames, int[] frameWidths, int[] frameHeights) {
        Image loaded = null;
        try {
            loaded = Image.createImage(path);
        } catch (Exception ex) {}
        if (loaded == null) {
            return 0;
        }
        width = loaded.getWidth();
        height = loaded.getHeight();
        if (cachePixels > 0) {
            // Pixels and frames are built only when not already present, so a repeated load keeps
            // the first result.
            if (pixels == null) {
                pixels = new int[width * height];
                loaded.getRGB(pixels, 0, width, 0, 0, width, height);
            }
        } else if (scaledFrames > 0) {
            if (frames == null) {
                frames = new Image[frameCount];
                for (int index = 0; index < frameCount; index++) {
                    // Non-positive sizes are clamped to 1 and written back into the caller's
                    // arrays; for example, a width of 0 becomes 1 before scaling.
                    if (frameWidths[index] <= 0) {
                        frameWidths[index] = 1;
                    }
                    if (frameHeights[index] <= 0) {
                        frameHeights[index] = 1;
                    }
                    frames[index] = Painter.scaleImage(loaded, frameWidths[index], frameHeights[index], true);
                }

            }
        } else {
            image = loaded;
        }
        return 1;
    }

    public final int getWidth() {
        return image.getWidth();
    }

    public final int getHeight() {
        return image.getHeight();
    }
}
