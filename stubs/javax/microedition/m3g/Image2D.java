/*
 * Stand-in for JSR-184 (Mobile 3D Graphics, M3G), whose renderer is not
 * available on the emulator (MicroEmulator). It holds what the game gives it
 * and draws nothing.
 */
package javax.microedition.m3g;

/** Stand-in for M3G Image2D: keeps its format and the image it was made from. */
public class Image2D extends Object3D {

    public static final int RGB = 99;
    public static final int RGBA = 100;

    private final int format;
    private final Object image;

    public Image2D(int format, Object image) {
        this.format = format;
        this.image = image;
    }
}
