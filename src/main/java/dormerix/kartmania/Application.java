/*
 * MIDlet entry point and global hub: static fields hold the fonts, texts, canvas, controller,
 * sound and results that the rest of the game reads, and the instance runs one game-loop thread.
 * startApp builds the canvas, fonts, options and texts once, shows the first screen and starts the
 * thread. Each pass of run then measures the frame, advances the race in fixed steps or updates
 * the current Screen, paints and flushes, and dispatches queued key and pointer events. It also
 * applies the demo limits and pops closed screens. Leaving the loop saves progress and destroys
 * the MIDlet. Descriptor properties are read through helpers that fall back to defaults.
 */
package dormerix.kartmania;

import dormerix.core.BitmapFont;
import dormerix.core.Gfx;
import dormerix.core.InputQueue;
import dormerix.core.KeyEvent;
import dormerix.core.MainCanvas;
import dormerix.core.PointerEvent;
import dormerix.core.TextBank;
import dormerix.image.GameImage;
import dormerix.image.Painter;
import dormerix.screen.Orientation;
import dormerix.screen.Screen;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Application extends MIDlet implements Runnable {
    public static boolean upsellEnabled = false;
    public static String upsellUrl = null;
    public static boolean demoEnabled = false;
    public static boolean demoExpired = false;
    public static boolean timeLimitEnabled = false;
    public static boolean countLimitEnabled = false;
    public static String demoUrl = null;
    /**
     * Demo time budget in milliseconds, starting at -1; when the time limit is on, each frame's
     * time is subtracted from it.
     */
    public static int timeLeft = -1;
    /**
     * Demo use count; when the count limit is on, reaching zero or below expires the demo.
     */
    public static int countLeft = -1;
    private static boolean firstLaunch = false;
    public boolean gameReady;
    private boolean firstStart;
    private boolean paused;
    public static boolean premiumSmsEnabled = false;
    /**
     * Forces the next loop pass to use a zero frame time and to reset elapsedTime.
     */
    public static boolean firstFrame;
    /**
     * Milliseconds of the last frame that ran while the canvas was shown and not paused.
     */
    public static long frameDelta;
    private static boolean actionPending;
    private static boolean confirmPending;
    public static String version;
    public static String[] phoneNumbers;
    /**
     * Parallel to phoneNumbers: index i of each array holds the TEL and MSG descriptor values
     * numbered i+1.
     */
    public static String[] smsMessages;
    private boolean running;
    public static boolean hasPointerEvents;
    private static boolean initDone;
    private static long startTime;
    public static int screenWidth;
    public static int screenHeight;

    public static BitmapFont kimberlyFont;
    private static BitmapFont kimberlyFontBackup;
    public static BitmapFont offRoadFont;
    private static BitmapFont offRoadFontBackup;
    public static TextBank texts;
    public static AchievementsMenu achievements;
    public static Application instance;
    public static GameController gameController;
    public static MainCanvas gameCanvas;
    public static BestResults bestResults;
    public static SoundManager soundManager;
    public static RainEffect rainEffect;
    public static boolean vibrationDisabled;
    /**
     * Key codes for the two soft buttons, read from the descriptor with defaults -6 and -7.
     */
    public static int softKey1Code;
    public static int softKey2Code;
    /**
     * Time stamp of the previous loop pass, from which each frame time is derived.
     */
    private long lastTickTime;
    /**
     * Milliseconds accumulated since the last reset; cleared while paused or hidden, or when
     * updates are paused.
     */
    private long elapsedTime;

    /**
     * Last wrapped lines of the landscape warning text.
     */
    private static Vector landscapeLines;

    static {
        new Random();
        firstFrame = true;
        frameDelta = 0L;
        actionPending = false;
        confirmPending = false;
        version = "";
        phoneNumbers = new String[]{"", "", ""};
        smsMessages = new String[]{"", "", ""};
        hasPointerEvents = false;
        initDone = false;
        startTime = 0L;
        kimberlyFont = null;
        kimberlyFontBackup = null;
        offRoadFont = null;
        offRoadFontBackup = null;
        texts = null;
        achievements = null;
        gameCanvas = null;
        soundManager = new SoundManager();
        rainEffect = new RainEffect();
        softKey1Code = 0;
        softKey2Code = 0;
        landscapeLines = new Vector();
    }

    public static Application getInstance() {
        return instance;
    }

    public static GameController getGameController() {
        return gameController;
    }

    public Application() {
        gameReady = false;
        firstStart = true;
        paused = false;
        running = false;
        instance = this;
    }

    /**
     * Only indices 0 and 2 return a font; every other index, including 1 and 3, yields null.
     */
    public static BitmapFont getFont(int index) {
        switch (index) {
            case 0:
                return kimberlyFont;

            case 1:
                return null;

            case 2:
                return offRoadFont;

            case 3:
                return null;
        }
        return null;
    }

    public final void initGame() {
        achievements = new AchievementsMenu();
        gameReady = false;
        // Clearing the current screen lets the run loop update and render the race, which it does
        // only when no Screen is current.
        Screen.setCurrent((Screen) null);
        gameController = new GameController(TrackSelectScreen.selectedTrack);
        Runtime.getRuntime().gc();
        gameController.openRaceScreen();
        gameCanvas.setState(4);
    }

    /**
     * Vibrates only when the player option is on and the descriptor has not disabled vibration.
     */
    public static void vibrate(int duration) {
        if (OptionsMenu.vibrationEnabled && !vibrationDisabled)
            Display.getDisplay(instance).vibrate(duration);
    }

    public final void returnToMenu() {
        soundManager.onEvent(0, null);
        CameraController.setMode(4);
        gameCanvas.setState(3);
    }

    public final void restartGame() {
        soundManager.onEvent(0, null);
        GameModeMenu.mode = 2;
        GameController.fastForward = false;
        CameraController.setMode(4);
        // An expired demo sends the player to the trial-expired screen instead of the main menu.
        if (demoEnabled) {
            if (!demoExpired) {
                Screen.setCurrent(new MainMenu());
            } else {
                Screen.setCurrent(new TrialExpiredScreen());
            }
        } else {
            Screen.setCurrent(new MainMenu());
        }
        gameCanvas.setState(3);
    }

    public static void showSoundQuestion() {
        Screen.setCurrent(new SoundQuestionScreen(Application.texts.get(OptionsMenu.language, "GAME_TITLE"),
                Application.texts.get(OptionsMenu.language, "SPLASH_ENABLESOUND"),
                0, "/sndTube", 1, 100L));
    }

    public static void showSplash() {
        Screen.setCurrent(new SplashScreen());
    }

    /**
     * Each feature stays enabled only if its URL property is also present.
     */
    public static void loadUpsellSettings() {
        upsellEnabled = instance.getBooleanProperty("Glu-Upsell-Enabled", false);
        if (upsellEnabled) {
            upsellUrl = instance.getStringProperty("Glu-Upsell-URL", null);
            if (upsellUrl == null) {
                upsellEnabled = false;
            }
        }
        demoEnabled = instance.getBooleanProperty("Glu-Demo-Enabled", false);
        if (demoEnabled) {
            demoUrl = instance.getStringProperty("Glu-Demo-URL", null);
            if (demoUrl == null) {
                demoEnabled = false;
            }
        }
    }

    public final void loadSettings() {
        GameAssets.loadGameImages();
        getIntProperty("ColorSnow", -3307712);
        getIntProperty("ColorAmerica", -3024417);
        getIntProperty("ColorAfrica", -11109876);
        phoneNumbers[0] = getStringProperty("TEL1", "");
        smsMessages[0] = getStringProperty("MSG1", "");
        phoneNumbers[1] = getStringProperty("TEL2", "");
        smsMessages[1] = getStringProperty("MSG2", "");
        phoneNumbers[2] = getStringProperty("TEL3", "");
        smsMessages[2] = getStringProperty("MSG3", "");
        getBooleanProperty("FitSplashToView", false);
        vibrationDisabled = getBooleanProperty("DisableVibration", false);
        premiumSmsEnabled = getBooleanProperty("EnablePremiumSMS", false);
        soundManager.checkMixing();
        getBooleanProperty("EnableFlares", false);
        getBooleanProperty("EnableShadows", false);
        getBooleanProperty("EnableSmokes", false);
        getBooleanProperty("EnableMultilanguage", true);
        softKey1Code = getIntProperty("SoftButton1_Code", -6);
        softKey2Code = getIntProperty("SoftButton2_Code", -7);
        version = getStringProperty("MIDlet-Version", "1.0.0");
        bestResults = new BestResults();
        bestResults.initResults();
        bestResults.loadResults();
        AchievementsMenu.loadProgress();
        // The screen size is read from gameCanvas, so the canvas must already exist.
        screenWidth = Application.gameCanvas.getWidth();
        screenHeight = Application.gameCanvas.getHeight();
        rainEffect.init(120, 120);
        gameController = new GameController(0);
    }

    /**
     * Everything inside the first-start block runs once; later calls, such as a resume after
     * pauseApp, only clear the paused flag.
     */
    public void startApp() {
        if (firstStart) {
            gameCanvas = new MainCanvas();
            GameImage.resetFrameSize(0, 0);
            kimberlyFont = BitmapFont.load(GameConstants.kimberlyFontFile, GameConstants.kimberlyFontOffsetX, GameConstants.kimberlyFontImage);
            kimberlyFont.tracking = 0;
            kimberlyFont.lineSpacing = -14;
            kimberlyFont.charSpacing = -6;
            offRoadFont = BitmapFont.load(GameConstants.offRoadFontFile, GameConstants.offRoadFontOffsetX, GameConstants.offRoadFontImage);
            offRoadFont.tracking = 0;
            offRoadFont.lineSpacing = -11;
            offRoadFont.charSpacing = -6;
            softKey1Code = getIntProperty("SoftButton1_Code", -6);
            softKey2Code = getIntProperty("SoftButton2_Code", -7);
            GameProgress.initKarts();
            GameProgress.initTrees();
            OptionsMenu.loadFromPreferences();
            OptionsMenu.loadFromRecordStore();
            // A language still at -1 after the options load is treated as a first launch, which
            // shows the language menu instead of the sound question.
            if (OptionsMenu.language == -1) {
                OptionsMenu.language = 0;
                firstLaunch = true;
            }
            // Texts load after the language is settled and before the default player name and the
            // first screens read them.
            texts = TextBank.load("/gameTexts.EEE", OptionsMenu.language);
            GameAssets.loadMenuImages();
            if (PlayerNameScreen.savedName == null) {
                PlayerNameScreen.savedName = texts.get(OptionsMenu.language, "EDIT_PLAYERS_DEFAULT_PLAYER");
            }
            firstStart = false;
            Display.getDisplay(this).setCurrent(gameCanvas);
            if (firstLaunch) {
                Screen.setCurrent(new LanguageMenu());
            } else {
                showSoundQuestion();
            }
            // The controller exists before the loop thread starts, because every pass calls it.
            gameController = new GameController();
            lastTickTime = System.currentTimeMillis();
            elapsedTime = 0L;
            running = true;
            new Thread(this).start();
        }
        paused = false;
    }

    public static void clearPending() {
        actionPending = false;
        confirmPending = false;
    }

    /**
     * True when either the canvas reports left as held or GameController.leftHeld is set; the
     * other three checks pair the canvas with rightHeld, kersHeld and brakeHeld.
     */
    public static boolean isLeftActive() {
        if (!Application.gameCanvas.isLeftHeld() && !GameController.leftHeld) {
            return false;
        }
        return true;
    }

    public static boolean isRightActive() {
        if (!Application.gameCanvas.isRightHeld() && !GameController.rightHeld) {
            return false;
        }
        return true;
    }

    public static boolean isUpActive() {
        if (!Application.gameCanvas.isUpHeld() && !GameController.kersHeld) {
            return false;
        }
        return true;
    }

    public static boolean isDownActive() {
        if (!Application.gameCanvas.isDownHeld() && !GameController.brakeHeld) {
            return false;
        }
        return true;
    }

    public final boolean getBooleanProperty(String key, boolean defaultValue) {
        String value;
        if ((value = readProperty(key)) == null) {
            return defaultValue;
        }
        // Only the exact lowercase string true gives true; any other value, such as TRUE, gives
        // false.
        if (value.compareTo("true") == 0) {
            return true;
        }
        return false;
    }

    public final int getIntProperty(String key, int defaultValue) {
        String value;
        if ((value = readProperty(key)) == null) {
            return defaultValue;
        } else {
            // A value that is not a decimal integer makes parseInt throw NumberFormatException to
            // the caller.
            return Integer.parseInt(value);
        }
    }

    public final String getStringProperty(String key, String defaultValue) {
        String value;
        if ((value = readProperty(key)) == null) {
            return defaultValue;
        } else {
            return value;
        }
    }

    private String readProperty(String key) {
        try {
            // Any exception from the descriptor lookup becomes null, so callers fall back to their
            // default.
            return getAppProperty(key);
        } catch (Exception ex) {
            return null;
        }
    }

    public void pauseApp() {
        paused = true;
    }

    public void destroyApp(boolean unconditional) {
        if (soundManager != null) {
            soundManager.stopAll();
        }
        AchievementsMenu.saveProgress();
        OptionsMenu.saveToRecordStore();
        bestResults.saveResults();
    }

    /**
     * Ends the loop after its current pass; run then saves and destroys the MIDlet.
     */
    public static void stopLoop() {
        instance.running = false;
    }

    public void run() {
        try {
            while (running) {
                long frameTime;
                long currentTime;
                screenWidth = Application.gameCanvas.getWidth();
                screenHeight = Application.gameCanvas.getHeight();
                // In landscape the pass only clears the screen and draws a centred warning, then
                // skips timing, input dispatch and the demo checks; queued keys and pointers are
                // discarded on each such pass.
                if (Orientation.isLandscape()) {
                    System.out.println("3333333333333");
                    soundManager.stopMusic();
                    InputQueue.flushKeys();
                    InputQueue.flushPointers();
                    // in landscape the canvas sides are swapped
                    screenHeight = Application.gameCanvas.getWidth();
                    screenWidth = Application.gameCanvas.getHeight();
                    // If a race is in progress and no screen is open, the menu is opened.
                    if ((Application.gameCanvas.isInGame()) && (Screen.getCurrent() == null)) {
                        GameController.showMenu();
                    }
                    Painter.setColor(0);
                    Painter.setClip(0, 0, screenHeight, screenWidth);
                    Painter.fillRect(0, 0, screenHeight, screenWidth);
                    String text = texts.get(OptionsMenu.language, "ID_NO_LANDSCAPE");
                    Vector lines = landscapeLines = Gfx.wrapText(text, "+", screenHeight, 0);
                    int x = screenHeight / 2;
                    int y = screenWidth / 2;
                    int lineHeight = kimberlyFont.getHeight();
                    for (int j = 0; j < lines.size(); j++) {
                        Gfx.drawText((String) lines.elementAt(j), x, j * lineHeight + y, 17, 0);
                    }
                    Painter.flushCanvas();
                    continue;
                }
                // On the first pass frameTime is 0, because lastTickTime is set to the current
                // time just before it is subtracted.
                if (!firstFrame) {
                    currentTime = System.currentTimeMillis();
                    frameTime = currentTime - lastTickTime;
                } else {
                    firstFrame = false;
                    elapsedTime = 0L;
                    lastTickTime = currentTime = System.currentTimeMillis();
                    frameTime = currentTime - lastTickTime;
                }
                elapsedTime += frameTime;
                lastTickTime = currentTime;
                // While paused or hidden nothing is updated or drawn, and the clock restarts so
                // the time away is not counted in the next frame.
                if ((!paused) && (Application.gameCanvas.isShown())) {
                    frameDelta = frameTime;
                    if (!gameController.isUpdatesPaused()) {
                        int step = 0;
                        // the game advances in fixed 150 ms steps, then by the remainder
                        if ((Screen.getCurrent() == null) && (Application.gameCanvas.isInGame())) {
                            // For a frameTime of 400 ms, steps is 2, so two updates of 0.15 s run;
                            // the remainder of 100 then gives one update of 0.1 s, for 0.4 s in
                            // all.
                            int steps = (int) (frameTime / 150L);
                            int remainder = (int) (frameTime % 150L);
                            for (; step < steps; step++) {
                                gameController.update(0.15F);
                            }
                            // This update runs even when the remainder is 0, passing 0.0.
                            gameController.update(remainder / 1000.0F);
                        }
                        // Each frame the current screen is laid out, resumed and updated with the
                        // full frame time in seconds.
                        if (Screen.getCurrent() != null) {
                            Screen.getCurrent().layoutArea();
                            Screen.getCurrent().onResume();
                            Screen.getCurrent().update(frameTime / 1000.0F);
                        }
                        if ((Application.gameCanvas.isInGame()) && (Screen.getCurrent() == null)) {
                            gameController.render();
                            // While a tutorial mode is active, the tutorial score grows by the
                            // frame time in milliseconds.
                            if (TutorialWindow.mode > 0 && Screen.getCurrent() == null) {
                                TutorialWindow.addScore((int) frameTime);
                            }
                        }
                        if (Screen.getCurrent() != null) {
                            Screen.getCurrent().paint();
                        }
                        Painter.flushCanvas();
                    } else {
                        // With updates paused only the current screen runs and paints, and the
                        // clock is reset so the paused time is never fed to the race.
                        lastTickTime = System.currentTimeMillis();
                        elapsedTime = 0L;
                        if (Screen.getCurrent() != null) {
                            Screen.getCurrent().layoutArea();
                            Screen.getCurrent().onResume();
                            Screen.getCurrent().update(frameTime / 1000.0F);
                        }
                        if (Screen.getCurrent() != null) {
                            Screen.getCurrent().paint();
                        }
                        Painter.flushCanvas();
                    }
                } else {
                    lastTickTime = System.currentTimeMillis();
                    elapsedTime = 0L;
                }
                // The current screen sees each key event first; the game controller gets it only
                // when the screen returns false, and the event is consumed either way.
                for (; ; ) {
                    KeyEvent keyEvent = InputQueue.pollKey(false);
                    boolean handled = false;
                    if (keyEvent == null) {
                        break;
                    }
                    if (Screen.getCurrent() != null) {
                        handled = Screen.getCurrent().handleKey(keyEvent);
                    }
                    if (!handled) {
                        gameController.onKeyEvent(keyEvent);
                    }
                    InputQueue.consumeKey();
                }
                // Anything left in the key queue is flushed after dispatch.
                InputQueue.flushKeys();
                // Pointer events follow the same screen-first order as keys.
                for (; ; ) {
                    PointerEvent pointerEvent = InputQueue.pollPointer(false);
                    boolean handled = false;
                    if (pointerEvent == null) {
                        break;
                    }
                    if (Screen.getCurrent() != null) {
                        handled = Screen.getCurrent().handlePointer(pointerEvent);
                    }
                    if (!handled) {
                        gameController.onPointerEvent(pointerEvent);
                    }
                    InputQueue.consumePointer();
                }
                InputQueue.flushPointers();
                if ((demoEnabled) && (!demoExpired)) {
                    // timeLeft is reduced only when the time limit is on: 100 left and a 150 ms
                    // frame give -50, which is clamped to 0 and expires the demo.
                    if ((timeLimitEnabled) && ((timeLeft = (int) (timeLeft - frameTime)) <= 0)) {
                        timeLeft = 0;
                        demoExpired = true;
                    }
                    if ((countLimitEnabled) && (countLeft <= 0)) {
                        countLeft = 0;
                        demoExpired = true;
                    }
                }
                // A closed screen is replaced by its parent; when there is no parent, no screen is
                // left current.
                if ((Screen.getCurrent() != null) && (Screen.getCurrent().isClosed())) {
                    Screen next;
                    Screen.setCurrent(next = Screen.getCurrent().getParent());
                    if (next != null)
                        next.resetSelection();
                }
            }
        } catch (Exception ex1) {
            // An exception also ends the loop and still reaches the save and destroy steps below.
            ex1.printStackTrace();
        }
        // Saves achievements, options and best results, then tells the platform the MIDlet is gone
        // and drops the static instance.
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
