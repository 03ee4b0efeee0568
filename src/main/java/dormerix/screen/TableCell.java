/*
 * Base for a table cell that paints itself at a given position, width and alignment, and starts
 * out enabled.
 */
package dormerix.screen;

public abstract class TableCell {

    private boolean enabled;

    public TableCell() {
        this.enabled = true;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public abstract void paint(int x, int y, int width, int alignment);
}
