/*
 * A full-screen overlay that fills with the given colour, shows wrapped text and optionally one
 * picture below it, with OK and Cancel soft keys. The constructor loads imageCount images named
 * prefix plus index plus ".png". If any of them comes back null, only image 0 is kept, and it may
 * itself be null. paintContent only ever draws the first image.
 */
package dormerix.kartmania;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import dormerix.core.Gfx;
import dormerix.image.GameImage;
import dormerix.image.ImageCache;
import dormerix.image.Painter;

/**
 * Описание стандартной игровой функции
 */
public class TextPanel extends GameOverlay
{
    private Vector lines = new Vector();
    private int backgroundColor;
    private GameImage icon;
    private GameImage[] frames;

    private int pending = 0;

    public TextPanel(String headerID, String text, int backgroundColor, String imagePrefix, int imageCount)
    {
        // определяем рабочую область для текста
        this.areaWidth = Application.screenWidth;
        this.viewHeight = Application.screenHeight;
        this.backgroundColor = backgroundColor;

        // Разбиваем текст на части (по символу)
        lines = Gfx.wrapText(text, "+", areaWidth, 0);

        // Клавиши уточнения и возврата
        setSoftKeys(GameAssets.sbOkImage, GameAssets.sbOkSelImage,
                    GameAssets.sbCancelImage, GameAssets.sbCancelSelImage);

        // Загружаем спрайты с изображениями для описания функции игры
        if (imageCount > 0)
        {
            frames = new GameImage[imageCount];
            for (int i = 0; i < imageCount; ++i) {
                frames[i] = ImageCache.getImage(imagePrefix + i + ".png");
            }

            // Все ли изображения загружены успешно?
            boolean loaded = true;
            for (int i = 0; i < imageCount; ++i) {
                if (frames[i] == null) {
                    loaded = false;
                    break;
                }
            }
            // Если набор загружен не полностью, оставляем только первое изображение
            if (! loaded) {
                // After a failed set, only image 0 is reloaded, so the panel can still show a
                // single picture.
                frames = new GameImage[1];
                frames[0] = ImageCache.getImage(imagePrefix + 0 + ".png");
            }
        }
    }

    public final void layoutArea() {
    }

    public final void paintBackground()
    {
        Painter.setColor(backgroundColor);
        Painter.fillRect(0, 0, Application.screenWidth, Application.screenHeight);
    }

    public final void paintContent()
    {
        int lineHeight, y;

        // берем первое изображение
        if (frames != null)
            icon = frames[0];

        lineHeight = Application.kimberlyFont.getLineHeight();
        // Text and picture are centred as one block: with viewHeight 320, four 20-pixel lines and
        // a 60-pixel image, y = (320 - 80 - 60) / 2 = 90.
        y = viewHeight - lineHeight * lines.size();
        y -= (icon != null) ? icon.getHeight() : 0;
        y /= 2;

        // Вывод на экран описания
        int y0 = 0;
        // y0 ends as the top of the last line, and the picture goes one line height below it; with
        // no lines, y0 stays 0 and the picture lands at lineHeight.
        for (int i = 0; i < lines.size(); ++i) {
            y0 = i * lineHeight + y;
            Gfx.drawText((String)lines.elementAt(i), areaWidth >> 1, y0,
                         Graphics.TOP | Graphics.HCENTER, 0);
        }

        // показываем изображение для инструкции
        if (icon != null)
            Painter.drawImage(this.icon, areaWidth >> 1, y0 + lineHeight, Graphics.TOP | Graphics.HCENTER);
    }

}
