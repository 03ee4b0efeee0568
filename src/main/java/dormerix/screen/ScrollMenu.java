/*
 * Vertical menu of text entries shown one page at a time, with up and down arrow widgets tagged
 * 100 and 101. Entries are Buttons kept both in this list and in the screen's widget list, each
 * tagged 1000 plus its index. Navigation moves selectedIndex and slides a window of pageSize rows
 * from windowStart up to, but not including, windowEnd, wrapping at both ends. update then focuses
 * the selected entry, shows only the rows inside the window at 23-pixel steps, and hides each
 * arrow when nothing lies beyond it; subclasses receive choices through onItemSelected.
 */
package dormerix.screen;

import dormerix.image.GameImage;
import dormerix.kartmania.Application;
import dormerix.kartmania.GameAssets;

import java.util.Vector;

public abstract class ScrollMenu extends Screen {

    private Vector entries;
    private int windowStart;
    private int windowEnd;
    private boolean enabled;
    /**
     * Index of the focused entry; it becomes -1 only when onUp wraps on an empty list.
     */
    protected int selectedIndex;
    private int pageSize;

    /**
     * The Screen constructor has already run layoutArea, so viewHeight is 115 and a page holds 115
     * / 23 = 5 rows. buildButtons must run here because update expects widgets 100 and 101 to
     * exist.
     */
    public ScrollMenu() {
        this.entries = new Vector();
        this.windowStart = 0;
        this.windowEnd = 0;
        this.enabled = true;
        this.selectedIndex = 0;
        this.pageSize = 0;
        this.suspended = false;
        this.visibleHeight = this.viewHeight;
        this.windowStart = 0;
        this.selectedIndex = 0;
        // Each entry row is 23 pixels high.
        this.windowEnd = this.visibleHeight / 23;
        this.pageSize = this.windowEnd;
        this.buildButtons();
    }

    public final void paintContent() {
    }

    public final void update(float dt) {
        super.update(dt);
        // Focus is rebuilt every frame from selectedIndex, so any change to the index shows up on
        // the next update.
        this.clearFocus();
        Widget item = this.findItem(1000 + this.selectedIndex);
        if (item != null) {
            item.setSelected(true);
        }
        for (int i = 0, count = this.entries.size(); i < count; ++i) {
            Button entry = (Button) this.entries.elementAt(i);
            entry.setVisible(false);
        }
        int j = 0;
        // When all entries fit, the block is centred: with a height of 115 and 3 entries there are
        // 46 spare pixels, so the first row sits 23 below areaTop plus contentOffset. When they
        // overflow, rows start at the top.
        int yOffset = this.visibleHeight - this.entries.size() * 23;
        if (yOffset < 0) {
            j = 0;
        } else {
            j = yOffset / 2;
        }
        // Only rows that are inside both the window and the list are shown, with row k placed (k -
        // windowStart) * 23 below the first.
        for (int k = this.windowStart; k < this.windowEnd && k < this.entries.size(); ++k) {
            int top = j + (this.areaTop + this.contentOffset) + (k - this.windowStart) * 23;
            Button entry2 = (Button) this.entries.elementAt(k);
            entry2.setVisible(true);
            entry2.setTop(top);
        }
        if (this.windowStart == 0) {
            this.findItem(100).setVisible(false);
        } else {
            this.findItem(100).setVisible(true);
        }
        if (this.windowEnd >= this.entries.size()) {
            this.findItem(101).setVisible(false);
        } else {
            this.findItem(101).setVisible(true);
        }
    }

    public final void onResume() {
        this.contentOffset = 0;
        this.visibleHeight = this.viewHeight;
    }

    public boolean onSoftLeft() {
        this.onItemSelected(this.selectedIndex);
        return true;
    }

    public boolean onSoftRight() {
        return false;
    }

    public abstract void onItemSelected(int index);

    /**
     * The arrow widgets survive because their tags are below 1000.
     */
    public final void clearItems() {
        this.entries.removeAllElements();
        this.removeTransientItems(1000);
    }

    public final void addEntry(String text) {
        this.createEntry(text, null, GameAssets.selectIconImage, null, false);
    }

    public final void addEntryFlagged(String text, boolean flagged) {
        this.createEntry(text, null, GameAssets.selectIconImage, null, flagged);
    }

    private void createEntry(String text, GameImage normalImage, GameImage selectImage, GameImage iconImage, boolean flagged) {
        // Entries are tagged from 1000 upwards in list order.
        final int tag = this.entries.size() + 1000;
        int left = 0;
        // Centred horizontally by the width of the first non-null image; addEntry passes no normal
        // image, so the selection icon's width is used. The top stays 0 until update places the
        // row.
        if (normalImage != null) {
            left = (Application.screenWidth - normalImage.getWidth()) / 2;
        } else if (selectImage != null) {
            left = (Application.screenWidth - selectImage.getWidth()) / 2;
        }
        int top = 0;
        final Widget item = new Button(left, top, normalImage, selectImage, iconImage, tag);
        item.setText(text);
        item.resetFont(0);
        item.setBlinking(flagged);
        this.addItem(item);
        this.entries.addElement(item);
    }

