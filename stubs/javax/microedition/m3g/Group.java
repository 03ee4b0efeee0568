/*
 * Stand-in for JSR-184 (Mobile 3D Graphics, M3G), whose renderer is not
 * available on the emulator (MicroEmulator). It holds what the game gives it
 * and draws nothing.
 */
package javax.microedition.m3g;

import java.util.Vector;

/** Stand-in for M3G Group: keeps its children; pick finds nothing, as there is no geometry. */
public class Group extends Node {

    private final Vector children = new Vector();

    public Group() {
    }

    /** As in M3G: NullPointerException for null. */
    @SuppressWarnings("unchecked")
    public void addChild(Node child) {
        if (child == null) {
            throw new NullPointerException("child is null");
        }
        children.addElement(child);
        child.parent = this;
    }

    /** As in M3G: null, or a node that is not a child, is ignored. */
    public void removeChild(Node child) {
        if (child != null && children.removeElement(child)) {
            child.parent = null;
        }
    }

    /** There is no geometry to hit: always false. */
    public boolean pick(int scope, float ox, float oy, float oz, float dx, float dy, float dz, RayIntersection ri) {
        return false;
    }

    Object3D findBelow(int userID) {
        for (int i = 0; i < children.size(); i++) {
            Object3D found = ((Object3D) children.elementAt(i)).find(userID);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
