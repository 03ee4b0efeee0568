/*
 * Base for full-screen views that own a list of tagged widgets, route key and pointer events to
 * overridable callbacks, and paint themselves in a fixed order. One screen at a time is current,
 * held in a static field, and setCurrent resets its highlight and runs update(0) before it is
 * shown. Key and pointer presses only highlight a widget, while releases clear the highlight and
 * fire the action callbacks. Each constructor reads the screen size into shared Application
 * fields, and layoutArea turns that size into the content band that subclasses lay out into.
 */
package dormerix.screen;

import dormerix.image.GameImage;
import dormerix.image.Painter;
import dormerix.core.KeyEvent;
import dormerix.core.PointerEvent;
import dormerix.kartmania.Application;
import dormerix.kartmania.InfoPanel;

import java.util.Vector;

public abstract class Screen {

    /**
     * Tag of the bottom-left soft-key widget; handlePointer sends a release on a widget with this
     * tag to onSoftLeft, and RIGHT_ID plays the same part for onSoftRight.
     */
    public static int LEFT_ID = 1;
    public static int RIGHT_ID = 2;
    /**
     * Only this screen paints its soft keys; any other screen that paints skips them.
     */
    private static Screen current = null;
    protected InfoPanel header;
    /**
     * Sum of every dt passed to update, so setCurrent's update(0) leaves it unchanged.
     */
    protected float elapsed = 0;
    protected boolean closed = false;
    protected int cursorX;
    protected int cursorY;
    protected int itemGap;
    protected int itemCount;
    protected int areaLeft;
    protected int areaTop;
    protected int areaWidth;
    protected int viewHeight;
    protected int contentOffset;
    protected int visibleHeight;
    protected boolean suspended = false;
    protected Screen parent = null;
    /**
     * Widgets in insertion order; because findItem and findItemAt return the first match, an
     * earlier widget wins on duplicate tags or overlapping bounds.
     */
    private Vector items = null;
    private boolean dirty = false;
    /**
     * Height of the content band; layoutArea copies it into viewHeight.
     */
    private int barHeight = 115;

    /**
     * A null screen is accepted and simply leaves no screen current.
     */
    public static void setCurrent(Screen screen) {
        current = screen;
        if (current != null) {
            current.resetSelection();
            current.update(0);
        }
    }

    public static Screen getCurrent() {
        return Screen.current;
    }

    public final float getElapsed() {
        return this.elapsed;
    }

    public final boolean isClosed() {
        return this.closed;
    }

    protected final void addItem(Widget item) {
        this.items.addElement(item);
    }

    /**
     * Linear scan by tag, returning null when no widget carries it.
     */
    protected final Widget findItem(int tag) {
        int count = this.items.size();
        for (int i = 0; i < count; ++i) {
            Widget item = (Widget) this.items.elementAt(i);
            if (item.getTag() == tag) {
                return item;
            }
        }
        return null;
    }

    /**
     * Removes at most one widget, the first with the tag, and reports whether one was found.
     */
    protected final boolean removeItem(int tag) {
        int count = this.items.size();
        for (int i = 0; i < count; ++i) {
            Widget item = (Widget) this.items.elementAt(i);
            if (item.getTag() == tag) {
                this.items.removeElementAt(i);
                return true;
            }
        }
        return false;
    }

    // Removes every item tagged 1000 or above (list entries), whatever the argument.
    protected final boolean removeTransientItems(int tag) {
        // Walks backwards so that removing an element does not shift the elements still to be
        // visited.
        for (int i = this.items.size() - 1; i >= 0; ) {
            Widget item = (Widget) this.items.elementAt(i);
            if (item.getTag() >= 1000) {
                this.items.removeElementAt(i);
            }
            --i;
        }
        return true;
    }