    /**
     * A press on an entry moves the selection to it, and the next update turns that into focus. A
     * release on an arrow scrolls one step, and a release on an entry returns false.
     */
    public boolean activateItem(int tag, boolean pressed) {
        if (pressed) {
            final Widget item = this.findItem(tag);
            this.clearSelection();
            item.setPressed(true);
            if (tag >= 1000) {
                this.selectedIndex = tag - 1000;
            }
            return true;
        }
        if (tag == 100) {
            this.onUp();
            return true;
        }
        if (tag == 101) {
            this.onDown();
            return true;
        }
        return false;
    }

    public final boolean onSelect() {
        // The -1 check covers an empty list after onUp has wrapped.
        if (this.enabled && this.selectedIndex != -1) {
            this.onItemSelected(this.selectedIndex);
        }
        return true;
    }

    /**
     * Only highlights the up arrow; movement happens on release through onUp.
     */
    public final boolean onUpPressed() {
        final Widget item = this.findItem(100);
        if (item != null) {
            item.setPressed(true);
        }
        return true;
    }

    public final boolean onDownPressed() {
        final Widget item = this.findItem(101);
        if (item != null) {
            item.setPressed(true);
        }
        return true;
    }

    public final boolean onUp() {
        if (this.enabled) {
            // Moving above the window slides it up by one, and the clamp keeps windowStart from
            // going below 0 while keeping the window size.
            if (this.selectedIndex > 0) {
                --this.selectedIndex;
                if (this.selectedIndex < this.windowStart) {
                    --this.windowStart;
                    --this.windowEnd;
                    if (this.windowStart < 0) {
                        this.windowEnd += -1 * this.windowStart;
                        this.windowStart = 0;
                    }
                }
            } else {
                // Wrap around to the last entry.
                this.selectedIndex = this.entries.size() - 1;
                // For example, with 8 entries and a page of 5, selectedIndex becomes 7 and the
                // window 3 to 8; with fewer entries than a page, the window is clamped to 0 to
                // pageSize.
                this.windowEnd = this.selectedIndex + 1;
                this.windowStart = this.windowEnd - this.pageSize;
                if (this.windowStart < 0) {
                    this.windowStart = 0;
                    this.windowEnd = this.pageSize;
                }
            }
        }
        return true;
    }

    public final boolean onDown() {
        if (this.enabled) {
            final int count = this.entries.size();
            if (this.selectedIndex < count - 1) {
                ++this.selectedIndex;
                // Slides the window down by one once the selection passes its bottom edge.
                if (this.selectedIndex >= this.windowEnd) {
                    ++this.windowStart;
                    ++this.windowEnd;
                }
            } else {
                // Wrap around to the first entry.
                this.windowStart = 0;
                this.selectedIndex = 0;
                this.windowEnd = this.pageSize;
            }
        }
        return true;
    }

    /**
     * Arrow positions follow the current entry count and visibleHeight: the up arrow sits 34
     * pixels above the first row, and the down arrow just below a full page of rows. Both share an
     * x centred on the up image's width. When called from the constructor the list is still empty,
     * so the offset is half of visibleHeight.
     */
    public final void buildButtons() {
        this.removeItem(100);
        this.removeItem(101);
        int yOffset = 0;
        yOffset = this.visibleHeight - this.entries.size() * 23;
        final int rowCount = this.visibleHeight / 23;
        int uptop = 0;
        int yOffset2 = 0;
        if (yOffset < 0) {
            yOffset2 = 0;
        } else {
            yOffset2 = yOffset / 2;
        }
        uptop = yOffset2 + (this.areaTop + this.contentOffset) - 34;
        final int downtop = yOffset2 + (this.areaTop + this.contentOffset) + rowCount * 23;
        final int upleft = Application.screenWidth / 2 - GameAssets.scrollUpImage.getWidth() / 2;
        final PulseLabel upButton = new PulseLabel(upleft, uptop, GameAssets.scrollUpImage, GameAssets.scrollUpWImage, 100);
        upButton.setParent(this);
        upButton.setScale(1.0f);
        this.addItem(upButton);
        upButton.setVisible(true);
        final PulseLabel downButton = new PulseLabel(upleft, downtop, GameAssets.scrollDownImage, GameAssets.scrollDownWImage, 101);
        downButton.setParent(this);
        downButton.setScale(-1.0f);
        this.addItem(downButton);
        downButton.setVisible(true);
    }
}
