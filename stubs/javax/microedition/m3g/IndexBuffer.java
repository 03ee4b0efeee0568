/*
 * Stand-in for JSR-184 (Mobile 3D Graphics, M3G), whose renderer is not
 * available on the emulator (MicroEmulator). It holds what the game gives it
 * and draws nothing.
 */
package javax.microedition.m3g;

/** Stand-in for M3G IndexBuffer: the base of TriangleStripArray. */
public abstract class IndexBuffer extends Object3D {

    IndexBuffer() {
    }
}
