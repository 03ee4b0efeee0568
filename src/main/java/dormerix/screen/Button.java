package dormerix.screen;

import dormerix.core.Gfx;
import dormerix.image.GameImage;
import dormerix.image.Painter;

public final class Button extends Widget {

    public Button() {
    }

    public Button(int x, int y, GameImage normal, GameImage pressed, GameImage disabled, int tag) {
        super(x, y, normal, pressed, disabled, tag);
    }

    // Always releases the button, whatever value is passed
    public final void setPressed(boolean pressed) {
        this.pressed = false;
    }

    public final boolean isPressed() {
        return pressed;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final boolean isSelected() {
        return selected;
    }

    // Draw the image for the current state, then the (optionally blinking) text centered on the button
    public final void paint() {
        if (!visible) {
            return;
        }

        if (!enabled) {
            if (images[2] != null && images[2].image != null) {
                Painter.drawImage(images[2], left, top, 20);
            }
        }
        else if (!selected && images[0] != null && images[0].image != null) {
            Painter.drawImage(images[0], left, top, 20);
        }
        else if (selected && images[1] != null && images[1].image != null) {
            Painter.drawImage(images[1], left, top, 20);
        }
        if (text != null && text.length() > 0 && (!blinking || System.currentTimeMillis() % 700 < 350)) {
            Gfx.drawText(text, ((left + right) / 2), ((top + bottom) / 2), 3, font);
        }
    }
}
