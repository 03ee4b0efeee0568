/*
 * Stand-in for JSR-184 (Mobile 3D Graphics, M3G), whose renderer is not
 * available on the emulator (MicroEmulator). It holds what the game gives it
 * and draws nothing.
 */
package javax.microedition.m3g;

/**
 * Stand-in for M3G Transform: a real 4x4 float matrix, row-major as M3G gives it
 * (element [row * 4 + col]); vectors are columns, so "post" operations multiply on the right.
 */
public class Transform {

    private final float[] m = new float[16];

    /** The identity. */
    public Transform() {
        setIdentity();
    }

    /** A copy of the given transform. */
    public Transform(Transform transform) {
        set(transform);
    }

    public void setIdentity() {
        for (int i = 0; i < 16; i++) {
            m[i] = (i % 5 == 0) ? 1.0f : 0.0f;
        }
    }

    public void set(Transform transform) {
        System.arraycopy(transform.m, 0, m, 0, 16);
    }

    /** Sets the matrix from 16 row-major elements. */
    public void set(float[] matrix) {
        System.arraycopy(matrix, 0, m, 0, 16);
    }

    /** Gets the 16 row-major elements. */
    public void get(float[] matrix) {
        System.arraycopy(m, 0, matrix, 0, 16);
    }

    public void transpose() {
        for (int r = 0; r < 4; r++) {
            for (int c = r + 1; c < 4; c++) {
                float t = m[r * 4 + c];
                m[r * 4 + c] = m[c * 4 + r];
                m[c * 4 + r] = t;
            }
        }
    }

    /** Inverts the matrix; ArithmeticException if it cannot be inverted, as in M3G. */
    public void invert() {
        double[] a = new double[16];
        for (int i = 0; i < 16; i++) {
            a[i] = m[i];
        }
        double[] inv = new double[16];
        inv[0] = a[5] * a[10] * a[15] - a[5] * a[11] * a[14] - a[9] * a[6] * a[15]
                + a[9] * a[7] * a[14] + a[13] * a[6] * a[11] - a[13] * a[7] * a[10];
        inv[4] = -a[4] * a[10] * a[15] + a[4] * a[11] * a[14] + a[8] * a[6] * a[15]
                - a[8] * a[7] * a[14] - a[12] * a[6] * a[11] + a[12] * a[7] * a[10];
        inv[8] = a[4] * a[9] * a[15] - a[4] * a[11] * a[13] - a[8] * a[5] * a[15]
                + a[8] * a[7] * a[13] + a[12] * a[5] * a[11] - a[12] * a[7] * a[9];
        inv[12] = -a[4] * a[9] * a[14] + a[4] * a[10] * a[13] + a[8] * a[5] * a[14]
                - a[8] * a[6] * a[13] - a[12] * a[5] * a[10] + a[12] * a[6] * a[9];
        inv[1] = -a[1] * a[10] * a[15] + a[1] * a[11] * a[14] + a[9] * a[2] * a[15]
                - a[9] * a[3] * a[14] - a[13] * a[2] * a[11] + a[13] * a[3] * a[10];
        inv[5] = a[0] * a[10] * a[15] - a[0] * a[11] * a[14] - a[8] * a[2] * a[15]
                + a[8] * a[3] * a[14] + a[12] * a[2] * a[11] - a[12] * a[3] * a[10];
        inv[9] = -a[0] * a[9] * a[15] + a[0] * a[11] * a[13] + a[8] * a[1] * a[15]
                - a[8] * a[3] * a[13] - a[12] * a[1] * a[11] + a[12] * a[3] * a[9];
        inv[13] = a[0] * a[9] * a[14] - a[0] * a[10] * a[13] - a[8] * a[1] * a[14]
                + a[8] * a[2] * a[13] + a[12] * a[1] * a[10] - a[12] * a[2] * a[9];
        inv[2] = a[1] * a[6] * a[15] - a[1] * a[7] * a[14] - a[5] * a[2] * a[15]
                + a[5] * a[3] * a[14] + a[13] * a[2] * a[7] - a[13] * a[3] * a[6];
        inv[6] = -a[0] * a[6] * a[15] + a[0] * a[7] * a[14] + a[4] * a[2] * a[15]
                - a[4] * a[3] * a[14] - a[12] * a[2] * a[7] + a[12] * a[3] * a[6];
        inv[10] = a[0] * a[5] * a[15] - a[0] * a[7] * a[13] - a[4] * a[1] * a[15]
                + a[4] * a[3] * a[13] + a[12] * a[1] * a[7] - a[12] * a[3] * a[5];
        inv[14] = -a[0] * a[5] * a[14] + a[0] * a[6] * a[13] + a[4] * a[1] * a[14]
                - a[4] * a[2] * a[13] - a[12] * a[1] * a[6] + a[12] * a[2] * a[5];
        inv[3] = -a[1] * a[6] * a[11] + a[1] * a[7] * a[10] + a[5] * a[2] * a[11]
                - a[5] * a[3] * a[10] - a[9] * a[2] * a[7] + a[9] * a[3] * a[6];
        inv[7] = a[0] * a[6] * a[11] - a[0] * a[7] * a[10] - a[4] * a[2] * a[11]
                + a[4] * a[3] * a[10] + a[8] * a[2] * a[7] - a[8] * a[3] * a[6];
        inv[11] = -a[0] * a[5] * a[11] + a[0] * a[7] * a[9] + a[4] * a[1] * a[11]
                - a[4] * a[3] * a[9] - a[8] * a[1] * a[7] + a[8] * a[3] * a[5];
        inv[15] = a[0] * a[5] * a[10] - a[0] * a[6] * a[9] - a[4] * a[1] * a[10]
                + a[4] * a[2] * a[9] + a[8] * a[1] * a[6] - a[8] * a[2] * a[5];
        double det = a[0] * inv[0] + a[1] * inv[4] + a[2] * inv[8] + a[3] * inv[12];
        if (det == 0.0 || Double.isNaN(det) || Double.isInfinite(det)) {
            throw new ArithmeticException("Transform is not invertible");
        }
        for (int i = 0; i < 16; i++) {
            m[i] = (float) (inv[i] / det);
        }
    }

