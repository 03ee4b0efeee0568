/*
 * Holds a column's items, scale and order; the scale argument overrides the default of 1.
 */
package dormerix.screen;

import java.util.Vector;

public final class TableColumn {

    public Vector items;
    public float scale;
    public int order;

    public TableColumn(float scale, int order) {
        this.items = new Vector();
        this.scale = 1.0f;
        this.scale = scale;
        this.order = order;
    }
}
