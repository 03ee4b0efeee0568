/*
 * Stand-in for JSR-184 (Mobile 3D Graphics, M3G), whose renderer is not
 * available on the emulator (MicroEmulator). It holds what the game gives it
 * and draws nothing.
 */
package javax.microedition.m3g;

/** Stand-in for M3G Camera: keeps its perspective and gives back the projection matrix. */
public class Camera extends Node {

    public static final int PERSPECTIVE = 50;

    /** M3G's GENERIC (48): a new camera has a generic identity projection. */
    private int projectionType = 48;
    private float fovy;
    private float aspect;
    private float near;
    private float far;

    public Camera() {
    }

    public void setPerspective(float fovy, float aspectRatio, float near, float far) {
        this.fovy = fovy;
        this.aspect = aspectRatio;
        this.near = near;
        this.far = far;
        this.projectionType = PERSPECTIVE;
    }

    /**
     * Fills the transform (if not null) with the projection matrix and returns the projection type.
     * For PERSPECTIVE, with h = tan(fovy / 2):
     * [1/(aspect h), 0, 0, 0;  0, 1/h, 0, 0;  0, 0, (near+far)/(near-far), 2 near far/(near-far);  0, 0, -1, 0].
     */
    public int getProjection(Transform transform) {
        if (transform != null) {
            if (projectionType == PERSPECTIVE) {
                float h = (float) Math.tan(Math.toRadians(fovy) / 2.0);
                float[] m = new float[16];
                m[0] = 1.0f / (aspect * h);
                m[5] = 1.0f / h;
                m[10] = (near + far) / (near - far);
                m[11] = 2.0f * near * far / (near - far);
                m[14] = -1.0f;
                transform.set(m);
            } else {
                transform.setIdentity();
            }
        }
        return projectionType;
    }
}
