package dormerix.screen;

import dormerix.core.Gfx;
import dormerix.image.Painter;
import dormerix.kartmania.Application;
import dormerix.kartmania.GameAssets;

import java.util.Vector;

public abstract class TableView extends Screen {

    public final int getColumnCount() {
        return ((columns != null) ? columns.size() : 0);
    }

    private static int gap = 2;
    protected Vector columns = null;
    protected Vector headers = new Vector();
    private float scrollOffset = 0;
    public boolean showHeaders = false;
    public boolean markPlayer = false;

    private int font = 0;
    private boolean scrollable = true;

    public TableView(int font, boolean scrollable, int arrowGap) {
        this.font = font;
        this.scrollable = scrollable;
        suspended = true;

        columns = new Vector();
        columns.addElement(new TableColumn(1, 33));

        if (!scrollable) {
            areaLeft = Application.screenWidth / 2 - 120;
            areaTop = GameAssets.headerImage.getHeight() * 4 / 3;
            areaWidth = 240;
            viewHeight = Application.screenHeight - GameAssets.sbOkImage.getHeight() * 4 / 3 - areaTop;
        }

        int y2 = Application.screenHeight - GameAssets.sbOkImage.getHeight();
        int x1 = (Application.screenWidth / 2) - (GameAssets.scrollUpImage.getWidth()) - (GameAssets.scrollUpImage.getWidth() / 2);
       
        PulseLabel scrollDown;
        PulseLabel scrollUp;

        scrollUp = new PulseLabel(x1, y2, GameAssets.scrollUpImage, GameAssets.scrollUpWImage, 100);
        scrollUp.setParent(this);
       
        scrollUp.setScale(1);
        addItem(scrollUp);
        scrollUp.setVisible(false);

        int x2 = (Application.screenWidth / 2) + (GameAssets.scrollUpImage.getWidth()) - (GameAssets.scrollUpImage.getWidth() / 2);

        scrollDown = new PulseLabel(x2, y2, GameAssets.scrollDownImage, GameAssets.scrollDownWImage, 101);
        scrollDown.setParent(this);
        scrollDown.setScale(-1);
        addItem(scrollDown);
        scrollDown.setVisible(false);
    }

    private TableColumn getColumn(int index) {
        return (TableColumn) columns.elementAt(index);
    }

    public final void update(float dt) {
        super.update(dt);

        int items = getColumn(0).items.size();
        int headerHeight = 5 * Application.getFont(font).getLineHeight() / 4;
        int visibleItems = (viewHeight - headerHeight) / Application.getFont(font).getLineHeight();
        float maxScrollOffset = (items - visibleItems) * Application.getFont(font).getLineHeight();

        if ((items * Application.getFont(font).getLineHeight()) > (viewHeight - headerHeight)) {
            suspended = true;
        }
        else {
            suspended = false;
        }

        if (!suspended) {
            Widget w;
            if ((w = findItem(100)) != null) {
                w.setVisible(false);
            }
            if ((w = findItem(101)) != null) {
                w.setVisible(false);
            }
        }
        else {
            Widget w;
            if ((w = findItem(100)) != null) {
                w.setVisible(true);
            }
            if (((int)scrollOffset / Application.getFont(font).getLineHeight()) <= 0) {
                w.setVisible(false);
            }
            if ((w = findItem(101)) != null) {
                w.setVisible(true);
            }
            if (((int)scrollOffset / Application.getFont(font).getLineHeight()) + visibleItems >= items) {
                w.setVisible(false);
            }

        }

        Widget upArrow = findItem(100);
        if (upArrow != null && !upArrow.visible && scrollOffset > 0) {
            upArrow.setVisible(true);
        }

        if (upArrow != null && upArrow.enabled && upArrow.visible && upArrow.pressed) {

            if (scrollOffset > 0) {
                scrollOffset -= dt * 180.0F;
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                }
            }
            else {
                upArrow.setVisible(false);
                upArrow.setPressed(false);
            }
        }
        Widget downArrow = findItem(101);
        if (downArrow != null && !downArrow.visible && scrollOffset < maxScrollOffset) {
            downArrow.setVisible(true);
        }

