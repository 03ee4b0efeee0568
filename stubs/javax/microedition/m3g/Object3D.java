/*
 * Stand-in for JSR-184 (Mobile 3D Graphics, M3G), whose renderer is not
 * available on the emulator (MicroEmulator). It holds what the game gives it
 * and draws nothing.
 */
package javax.microedition.m3g;

/** Stand-in for M3G Object3D: keeps a user ID; find searches this object and its subtree. */
public abstract class Object3D {

    private int userID;

    Object3D() {
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    /** This object or the first one below it (Group children) with the user ID; null if none. */
    public Object3D find(int userID) {
        if (this.userID == userID) {
            return this;
        }
        return findBelow(userID);
    }

    /** The objects below this one are searched here; only Group has any. */
    Object3D findBelow(int userID) {
        return null;
    }
}
