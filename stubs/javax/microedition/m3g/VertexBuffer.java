/*
 * Stand-in for JSR-184 (Mobile 3D Graphics, M3G), whose renderer is not
 * available on the emulator (MicroEmulator). It holds what the game gives it
 * and draws nothing.
 */
package javax.microedition.m3g;

/** Stand-in for M3G VertexBuffer: keeps its default colour, positions and texture coordinates. */
public class VertexBuffer extends Object3D {

    private int defaultColor = 0xFFFFFFFF;
    private VertexArray positions;
    private float positionScale;
    private float[] positionBias;
    private final VertexArray[] texCoords = new VertexArray[2];
    private final float[] texCoordScales = new float[2];
    private final float[][] texCoordBiases = new float[2][];

    public VertexBuffer() {
    }

    public void setDefaultColor(int argb) {
        this.defaultColor = argb;
    }

    public void setPositions(VertexArray positions, float scale, float[] bias) {
        this.positions = positions;
        this.positionScale = scale;
        this.positionBias = bias;
    }

    public void setTexCoords(int index, VertexArray texCoords, float scale, float[] bias) {
        this.texCoords[index] = texCoords;
        this.texCoordScales[index] = scale;
        this.texCoordBiases[index] = bias;
    }
}
