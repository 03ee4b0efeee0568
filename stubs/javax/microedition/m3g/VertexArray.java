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

    public VertexArray(int numVertices, int numComponents, int componentSize) {
        this.numComponents = numComponents;
        if (componentSize == 1) {
            bytes = new byte[numVertices * numComponents];
        } else {
            shorts = new short[numVertices * numComponents];
        }
    }

    public void set(int firstVertex, int numVertices, short[] values) {
        System.arraycopy(values, 0, shorts, firstVertex * numComponents, numVertices * numComponents);
    }

    public void set(int firstVertex, int numVertices, byte[] values) {
        System.arraycopy(values, 0, bytes, firstVertex * numComponents, numVertices * numComponents);
    }
}
