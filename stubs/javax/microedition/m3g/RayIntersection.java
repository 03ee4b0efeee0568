/*
 * Stand-in for JSR-184 (Mobile 3D Graphics, M3G), whose renderer is not
 * available on the emulator (MicroEmulator). It holds what the game gives it
 * and draws nothing.
 */
package javax.microedition.m3g;

/** Stand-in for M3G RayIntersection: keeps the distance of a hit (0, as nothing is ever hit). */
public class RayIntersection {

    private float distance;

    public RayIntersection() {
    }

    public float getDistance() {
        return distance;
    }
}
