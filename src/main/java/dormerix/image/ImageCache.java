/*
 * Keeps a process-wide list of loaded GameImage objects keyed by path, so a path that is already
 * cached returns the same object. Otherwise a new image is loaded in plain form and added to the
 * list when the caller asks for caching.
 */
package dormerix.image;

import java.util.Vector;

public final class ImageCache {
    private static Vector images;

    private static GameImage findOrCreate(String path, int cachePixels, int scaledFrames, int[] frameWidths, int[] frameHeights, boolean cache) {
        int count = images.size();
        GameImage gameImage = null;
        for (int index = 0; index < count; index++) {
            // Interning both strings lets == compare the path contents.
            if (((GameImage) images.elementAt(index)).name.intern() != path.intern()) {
                continue;
            }
            gameImage = (GameImage) images.elementAt(index);
            break;
        }

        if (gameImage != null) {
            return gameImage;
        }
        gameImage = new GameImage();
        gameImage.name = path;
        int result = 0;
        try {
            result = gameImage.load(path, 0, 0, null, null);
        } catch (Exception ex) {}
        // A failed load returns null and nothing is cached.
        if (result == 0) {
            return null;
        }
        if (cache) {
            images.addElement(gameImage);
        }
        return gameImage;
    }

    public static GameImage getImage(String path) {
        return loadImage(path, true);
    }

    public static GameImage loadImage(String path, boolean cache) {
        return findOrCreate(path, 0, 0, null, null, cache);
    }

    public static void removeImage(GameImage gameImage) {
        int count = images.size();
        for (int index = 0; index < count; index++) {
            // Matches by identity and removes only the first occurrence.
            if (images.elementAt(index) == gameImage) {
                images.removeElementAt(index);
                return;
            }
        }

    }

    static {
        // Initial capacity 3, growing by 2 entries at a time.
        images = new Vector(3, 2);
    }
}
