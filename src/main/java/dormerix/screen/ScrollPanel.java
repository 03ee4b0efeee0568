package dormerix.screen;

import dormerix.core.Gfx;
import dormerix.image.Painter;
import dormerix.kartmania.Application;
import dormerix.kartmania.GameAssets;

import java.util.Vector;

public class ScrollPanel extends Screen {

    private Vector lines = new Vector();
    private int contentHeight = 0;
    private float scrollOffset = 0;
    private boolean scrollable = false;
    private int font = 0;
    private boolean tiled = false;

    public final void setTiled(boolean b) {
        tiled = b;
    }

    private void addScrollArrows() {
        // add the scroll arrows above and below the area
        int y1 = areaTop - GameAssets.scrollUpImage.getHeight();
        int y2 = areaTop + viewHeight;
        int x = (Application.screenWidth / 2) - (GameAssets.scrollUpImage.getWidth() / 2);

        PulseLabel scrollDown;
        PulseLabel scrollUp;

        scrollUp = new PulseLabel(x, y1, GameAssets.scrollUpImage, GameAssets.scrollUpWImage, 100);
        scrollUp.setParent(this);

        scrollUp.setScale(1);
        addItem(scrollUp);
        scrollUp.setVisible(false);

        scrollDown = new PulseLabel(x, y2, GameAssets.scrollDownImage, GameAssets.scrollDownWImage, 101);
        scrollDown.setParent(this);
        scrollDown.setScale(-1);
        addItem(scrollDown);
        scrollDown.setVisible(false);
    }

    public ScrollPanel(int x, int y, int w, int h, boolean scrollable, int font, boolean tiled, Screen parent) {
        this.scrollable = scrollable;
        setSuspended(scrollable);
        this.font = font;
        this.tiled = tiled;
        cursorX = x;
        cursorY = y;
        itemGap = w;
        itemCount = h;
        layout();
        if (scrollable) {
            addScrollArrows();
        }
        this.parent = parent;
    }

    public ScrollPanel(int x, int y, int w, int h, boolean scrollable) {
        this.scrollable = scrollable;
        setSuspended(scrollable);
        cursorX = x;
        cursorY = y;
        itemGap = w;
        itemCount = h;
        layout();
        if (scrollable) {
            addScrollArrows();
        }
    }

    public ScrollPanel(int x, int y, int w, int h, boolean scrollable, Screen parent) {
        this.parent = parent;
        this.scrollable = scrollable;
        setSuspended(scrollable);
        cursorX = x;
        cursorY = y;
        itemGap = w;
        itemCount = h;
        layout();
        if (scrollable) {
            addScrollArrows();
        }
    }

    public ScrollPanel(int x, int y, int w, int h, boolean scrollable, Screen parent, String text) {
        this.parent = parent;
        this.scrollable = scrollable;
        setSuspended(scrollable);
        cursorX = x;
        cursorY = y;
        itemGap = w;
        itemCount = h;
        layout();
        if (scrollable) {
            addScrollArrows();
        }
        setText(text, "+");
    }

    private void layout() {
        if (!tiled) {
            areaLeft = cursorX;
            areaTop = cursorY;
            areaWidth = itemGap;
            viewHeight = itemCount;
            return;
        }
        int itemsX = itemGap / GameAssets.spareImages[0].getWidth();
        int itemsY = itemCount / GameAssets.spareImages[0].getHeight();
        areaWidth = (itemsX - 2) * GameAssets.spareImages[0].getWidth();
        viewHeight = (itemsY - 2) * GameAssets.spareImages[0].getHeight();
        areaLeft = (itemGap - areaWidth) / 2;
        areaTop = cursorY;
    }

    public final void update(float dt) {
        super.update(dt);
        if (scrollable) {
            Widget upArrow = findItem(100);
            if (upArrow != null && !upArrow.visible && scrollOffset < 0) {
                upArrow.setVisible(true);
            }

            if (upArrow != null && upArrow.enabled && upArrow.visible && upArrow.pressed) {

                if (scrollOffset < 0) {
                    scrollOffset += dt * 60.0F;
                    if (scrollOffset > 0) {
                        scrollOffset = 0;
                    }
                }
                else {
                    upArrow.setVisible(false);
                    upArrow.setPressed(false);
                }
            }

            int maxScrollOffset = -(lines.size() - (viewHeight / Application.getFont(font).getLineHeight())) * Application.getFont(font).getLineHeight();
            Widget downArrow = findItem(101);
            if (downArrow != null && !downArrow.visible && scrollOffset > maxScrollOffset) {
                downArrow.setVisible(true);
            }

            if (downArrow != null && downArrow.enabled && downArrow.visible && downArrow.pressed) {

                if (scrollOffset > maxScrollOffset) {
                    scrollOffset -= dt * 60.0F;
                    if (scrollOffset < maxScrollOffset) {
                        scrollOffset = maxScrollOffset;
                    }
                }
                else {
                    downArrow.setVisible(false);
                    downArrow.setPressed(false);
                }
            }
        }
    }

    public final void setText(String text, String delimiters) {
        lines = Gfx.wrapText(text, delimiters, areaWidth, font);
        for (int i = lines.size() - 1; i >= 0; i--) {
            if ((((String) lines.elementAt(i)).length()) == 0) {
                lines.removeElementAt(i);
            }
        }

        contentHeight = lines.size() * Application.getFont(font).getLineHeight() - Application.getFont(font).getLineSpacing();
        scrollable = contentHeight > viewHeight;
        suspended = scrollable;
        if (scrollable) {
            lines = Gfx.wrapText(text, delimiters, areaWidth, font);
            contentHeight = lines.size() * Application.getFont(font).getLineHeight();
        }
    }

    public void paintBackground() {
    }

    public final void paintContent() {
        int y;
        int fontHeight = Application.getFont(font).getLineHeight();
        int offset = 0;
        if (!scrollable) {
            offset = (viewHeight - (fontHeight * lines.size())) / 2;
        }
        // Draw the tiled frame around the area
        if (tiled) {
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
        for (int i = 0; i < lines.size(); i++) {
            y = areaTop + (i * fontHeight) + (int) scrollOffset + offset;
            if (y < 0 || y > Application.screenHeight) {
                continue;
            }
            Gfx.drawText((String) lines.elementAt(i), areaLeft + (areaWidth / 2), y, 17, font);
        }
        Painter.setClip(0, 0, Application.screenWidth, Application.screenHeight);
    }

    public final void onResume() {
    }

    public boolean onSoftRight() {
        if (findItem(Screen.RIGHT_ID) != null && parent != null) {
            closed = true;
            return true;
        }
        return false;
    }

    public boolean onSoftLeft() {
        if (findItem(Screen.LEFT_ID) != null && parent != null) {
            closed = true;
            return true;
        }
        return false;
    }

    public final boolean onSelect() {
        return onSoftLeft();
    }

    public final boolean onDownPressed() {
        if (scrollable) {
            Widget downArrow = findItem(101);
            if (downArrow != null) {
                downArrow.setPressed(true);
            }
            return true;
        }
        return false;
    }

    public final boolean onDown() {
        if (scrollable) {
            return true;
        }
        return false;
    }

    public final boolean onUpPressed() {
        if (scrollable) {
            Widget upArrow = findItem(100);
            if (upArrow != null) {
                upArrow.setPressed(true);
            }
            return true;
        }
        return false;
    }

    public final boolean onUp() {
        if (scrollable) {
            return true;
        }
        return false;
    }

    public final void resetSelection() {
        super.resetSelection();
    }

    public final void layoutArea() {
    }
}
