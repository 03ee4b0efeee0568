/*
 * Stand-in for JSR-184 (Mobile 3D Graphics, M3G), whose renderer is not
 * available on the emulator (MicroEmulator). It holds what the game gives it
 * and draws nothing.
 */
package javax.microedition.m3g;

/** Stand-in for M3G PolygonMode: keeps its culling and perspective correction. */
public class PolygonMode extends Object3D {

    public static final int CULL_NONE = 162;

    /** M3G's CULL_BACK (160), the default. */
    private int culling = 160;
    private boolean perspectiveCorrection;

    public PolygonMode() {
    }

    public void setCulling(int mode) {
        this.culling = mode;
    }

    public void setPerspectiveCorrectionEnable(boolean enable) {
        this.perspectiveCorrection = enable;
    }
}
