/*
 * Stand-in for JSR-184 (Mobile 3D Graphics, M3G), whose renderer is not
 * available on the emulator (MicroEmulator). It holds what the game gives it
 * and draws nothing.
 */
package javax.microedition.m3g;

/** Stand-in for M3G Texture2D: keeps its image. */
public class Texture2D extends Transformable {

    private final Image2D image;

    public Texture2D(Image2D image) {
        this.image = image;
    }
}
