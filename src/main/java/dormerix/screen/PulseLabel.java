package dormerix.screen;

import dormerix.core.Gfx;
import dormerix.image.GameImage;
import dormerix.image.Painter;

public final class PulseLabel extends Widget {

    private int amplitude = 3;
    private float scale = 1;

    public PulseLabel() {
    }

    public final void setScale(float s) {
        scale = s;
    }

    public PulseLabel(int x, int y, GameImage normal, GameImage pressed, int tag) {
        this.tag = tag;
        this.top = y - amplitude;
        this.left = x;
        if (normal != null && pressed != null) {
            images = new GameImage[2];
            images[0] = normal;
            images[1] = pressed;
            this.bottom = top + images[0].getHeight() + 2 * amplitude;
            this.right = left + images[0].getWidth();
        }
        else {
            this.images = null;
            this.bottom = top + 10 + 2 * amplitude;
            this.right = left + 10;
        }
        this.tag = tag;
        this.pressed = false;
        visible = true;
        enabled = true;
    }

    public final void setTop(int y) {
        int height = bottom - top;
        this.top = y - amplitude;
        bottom = top + height;
    }

    // Bobs vertically with the parent's elapsed time
    public final void paint() {
        if (!visible) {
            return;
        }

        int offset = (int) ((amplitude * scale) * Math.sin(5 * parent.getElapsed()));
        int currentTop = top + amplitude + offset;

        if (images != null && !pressed && images[0] != null) {
            Painter.drawImage(images[0], left, currentTop, 20);
        }
        else if (images != null && pressed && images[1] != null) {
            Painter.drawImage(images[1], left, currentTop, 20);
        }

        if (text != null && text.length() > 0) {
            Gfx.drawText(text, ((left + right) / 2), ((currentTop + bottom) / 2), 3, font);
        }
    }
}
