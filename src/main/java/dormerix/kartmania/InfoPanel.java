/*
 * Header bar that draws the header image at half the screen width along the top edge, then the
 * stored text over it in the Kimberly font.
 */
package dormerix.kartmania;

import dormerix.image.Painter;

public final class InfoPanel {

    private String text;

    public InfoPanel(String info) {
        text = info;
    }

    public final void paint() {
        // The clip is reset to the full screen first so that earlier clipping cannot cut off the
        // header.
        Painter.setClip(0, 0, Application.screenWidth, Application.screenHeight);

        Painter.drawImage(GameAssets.headerImage, Application.screenWidth / 2, 0, 17);

        int ty = 0 - GameConstants.textYOffset;

        Application.kimberlyFont.drawText(text, GameConstants.textX, ty, 20);
    }
}
