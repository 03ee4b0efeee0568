/*
 * Shows the splash image and a loading caption, plus a free-trial caption in demo mode, and loads
 * settings on the second painted frame. update adds up elapsed time; past 3.0 it clears the
 * current screen and restarts the game. It then pauses music if the canvas is hidden and, in demo
 * mode, reads the time and game-count limits from application properties.
 */
package dormerix.kartmania;

import dormerix.image.GameImage;
import dormerix.image.ImageCache;
import dormerix.image.Painter;
import dormerix.screen.Screen;
import dormerix.core.Gfx;

/**
 * Class representing loading screen of the game.
 */
public final class SplashScreen extends Screen {

    private GameImage background = null;
    private float elapsed2 = 0.0f;

    private int frameCount = 0;

    public SplashScreen() {
        background = ImageCache.getImage("/splash.png");

        elapsed2 = 0.0f;
    }

    /**
     * Empty, so all drawing happens in paintContent.
     */
    public final void paintBackground() {
    }

    public final void paintContent() {
        if (background != null) {
            Painter.drawImage(background, Application.screenWidth / 2, Application.screenHeight / 2, 3);
        }

        int textHeight = Application.kimberlyFont.getHeight();
        Gfx.drawText(Application.texts.get(OptionsMenu.language, "ID_GAME_LOADING"),
                Application.screenWidth / 2, Application.screenHeight - textHeight, 17, 0);

        // Called on every paint, not just once.
        Application.loadUpsellSettings();

        if (Application.demoEnabled) {
            Gfx.drawText(Application.texts.get(OptionsMenu.language, "ID_FREE_TRIAL"),
                    Application.screenWidth / 2, Application.screenHeight
                    / 2, 17, 0);
        }

        ++frameCount;
        if (frameCount == 2) { // settings are loaded on the second frame
            Application.getInstance().loadSettings();
        }
    }

    public final void update(float time) {
        elapsed2 += time;
        if (elapsed2 > 3.0f) {
            Screen.setCurrent((Screen) null);
            Application.getInstance().restartGame();
            if (!Application.gameCanvas.visible) {
                Application.soundManager.pauseMusic();
            }
            if (Application.demoEnabled) {
                // -1 means no limit is known yet; the property is read with -1 as the default, so
                // a missing property leaves the time limit off, while a value of 300 becomes
                // 300000.
                if (Application.timeLeft == -1) {
                    Application.timeLeft
                            = Application.getInstance().getIntProperty("Glu-Demo-Time-Limit",
                            -1);
                    if (Application.timeLeft != -1) {
                        Application.timeLimitEnabled = true;
                        Application.timeLeft *= 1000; // in milliseconds
                    }
                } else {
                    // A limit that is already set (not -1) is enabled without reading the
                    // property.
                    Application.timeLimitEnabled = true;
                }

                // Same pattern for the game-count limit, with no unit conversion.
                if (Application.countLeft == -1) {
                    Application.countLeft
                            = Application.getInstance().getIntProperty("Glu-Demo-Game-Limit",
                            -1);
                    if (Application.countLeft != -1) {
                        Application.countLimitEnabled = true;
                    }
                } else {
                    Application.countLimitEnabled = true;
                }
            }
        }
    }
}