    /**
     * Hit test in insertion order, returning null when the point lies on no widget.
     */
    private Widget findItemAt(int x, int y) {
        int count = this.items.size();
        for (int i = 0; i < count; ++i) {
            Widget item = (Widget) this.items.elementAt(i);
            if (item.contains(x, y)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Clears only the pressed state; the selected (focus) state is left for clearFocus.
     */
    protected final void clearSelection() {
        int count = this.items.size();
        for (int i = 0; i < count; ++i) {
            Widget item = (Widget) this.items.elementAt(i);
            item.setPressed(false);
        }
    }

    protected final void clearFocus() {
        int count = this.items.size();
        for (int i = 0; i < count; ++i) {
            Widget item = (Widget) this.items.elementAt(i);
            item.setSelected(false);
        }
    }

    public final void setHeader(InfoPanel header) {
        this.header = header;
    }

    public final Screen getParent() {
        return this.parent;
    }

    public final void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    /**
     * Each side first removes the old soft key with its tag, so a null image removes that soft
     * key. The left key is anchored to the bottom-left corner and the right key to the
     * bottom-right; for example, a 40x20 right image on a 240x320 screen gets left 200 and top
     * 300.
     */
    public final void setSoftKeys(GameImage leftImg, GameImage leftSel, GameImage rightImg, GameImage rightSel) {
        removeItem(LEFT_ID);
        if (leftImg != null) {
            int left = 0;
            int top = 0;
            int width = leftImg.getWidth();
            int height = leftImg.getHeight();
            top = Application.screenHeight - height;
            addItem(new Widget(left, top, leftImg, leftSel, leftImg, LEFT_ID));
        }
        removeItem(RIGHT_ID);
        if (rightImg != null) {
            int width = rightImg.getWidth();
            int height = rightImg.getHeight();
            int left = Application.screenWidth - width;
            int top = Application.screenHeight - height;
            addItem(new Widget(left, top, rightImg, rightSel, rightImg, RIGHT_ID));
        }
    }

    /**
     * Same placement as setSoftKeys, with the label text set on each widget after it is added.
     */
    public final void setSoftKeysLabeled(GameImage leftImg, GameImage leftSel, String leftText, GameImage rightImg, GameImage rightSel, String rightText) {
        removeItem(LEFT_ID);
        if (leftImg != null) {
            int left = 0;
            int top = 0;
            int width = leftImg.getWidth();
            int height = leftImg.getHeight();
            top = Application.screenHeight - height;
            Widget item = new Widget(left, top, leftImg, leftSel, leftImg, LEFT_ID);
            addItem(item);
            item.setText(leftText);
        }
        removeItem(RIGHT_ID);
        if (rightImg != null) {
            int width = rightImg.getWidth();
            int height = rightImg.getHeight();
            int left = Application.screenWidth - width;
            int top = Application.screenHeight - height;
            Widget right = new Widget(left, top, rightImg, rightSel, rightImg, RIGHT_ID);
            addItem(right);
            right.setText(rightText);
        }
    }

    public void paintBackground() {
    }

    public void paintContent() {
    }

    public void onResume() {
    }

    /**
     * Called by setCurrent, so a screen starts with no pressed widget.
     */
    public void resetSelection() {
        clearSelection();
    }

    /**
     * Highlights the left soft key as both pressed and selected after clearing other presses;
     * returns false when there is no left soft key.
     */
    private boolean activateSoftLeft() {
        Widget leftItem = findItem(Screen.LEFT_ID);
        clearSelection();
        if (leftItem != null) {
            leftItem.setPressed(true);
            leftItem.setSelected(true);
            return true;
        }
        return false;
    }

    public final boolean activateSoftRight() {
        Widget rightItem = findItem(Screen.RIGHT_ID);
        clearSelection();
        if (rightItem != null) {
            rightItem.setPressed(true);
            rightItem.setSelected(true);
            return true;
        }
        return false;
    }

    /**
     * By default a press of the select key highlights the left soft key, and its release reaches
     * onSelect, which defers to onSoftLeft.
     */
    public boolean onSelectPressed() {
        return activateSoftLeft();
    }

    public boolean onSoftLeft() {
        return false;
    }

    public boolean onSoftRight() {
        return false;
    }

    public boolean onLeftPressed() {
        return false;
    }

    public boolean onRightPressed() {
        return false;
    }

    public boolean onLeft() {
        return false;
    }

    public boolean onRight() {
        return false;
    }

    public boolean onUp() {
        return false;
    }

    public boolean onDown() {
        return false;
    }

    public boolean onUpPressed() {
        return false;
    }

    public boolean onDownPressed() {
        return false;
    }

    public boolean onSelect() {
        return onSoftLeft();
    }

    /**
     * A press highlights the widget with the given tag, which callers take from an existing
     * widget, as handlePointer does; a release returns false here and is left to subclasses.
     */
    public boolean activateItem(int tag, boolean pressed) {
        if (pressed) {
            Widget item = findItem(tag);
            clearSelection();
            item.setPressed(true);
            item.setSelected(true);
            return true;
        }
        return false;
    }

    /**
     * Releases are handled first: pressed states are cleared, the soft-key codes go to onSoftLeft
     * and onSoftRight, and codes 8, 1, 6, 2 and 5 go to onSelect, onUp, onDown, onLeft and
     * onRight. The soft-key codes are tested before the fixed codes, so they take precedence if
     * they coincide.
     */
    public boolean handleKey(KeyEvent event) {
        if (!event.pressed) {
            this.clearSelection();
            if (event.keyCode == Application.softKey1Code) {
                return this.onSoftLeft();
            }
            if (event.keyCode == Application.softKey2Code) {
                return this.onSoftRight();
            }
            if (event.keyCode == 8) {
                return this.onSelect();
            }
            if (event.keyCode == 1) {
                return this.onUp();
            }
            if (event.keyCode == 6) {
                return this.onDown();
            }
            if (event.keyCode == 2) {
                return this.onLeft();
            }
            if (event.keyCode == 5) {
                return this.onRight();
            }
            return false;
        }
        // Presses only highlight the soft keys; the other codes go to the matching *Pressed hooks.
        if (event.keyCode == Application.softKey1Code) {
            return this.activateSoftLeft();
        }
        if (event.keyCode == Application.softKey2Code) {
            return this.activateSoftRight();
        }
        if (event.keyCode == 8) {
            return this.onSelectPressed();
        }
        if (event.keyCode == 2) {
            return this.onLeftPressed();
        }
        if (event.keyCode == 5) {
            return this.onRightPressed();
        }
        if (event.keyCode == 6) {
            return this.onDownPressed();
        }
        if (event.keyCode == 1) {
            return this.onUpPressed();
        }
        return false;
    }

    /**
     * The widget is looked up at the event position on both press and release, so a release fires
     * whatever highlighted widget lies under the pointer at that moment.
     */
    public boolean handlePointer(PointerEvent event) {
        Widget item;
        if (event.pressed) {
            item = findItemAt(event.x, event.y);
            if (item != null) {
                activateItem(item.getTag(), true);
                return true;
            }
        } else {
            item = findItemAt(event.x, event.y);
            // Only a widget still pressed or focused fires, so a release over a widget that was
            // never highlighted does nothing.
            if (item != null && (item.isPressed() || item.isSelected())) {
                clearSelection();
                int tag = item.getTag();
                if (tag == LEFT_ID) {
                    return this.onSoftLeft();
                }
                if (tag == RIGHT_ID) {
                    return this.onSoftRight();
                }
                // All other tags reach activateItem with pressed false, which returns false here
                // and is handled by subclasses.
                return activateItem(tag, false);
            }
            // A release that fires nothing cancels every pressed highlight.
            clearSelection();
        }
        return false;
    }

    /**
     * Painting order is background, header, a fresh layoutArea, content, then widgets last so that
     * they sit on top.
     */
    public final void paint() {
        paintBackground();
        if (this.header != null) {
            this.header.paint();
        }
        // Recomputed every frame, so the band follows any change to the shared screen size.
        layoutArea();
        paintContent();
        if (Screen.current == this) {
            Painter.setClip(0, 0, Application.screenWidth, Application.screenHeight);
            for (int count = this.items.size(), i = 0; i < count; ++i) {
                ((Widget) this.items.elementAt(i)).paint();
            }
        } else {
            // Screens in the background do not draw their soft keys.
            Painter.setClip(0, 0, Application.screenWidth, Application.screenHeight);
            for (int count = this.items.size(), i = 0; i < count; ++i) {
                Widget item = (Widget) this.items.elementAt(i);
                if (item != null && item.getTag() != LEFT_ID && item.getTag() != RIGHT_ID) {
                    item.paint();
                }
            }
        }
    }

    public void update(float dt) {
        elapsed += dt;
    }

    /**
     * Runs before any subclass constructor body, after the field initialisers, so barHeight is
     * already 115 and layoutArea has set the area fields by the time a subclass reads them.
     */
    public Screen() {
        this.closed = false;
        this.parent = null;
        this.items = new Vector<Widget>();
        // Without a canvas, the size stored earlier in the shared fields is kept.
        if (Application.gameCanvas != null) {
            Application.screenHeight = Application.gameCanvas.getScreenHeight();
            Application.screenWidth = Application.gameCanvas.getScreenWidth();
            // In landscape the canvas dimensions are swapped.
            if (Orientation.isLandscape()) {
                Application.screenHeight = Application.gameCanvas.getWidth();
                Application.screenWidth = Application.gameCanvas.getHeight();
            }
        }
        this.layoutArea();
    }

    /**
     * The band spans the full width, is barHeight tall, and ends 73 pixels above the bottom of the
     * screen; with a screen height of 320 this gives areaTop 132 and viewHeight 115.
     */
    public void layoutArea() {
        int left = 0;
        int top = 0;
        int width = Application.screenWidth;
        int height = this.barHeight;
        top = Application.screenHeight - 73 - this.barHeight;
        left = 0;
        this.areaLeft = left;
        this.areaTop = top;
        this.areaWidth = width;
        this.viewHeight = height;
    }

}