        if (downArrow != null && downArrow.enabled && downArrow.visible && downArrow.pressed) {

            if (scrollOffset < maxScrollOffset) {
                scrollOffset += dt * 180.0F;
                if (scrollOffset > maxScrollOffset) {
                    scrollOffset = maxScrollOffset;
                }
            }
            else {
                downArrow.setVisible(false);
                downArrow.setPressed(false);
            }
        }

    }

    public void paintContent() {
        int fontHeight = Application.getFont(font).getLineHeight();
        int y = areaTop + (5 * fontHeight / 4);
        int numItems = getColumn(0).items.size();

        suspended = numItems * fontHeight > viewHeight;
        if (!suspended) {
            y = areaTop + ((viewHeight - (numItems * fontHeight)) / 2);
            Widget w;
            if ((w = findItem(100)) != null) {
                w.setVisible(false);
            }
            if ((w = findItem(101)) != null) {
                w.setVisible(false);
            }
        }

        // Draw the tiled frame around the area
        if (scrollable) {
            int deltaTileWidth = GameAssets.spareImages[0].getWidth();
            int deltaTileHeight = GameAssets.spareImages[0].getHeight();
            Painter.setClip(areaLeft - deltaTileWidth, areaTop - deltaTileHeight, areaWidth + 2 * deltaTileWidth, viewHeight + 2 * deltaTileHeight);
            int tileIndex;
            int x, y2;
            int maxWidth, maxHeight;

            maxWidth = areaWidth / GameAssets.spareImages[0].getWidth();
            maxHeight = viewHeight / GameAssets.spareImages[0].getHeight();

            for (int i = -1; i <= maxWidth; i++) {
                x = 0;
                for (int j = -1; j <= maxHeight; j++) {
                    if (i == -1 && j == -1) {
                        tileIndex = 0;
                    }
                    else if (i == maxWidth && j == -1) {
                        tileIndex = 2;
                    }
                    else if (i > -1 && j == -1) {
                        tileIndex = 1;
                    }
                    else if (i == -1 && j == maxHeight) {
                        tileIndex = 3;
                    }
                    else if (i == maxWidth && j == maxHeight) {
                        tileIndex = 5;
                    }
                    else if (i > -1 && j == maxHeight) {
                        tileIndex = 4;
                    }
                    else if (i == -1) {
                        tileIndex = 6;
                    }
                    else if (i == maxWidth) {
                        tileIndex = 7;
                    }
                    else {
                        tileIndex = 8;
                    }

                    x = i * GameAssets.spareImages[0].getWidth();
                    y2 = j * GameAssets.spareImages[0].getHeight();
                    Painter.drawImage(GameAssets.spareImages[tileIndex], x + areaLeft, y2 + areaTop, 0);
                }

            }
        }
        Painter.setClip(areaLeft, areaTop, areaWidth, viewHeight);

        if (showHeaders) {
            int headerHeight = 5 * Application.getFont(font).getLineHeight() / 4;
            y = areaTop + headerHeight;
            int x = areaLeft;
            TableColumn column = null;
            for (int c = 0; c < columns.size(); c++) {
                column = getColumn(c);
                float columnWidth = areaWidth * column.scale;
                if (column.order == 1) {
                    Gfx.drawText((String) headers.elementAt(c), x + ((int) columnWidth) / 2, y - (fontHeight / 3), 33, font);
                }
                else {
                    Gfx.drawText((String) headers.elementAt(c), x, y - (fontHeight / 3), 36, font);
                }
                x = (int) (x + columnWidth) + gap;
            }
        }
        Painter.setClip(areaLeft, y, areaWidth, viewHeight - fontHeight);
        TableCell item;
        for (int i = 0; i < numItems; i++) {
            int x = areaLeft;
            int rowY = y + (i * fontHeight) - (int) scrollOffset;
            TableColumn column = null;
            for (int c = 0; c < columns.size(); c++) {
                column = getColumn(c);
                float columnWidth = areaWidth * column.scale;
                item = (TableCell) column.items.elementAt(i);
                if (item.isEnabled()) {
                    item.paint(x, rowY, (int) columnWidth, column.order);
                }
                x = (int) (x + (columnWidth + gap));
            }
        }
        Painter.setClip(0, 0, Application.screenWidth, Application.screenHeight);
    }

    public final void onResume() {
    }

    public boolean onSoftLeft() {
        return false;
    }

    public boolean onSoftRight() {
        return false;
    }

    public final void layoutArea() {
    }

    public final void clearRows() {
        for (int i = 0; i < columns.size(); i++) {
            TableColumn cell = getColumn(i);
            cell.items = new Vector();
        }
    }

    public final void addCell(String text, int column) {
        getColumn(column).items.addElement(new TextLabel(text));
    }

    public final boolean onUpPressed() {
        Widget upArrow = findItem(100);

        if (upArrow != null) {
            upArrow.setPressed(true);
        }
        return true;
    }

    public final boolean onUp() {
        return true;
    }

    public final boolean onDownPressed() {
        Widget downArrow = findItem(101);

        if (downArrow != null) {
            downArrow.setPressed(true);
        }
        return true;
    }

    public final boolean onDown() {
        return true;
    }

    public final boolean onSelect() {
        return onSoftLeft();
    }

}
