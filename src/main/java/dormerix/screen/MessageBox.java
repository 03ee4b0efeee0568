package dormerix.screen;

import dormerix.core.Gfx;
import dormerix.image.Painter;
import dormerix.kartmania.Application;

import java.util.Vector;

public final class MessageBox {
    private Vector lines = new Vector();
    private int contentHeight = 0;
    private float scrollOffset = 0;
    private boolean scrollable = false;
    private int left, top, width, height;
    private boolean hidden = false;
    private int font = 2;

    public MessageBox(boolean scrollable, int left, int top, int width, int height) {
        this.left = 0;
        this.top = top;
        this.width = width;
        this.height = height;
        this.scrollable = false;
    }

    public void setText(String text) {
        String separator = "+";
        this.lines = Gfx.wrapText(text, separator, Integer.MAX_VALUE, font);
        contentHeight = lines.size() * Application.getFont(font).getLineHeight() - Application.getFont(font).getLineSpacing();
        scrollable = contentHeight > height;
        if (scrollable) {
            this.lines = Gfx.wrapText(text, separator, Application.screenWidth, font);
            contentHeight = lines.size() * Application.getFont(font).getLineHeight();
        }
    }

    // Paint the lines clipped to the boundaries provided in the constructor;
    // if the contents fit, they are centered vertically.
    public void paint() {
        int y, offset = 0, fontHeight = Application.getFont(font).getLineHeight();
        if (!scrollable) {
            offset = (height - (fontHeight * lines.size())) / 2;
        }
        Painter.setClip(left, top, width, height);
        Painter.setClip(left, top, width, height);
        for (int i = 0; i < lines.size(); i++) {
            y = top + (i * fontHeight) + offset;
            if (y < 0 || y > Application.screenHeight) {
                continue;
            }
            if (!scrollable) {
                System.out.println(">>" + left + "," + (width/2));
            }
            Gfx.drawText((String)lines.elementAt(i), left + (width/2), y, 17, font);
        }
    }

}
