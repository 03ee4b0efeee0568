/*
 * Stand-in for JSR-184 (Mobile 3D Graphics, M3G), whose renderer is not
 * available on the emulator (MicroEmulator). It holds what the game gives it
 * and draws nothing.
 */
package javax.microedition.m3g;

/** Stand-in for M3G Transformable: keeps a translation (0 by default) and a transform (identity by default). */
public abstract class Transformable extends Object3D {

    private final float[] translation = new float[3];
    private final Transform transform = new Transform();

    Transformable() {
    }

    /** Copies the transform in; null sets identity, as in M3G. */
    public void setTransform(Transform transform) {
        if (transform == null) {
            this.transform.setIdentity();
        } else {
            this.transform.set(transform);
        }
    }

    /** Copies the transform out. */
    public void getTransform(Transform transform) {
        transform.set(this.transform);
    }

    /** Writes the translation into the first three elements. */
    public void getTranslation(float[] xyz) {
        xyz[0] = translation[0];
        xyz[1] = translation[1];
        xyz[2] = translation[2];
    }
}
