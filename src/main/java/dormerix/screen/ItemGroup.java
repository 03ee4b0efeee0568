package dormerix.screen;

import java.util.Vector;

public final class ItemGroup {

    public Vector items;
    public float scale;
    public int order;

    public ItemGroup(float scale, int order) {
        this.items = new Vector();
        this.scale = 1.0f;
        this.scale = scale;
        this.order = order;
    }
}
