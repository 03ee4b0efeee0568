package dormerix.screen;

import dormerix.core.Gfx;

public final class TextLabel extends TableCell {

    public String text;
    private int spacing = 0;

    public TextLabel(String text) {
        this.text = text;
    }

    public final void paint(int x, int y, int w, int alignment) {
        if (alignment == 1) {
            Gfx.drawText(text, x + w / 2, y, 17, 0);
        }
        else {
            Gfx.drawText(text, x, y, 20, 0);
        }

    }
}
