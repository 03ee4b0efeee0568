/*
 * Stand-in for JSR-184 (Mobile 3D Graphics, M3G), whose renderer is not
 * available on the emulator (MicroEmulator). It holds what the game gives it
 * and draws nothing.
 */
package javax.microedition.m3g;

/** Stand-in for M3G CompositingMode: keeps its blending and depth settings. */
public class CompositingMode extends Object3D {

    public static final int ALPHA = 64;

    /** M3G's REPLACE (68), the default. */
    private int blending = 68;
    private boolean depthWrite = true;
    private boolean depthTest = true;

    public CompositingMode() {
    }

    public void setBlending(int mode) {
        this.blending = mode;
    }

    public void setDepthWriteEnable(boolean enable) {
        this.depthWrite = enable;
    }

    public void setDepthTestEnable(boolean enable) {
        this.depthTest = enable;
    }
}
