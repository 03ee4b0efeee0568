/*
 * Stand-in for JSR-184 (Mobile 3D Graphics, M3G), whose renderer is not
 * available on the emulator (MicroEmulator). It holds what the game gives it
 * and draws nothing.
 */
package javax.microedition.m3g;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for M3G Loader: opens the named resource (IOException when it is absent, as in
 * M3G), reads none of it, and gives back one empty World, as the game's .m3g files are
 * blank placeholders.
 */
public class Loader {

    private Loader() {
    }

    public static Object3D[] load(String name) throws IOException {
        InputStream in = open(name);
        if (in == null) {
            throw new IOException("resource not found: " + name);
        }
        in.close();
        return new Object3D[] { new World() };
    }

    /**
     * This class, then the thread's context class loader, then the MIDlet's own class when
     * MicroEmulator runs one from a jar (its resources are seen only through the MIDlet's
     * class loader, not through the emulator's classpath that holds this stand-in).
     */
    private static InputStream open(String name) {
        InputStream in = Loader.class.getResourceAsStream(name);
        if (in == null) {
            ClassLoader context = Thread.currentThread().getContextClassLoader();
            if (context != null) {
                in = context.getResourceAsStream(name.startsWith("/") ? name.substring(1) : name);
            }
        }
        if (in == null) {
            try {
                Object midlet = org.microemu.MIDletBridge.getCurrentMIDlet();
                if (midlet != null) {
                    in = midlet.getClass().getResourceAsStream(name);
                }
            } catch (LinkageError noEmulator) {
                // Not running inside MicroEmulator: the resource is simply absent.
            }
        }
        return in;
    }
}
