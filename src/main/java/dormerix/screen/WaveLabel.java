package dormerix.screen;

import dormerix.core.Gfx;
import dormerix.image.GameImage;
import dormerix.image.Painter;

public final class WaveLabel extends Widget {

    private int amplitude = 5;
    private float scale = 1;

    public WaveLabel() {
    }

    public final void setScale(float s) {
        scale = s;
    }

    public WaveLabel(int x, int y, GameImage normal, GameImage pressed, int tag) {
        this.tag = tag;
        this.top = y;
        this.left = x - amplitude;
        if (normal != null && pressed != null) {
            images = new GameImage[2];
            images[0] = normal;
            images[1] = pressed;
            this.bottom = top + images[0].getHeight();
            this.right = left + images[0].getWidth() + 2 * amplitude;
        }
        else {
            this.images = null;
            this.bottom = top + 10;
            this.right = left + 10 + 2 * amplitude;
        }
        this.tag = tag;
        this.pressed = false;
        visible = true;
        enabled = true;
    }

    public WaveLabel(int x, int y, GameImage normal, GameImage pressed, int tag, int font) {
        this.tag = tag;
        this.amplitude = 3;
        this.font = font;
        this.top = y;
        this.left = x - amplitude;
        if ((normal != null) && (pressed != null)) {
            images = new GameImage[2];
            images[0] = normal;
            images[1] = pressed;
            this.bottom = top + images[0].getHeight();
            this.right = left + images[0].getWidth() + 2 * amplitude;
        }
        else {
            images = null;
            this.bottom = top + 10;
            this.right = left + 10 + 2 * amplitude;
        }
        this.tag = tag;
        this.pressed = false;
        visible = true;
        enabled = true;
    }

    public final void setTop(int y) {
        int height = bottom - top;
        this.top = y;
        bottom = top + height;
    }

    // Sways horizontally with the parent's elapsed time
    public final void paint() {
        if (!visible) {
            return;
        }

        int offset = (int) ((amplitude * scale) * Math.sin(5 * parent.getElapsed()));
        int currentLeft = left + amplitude + offset;

        if (images != null && !pressed && images[0] != null) {
            Painter.drawImage(images[0], currentLeft, top, 20);
        }
        else if (images != null && pressed && images[1] != null) {
            Painter.drawImage(images[1], currentLeft, top, 20);
        }

        if (text != null && text.length() > 0) {
            Gfx.drawText(text, ((currentLeft + right) / 2), ((top + bottom) / 2), 3, font);
        }
    }
}
