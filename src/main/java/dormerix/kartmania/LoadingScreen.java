/*
 * Draws a black full-screen loading overlay with a progress bar and, when TutorialWindow.mode is
 * 0, a three-by-three grid of key hints. Progress rises by one on every update call, whatever
 * frameTime is, so the bar fills after exactly 100 calls. That hundredth call runs
 * Application.initGame() and only then sets closed. The static loaded flag is set true by every
 * update and cleared once initGame returns.
 */
package dormerix.kartmania;

import javax.microedition.lcdui.Graphics;

import dormerix.core.Gfx;
import dormerix.image.GameImage;
import dormerix.image.ImageCache;
import dormerix.image.Painter;

// Экран загрузки с основными
// инструкциями по управлению гоночным автомобилем

public final class LoadingScreen extends GameOverlay
{
    private int barColor = 0xFF000000;
    private int barHeight2 = 30;
    private int fillColor = 0xD29B30;
    private int textHeight = 22;

    public static boolean loaded = false;

    private GameImage[] icons = new GameImage[2];

    private int progress = 0;
	private int frameCounter = 0;

    public LoadingScreen() {
        // Any playing sounds stop as soon as the screen is created, before the first frame.
        Application.soundManager.stopAll();

        // Index 1 is drawn under each labelled key in the hint grid, and index 0 fills the
        // remaining cells.
        icons[0] = ImageCache.getImage("/load_tut_ico2.png");
        icons[1] = ImageCache.getImage("/load_tut_ico.png");
        progress = 0;
    }

    public final void layoutArea()
    {
    }

    public final void paintBackground()
    {
        Painter.setColor(0);
        Painter.fillRect(0, 0, Application.screenWidth, Application.screenHeight);
    }

