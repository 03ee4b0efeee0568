/*
 * Stand-in for JSR-184 (Mobile 3D Graphics, M3G), whose renderer is not
 * available on the emulator (MicroEmulator). It holds what the game gives it
 * and draws nothing.
 */
package javax.microedition.m3g;

/** Stand-in for M3G VertexArray: keeps its values (bytes for component size 1, shorts for 2). */
public class VertexArray extends Object3D {

    private final int numComponents;
    private byte[] bytes;
    private short[] shorts;

    /** As in M3G: IllegalArgumentException unless 1 <= numVertices <= 65535, 2 <= numComponents <= 4, componentSize 1 or 2. */
    public VertexArray(int numVertices, int numComponents, int componentSize) {
        if (numVertices < 1 || numVertices > 65535 || numComponents < 2 || numComponents > 4
                || componentSize < 1 || componentSize > 2) {
            throw new IllegalArgumentException("bad vertex array");
        }
        this.numComponents = numComponents;
        if (componentSize == 1) {
            bytes = new byte[numVertices * numComponents];
        } else {
            shorts = new short[numVertices * numComponents];
        }
    }

    public void set(int firstVertex, int numVertices, short[] values) {
        if (shorts == null) {
            throw new IllegalStateException("component size is not 2");
        }
        System.arraycopy(values, 0, shorts, firstVertex * numComponents, numVertices * numComponents);
    }

    public void set(int firstVertex, int numVertices, byte[] values) {
        if (bytes == null) {
            throw new IllegalStateException("component size is not 1");
        }
        System.arraycopy(values, 0, bytes, firstVertex * numComponents, numVertices * numComponents);
    }
}
