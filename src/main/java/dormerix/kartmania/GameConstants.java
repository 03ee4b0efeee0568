/*
 * Holds file paths and x offsets for two bitmap fonts, plus shared layout numbers used by dialogs
 * and header panels.
 */
package dormerix.kartmania;

/**
 * Font resources and layout constants.
 */
public final class GameConstants {
    public static String kimberlyFontFile = "/kimberly.fte";
    public static String kimberlyFontImage = "/kimberly.png";
    public static int kimberlyFontOffsetX = -4;

    public static String offRoadFontFile = "/font_off_road2.fte";
    public static String offRoadFontImage = "/font_off_road2.png";
    public static int offRoadFontOffsetX = -3;

    public static int listStartX = 0;
    public static int listStartY = 0;
    public static int panelX = 0;
    public static int panelY = 0;

    public static int textX = 6;

    /**
     * InfoPanel negates this, so -2 draws header text 2 pixels below the top.
     */
    public static int textYOffset = -2;

    public static int rowSpacing = 3;
    public static int columnSpacing = 4;

    /**
     * Dialogs span the screen minus this margin on each side: a 240-pixel screen gives 230.
     */
    public static int dialogMargin = 5;
    public static int dialogY = 80;
    public static int dialogHeight = 170;
}