    // Показываем состояние загрузки
    public final void paintContent()
    {
        int h = Application.getFont(0).getLineHeight();
        // Top of the 30-pixel bar area, raised above the bottom edge by half the height of the OK
        // soft-key image.
        int y = Application.screenHeight -
                GameAssets.sbOkImage.getHeight() / 2 - barHeight2;

        // Рамка полосы загрузки
        Painter.setColor(this.barColor);
        // With barHeight2 30 and textHeight 22, each border strip is (30 - 22) / 2 = 4 pixels
        // tall, one at the top and one at the bottom, leaving a 22-pixel band.
        Painter.fillRect(0, y, Application.screenWidth, (barHeight2 - textHeight) / 2);
        Painter.fillRect(0, y + barHeight2 - ((barHeight2 - textHeight) / 2), Application.screenWidth, (barHeight2 - textHeight) / 2);

        // Заполненная часть полосы
        Painter.setColor(this.fillColor);
        // The fill width is progress percent of the screen, multiplied before dividing so integer
        // math keeps precision; at progress 50 on a 240-pixel screen it is 50 * 240 / 100 = 120.
        Painter.fillRect(0, y + (barHeight2 - textHeight) / 2, progress * Application.screenWidth / 100, textHeight);

        // The lowest y the hint grid may reach: one and a half text lines above the inner band of
        // the bar.
        int textTop = y + (barHeight2 - textHeight) / 2 - h * 3 / 2;

        Gfx.drawText(Application.texts.get(OptionsMenu.language, "ID_LOADING"),
                        Application.screenWidth / 2,
                        y + (barHeight2 - textHeight) / 2 + textHeight / 2,
                        Graphics.VCENTER | Graphics.HCENTER,
                        0);

        // Подсказки по управлению
        if (TutorialWindow.mode == 0) {
            int iconWidth = icons[0].getWidth();
            int iconHeight = icons[0].getHeight();
            // The gap between cells is a twelfth of the icon width. For 36-pixel icons that gives
            // 3, a grid 3 * 36 + 2 * 3 = 114 wide, and on a 240-pixel screen offset = 120 - 57 =
            // 63.
            int margin = iconWidth / 12;
            int offset = Application.screenWidth / 2 - (iconWidth * 3 + margin * 2) / 2;
            int y0 = Application.screenHeight / 4;

            // The grid normally starts a quarter of the way down. If its three rows plus half a
            // line would cross textTop, it moves up so that its bottom plus half a line lands
            // exactly on textTop.
            if (y0 + (iconHeight + margin) * 2 + icons[0].getHeight() +
                    h / 2 > textTop)
                y0 = textTop - icons[0].getHeight() -
                    (iconHeight + margin) * 2 - h / 2;

            Painter.drawImage(icons[0], offset, y0, Graphics.TOP | Graphics.LEFT);
            Painter.drawImage(icons[1], offset + iconWidth + margin, y0,
                              Graphics.TOP | Graphics.LEFT);
            // Each digit is anchored by its bottom at the icon's vertical centre and its label by
            // its top at the same point, so the digit fills the upper half and the label the lower
            // half.
            Gfx.drawText(Application.kimberlyFont.encode("2"), offset + iconWidth + margin + iconWidth / 2, y0 + iconHeight / 2,
                         Graphics.BOTTOM | Graphics.HCENTER, 0);
            Gfx.drawText(Application.texts.get(OptionsMenu.language, "ID_NITRO"),
                         offset + iconWidth + margin + iconWidth / 2, y0 + iconHeight / 2,
                         Graphics.TOP | Graphics.HCENTER, 0);

            Painter.drawImage(icons[0], offset + iconWidth + margin + iconWidth + margin, y0,
                              Graphics.TOP | Graphics.LEFT);

            // Влево
            y0 += iconHeight + margin;
            Painter.drawImage(icons[1], offset, y0, Graphics.TOP | Graphics.LEFT);
            Gfx.drawText(Application.kimberlyFont.encode("4"), offset + iconWidth / 2, y0 + iconHeight / 2,
                         Graphics.BOTTOM | Graphics.HCENTER, 0);
            Gfx.drawText(Application.texts.get(OptionsMenu.language, "ID_LEFT"),
                         offset + iconWidth / 2, y0 + iconHeight / 2,
                         Graphics.TOP | Graphics.HCENTER, 0);

            Painter.drawImage(icons[0], offset + iconWidth + margin, y0,
                              Graphics.TOP | Graphics.LEFT);

            // Вправо
            Painter.drawImage(icons[1], offset + iconWidth + margin + iconWidth + margin, y0,
                              Graphics.TOP | Graphics.LEFT);
            Gfx.drawText(Application.kimberlyFont.encode("6"), offset + iconWidth + margin + iconWidth + margin + iconWidth / 2,
                         y0 + iconHeight / 2, Graphics.BOTTOM | Graphics.HCENTER, 0);
            Gfx.drawText(Application.texts.get(OptionsMenu.language, "ID_RIGHT"),
                         offset + iconWidth + margin + iconWidth + margin + iconWidth / 2,
                         y0 + iconHeight / 2, Graphics.TOP | Graphics.HCENTER, 0);

            // Тормоз
            y0 += iconHeight + margin;
            Painter.drawImage(icons[0], offset, y0, Graphics.TOP | Graphics.LEFT);
            Painter.drawImage(icons[1], offset + iconWidth + margin, y0, Graphics.TOP | Graphics.LEFT);
            Gfx.drawText(Application.kimberlyFont.encode("8"), offset + iconWidth + margin + iconWidth / 2, y0 + iconHeight / 2,
                         Graphics.BOTTOM | Graphics.HCENTER, 0);
            Gfx.drawText(Application.texts.get(OptionsMenu.language, "ID_BRAKES"),
                         offset + iconWidth + margin + iconWidth / 2, y0 + iconHeight / 2,
                         Graphics.TOP | Graphics.HCENTER, 0);
            Painter.drawImage(icons[0], offset + iconWidth + margin + iconWidth + margin, y0,
                              Graphics.TOP | Graphics.LEFT);
        }
    }

    public final void update(float frameTime) {
        progress ++;

        loaded = true;

        if (progress >= 100) {
            loaded = true;
            Application.getInstance().initGame();
            loaded = false;

            closed = true;
        }
    }
}
