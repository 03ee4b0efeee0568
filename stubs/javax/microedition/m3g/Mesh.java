/*
 * Stand-in for JSR-184 (Mobile 3D Graphics, M3G), whose renderer is not
 * available on the emulator (MicroEmulator). It holds what the game gives it
 * and draws nothing.
 */
package javax.microedition.m3g;

/** Stand-in for M3G Mesh: keeps its vertices, submeshes and appearances. */
public class Mesh extends Node {

    private final VertexBuffer vertices;
    private final IndexBuffer[] submeshes;
    private final Appearance[] appearances;

    public Mesh(VertexBuffer vertices, IndexBuffer[] submeshes, Appearance[] appearances) {
        this.vertices = vertices;
        this.submeshes = submeshes;
        this.appearances = appearances;
    }
}