    /** this = this * transform. */
    public void postMultiply(Transform transform) {
        multiply(transform.m);
    }

    /** this = this * S(sx, sy, sz). */
    public void postScale(float sx, float sy, float sz) {
        for (int r = 0; r < 4; r++) {
            m[r * 4] *= sx;
            m[r * 4 + 1] *= sy;
            m[r * 4 + 2] *= sz;
        }
    }

    /** this = this * T(tx, ty, tz). */
    public void postTranslate(float tx, float ty, float tz) {
        for (int r = 0; r < 4; r++) {
            m[r * 4 + 3] += m[r * 4] * tx + m[r * 4 + 1] * ty + m[r * 4 + 2] * tz;
        }
    }

    /**
     * this = this * R, R turning angle degrees counter-clockwise about the axis (ax, ay, az),
     * which is normalised. An angle of 0 leaves the matrix as it is; a zero axis with another
     * angle throws IllegalArgumentException, as in M3G.
     */
    public void postRotate(float angle, float ax, float ay, float az) {
        if (angle == 0.0f) {
            return;
        }
        double len = Math.sqrt((double) ax * ax + (double) ay * ay + (double) az * az);
        if (len == 0.0) {
            throw new IllegalArgumentException("rotation axis is zero");
        }
        double x = ax / len;
        double y = ay / len;
        double z = az / len;
        double rad = Math.toRadians(angle);
        double c = Math.cos(rad);
        double s = Math.sin(rad);
        double t = 1.0 - c;
        float[] r = new float[16];
        r[0] = (float) (x * x * t + c);
        r[1] = (float) (x * y * t - z * s);
        r[2] = (float) (x * z * t + y * s);
        r[4] = (float) (y * x * t + z * s);
        r[5] = (float) (y * y * t + c);
        r[6] = (float) (y * z * t - x * s);
        r[8] = (float) (z * x * t - y * s);
        r[9] = (float) (z * y * t + x * s);
        r[10] = (float) (z * z * t + c);
        r[15] = 1.0f;
        multiply(r);
    }

    /** Multiplies each 4-component vector (x, y, z, w) in the array by this matrix, in place. */
    public void transform(float[] vectors) {
        for (int i = 0; i < vectors.length; i += 4) {
            float x = vectors[i];
            float y = vectors[i + 1];
            float z = vectors[i + 2];
            float w = vectors[i + 3];
            for (int r = 0; r < 4; r++) {
                vectors[i + r] = m[r * 4] * x + m[r * 4 + 1] * y + m[r * 4 + 2] * z + m[r * 4 + 3] * w;
            }
        }
    }

    /** this = this * b, b row-major. */
    private void multiply(float[] b) {
        float[] p = new float[16];
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                p[r * 4 + c] = m[r * 4] * b[c] + m[r * 4 + 1] * b[4 + c]
                        + m[r * 4 + 2] * b[8 + c] + m[r * 4 + 3] * b[12 + c];
            }
        }
        System.arraycopy(p, 0, m, 0, 16);
    }
}
