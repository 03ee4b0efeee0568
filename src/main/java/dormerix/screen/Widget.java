package dormerix.screen;

import dormerix.image.GameImage;
import dormerix.image.Painter;

public class Widget {

    public final void setParent(Screen screen) {
        parent = screen;
    }

    public Widget() {
        pressed = false;
        selected = false;
        visible = true;
        enabled = true;
    }

    public Widget(int x, int y, GameImage normal, GameImage pressed, GameImage disabled, int tag) {
        this.tag = tag;
        this.top = y;
        this.left = x;
        images = new GameImage[3];
        if (normal != null) {
            images[0] = normal;
        }
        if (pressed != null) {
            images[1] = pressed;
        }
        if (disabled != null) {
            images[2] = disabled;
        }

        if (normal != null) {
            this.bottom = top + images[0].getHeight();
            this.right = left + images[0].getWidth();
        }
        else if (pressed != null) {
            this.bottom = top + images[1].getHeight();
            this.right = left + images[1].getWidth();
        }
        else if (disabled != null) {
            this.bottom = top + images[2].getHeight();
            this.right = left + images[2].getWidth();
        }
        else {
            this.images = null;
            this.bottom = top + 10;
            this.right = left + 10;
        }
        this.tag = tag;
        this.pressed = false;
        visible = true;
        enabled = true;
    }

    public final void setBlinking(boolean b) {
        this.blinking = b;
    }

    public void setTop(int y) {
        int height = bottom - top;
        this.top = y;
        bottom = top + height;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void resetFont(int size) {
        font = 0;
    }

    public final int getTag() {
        return tag;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public boolean isPressed() {
        return this.pressed;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void paint() {
        if (!visible || images == null) {
            return;
        }
        if (!enabled) {
            if (images[2] != null) {
                Painter.drawImage(images[2], left, top, 20);
            }
        }
        else if (!pressed && images[0] != null) {
            Painter.drawImage(images[0], left, top, 20);
        }
        else if (pressed && images[1] != null) {
            Painter.drawImage(images[1], left, top, 20);
        }
    }

    public final boolean contains(int x, int y) {
        if (visible && enabled && x >= left && x <= right && y >= top && y <= bottom) {
            return true;
        }
        return false;
    }

    protected int top;
    protected int left;
    protected int bottom;
    protected int right;
    protected boolean blinking = false;
    protected String text = null;
    protected int font = 0;
    protected int tag;
    protected boolean enabled;
    protected boolean visible;
    protected boolean pressed;
    protected boolean selected;
    protected Screen parent = null;
    protected GameImage images[] = null;
    protected GameImage icon = null;
}
