/*
 * Stand-in for JSR-184 (Mobile 3D Graphics, M3G), whose renderer is not
 * available on the emulator (MicroEmulator). It holds what the game gives it
 * and draws nothing.
 */
package javax.microedition.m3g;

/** Stand-in for M3G Node: keeps its scope and alpha factor, and its parent Group. */
public abstract class Node extends Transformable {

    private int scope = -1;
    private float alphaFactor = 1.0f;

    /** Set and cleared by Group.addChild/removeChild. */
    Group parent;

    Node() {
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public void setAlphaFactor(float alphaFactor) {
        this.alphaFactor = alphaFactor;
    }
}
