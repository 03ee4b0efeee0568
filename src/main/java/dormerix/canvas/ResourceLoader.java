/*
 * Opens a bundled resource stream by path, resolved through the application instance's class.
 */
package dormerix.canvas;

import dormerix.kartmania.Application;

import java.io.InputStream;

public final class ResourceLoader {
    public static InputStream openResource(String path) {
        return Application.instance.getClass().getResourceAsStream(path);
    }
}
