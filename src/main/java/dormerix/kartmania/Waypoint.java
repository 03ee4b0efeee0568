package dormerix.kartmania;

/**
 * Статическая информация о контрольной точке
 * 
 */
public final class Waypoint {

    /**
     * Позиция контрольной точки
     */
    public float[] position = new float[3];
    /**
     * Set once at construction; position starts at the origin.
     */
    public int index;

    public Waypoint(int index) {
        this.index = index;
    }
}
