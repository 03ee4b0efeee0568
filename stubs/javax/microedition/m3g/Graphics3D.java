/*
 * Stand-in for JSR-184 (Mobile 3D Graphics, M3G), whose renderer is not
 * available on the emulator (MicroEmulator). It holds what the game gives it
 * and draws nothing.
 */
package javax.microedition.m3g;

/**
 * Stand-in for M3G Graphics3D: one instance; takes its target, camera, viewport and what to
 * render, and draws nothing. A target may be bound again while one is still bound.
 */
public class Graphics3D {

    private static Graphics3D instance;

    private Object target;
    private Camera camera;
    private final Transform cameraTransform = new Transform();
    private int viewportX;
    private int viewportY;
    private int viewportWidth;
    private int viewportHeight;

    private Graphics3D() {
    }

    public static synchronized Graphics3D getInstance() {
        if (instance == null) {
            instance = new Graphics3D();
        }
        return instance;
    }

    public void bindTarget(Object target, boolean depthBuffer, int hints) {
        this.target = target;
    }

    public void releaseTarget() {
        this.target = null;
    }

    public void setCamera(Camera camera, Transform transform) {
        this.camera = camera;
        if (transform == null) {
            cameraTransform.setIdentity();
        } else {
            cameraTransform.set(transform);
        }
    }

    public void setViewport(int x, int y, int width, int height) {
        this.viewportX = x;
        this.viewportY = y;
        this.viewportWidth = width;
        this.viewportHeight = height;
    }

    public void clear(Background background) {
    }

    /** The only render overload: a null node is taken too. */
    public void render(Node node, Transform transform) {
    }
}
