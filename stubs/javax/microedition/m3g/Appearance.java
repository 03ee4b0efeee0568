/*
 * Stand-in for JSR-184 (Mobile 3D Graphics, M3G), whose renderer is not
 * available on the emulator (MicroEmulator). It holds what the game gives it
 * and draws nothing.
 */
package javax.microedition.m3g;

/** Stand-in for M3G Appearance: keeps its compositing mode, polygon mode and textures. */
public class Appearance extends Object3D {

    private CompositingMode compositingMode;
    private PolygonMode polygonMode;
    private final Texture2D[] textures = new Texture2D[2];

    public Appearance() {
    }

    public void setCompositingMode(CompositingMode compositingMode) {
        this.compositingMode = compositingMode;
    }

    public void setPolygonMode(PolygonMode polygonMode) {
        this.polygonMode = polygonMode;
    }

    public void setTexture(int index, Texture2D texture) {
        textures[index] = texture;
    }
}
