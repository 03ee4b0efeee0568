/*
 * Builds the main menu entries in a fixed order and maps the chosen entry index to the next
 * screen. The indexes start at 0..6, and each optional entry shifts them by one: a demo notice
 * goes first and an upsell entry goes after play. Each index field must therefore match the order
 * of the addEntry calls. onItemSelected sets GameModeMenu.mode. Outside demo mode, in tutorial
 * mode 1, every game entry skips the usual menus and loads track 12 with 1000 laps directly.
 */
package dormerix.kartmania;

import dormerix.screen.Screen;

/**
 * This class represents a menu where main controls are situated.
 */
public final class MainMenu extends MenuScreen {

    // Indexes of menu entries.
    private int demoEntry = -1;
    /**
     * Stays -1 unless upsell is enabled, so it never matches a selected index.
     */
    private int upsellEntry = -1;
    private int playEntry = 0;
    private int championshipEntry = 1;
    private int timeAttackEntry = 2;
    private int hotSeatEntry = 3;
    private int optionsEntry = 4;
    private int helpEntry = 5;
    private int quitEntry = 6;

    public MainMenu() {
        // The demo notice takes index 0 and pushes every later entry down by one.
        if (Application.demoEnabled) {
            addEntry(Application.texts.get(OptionsMenu.language, "ID_DEMO_VERSION"));
            demoEntry = 0;

            playEntry++;
            championshipEntry++;
            timeAttackEntry++;
            hotSeatEntry++;
            optionsEntry++;
            helpEntry++;
            quitEntry++;
        }
        // Occupies the same slot either way; only its label depends on demo mode.
        addEntry(Application.texts.get(OptionsMenu.language, Application.demoEnabled ? "ID_TRIAL_INFO_HEADER"
                : "ID_START"));
        if (Application.upsellEnabled) {
            addEntryFlagged(Application.texts.get(OptionsMenu.language, "ID_UPSELL_GAME"), true);
            // The upsell entry follows play. With demo and upsell both on: demo 0, play 1, upsell
            // 2, championship 3, and so on up to quit 8.
            upsellEntry = playEntry + 1;

            championshipEntry++;
            timeAttackEntry++;
            hotSeatEntry++;
            optionsEntry++;
            helpEntry++;
            quitEntry++;
        }

        addEntry(Application.texts.get(OptionsMenu.language, "GAME_TYPE_CHAMPIONSHIPS"));
        addEntry(Application.texts.get(OptionsMenu.language, "GAME_TYPE_TIMEATTACK"));
        addEntry(Application.texts.get(OptionsMenu.language, "GAME_TYPE_HOT_SEAT"));
        addEntry(Application.texts.get(OptionsMenu.language, "ID_OPTIONS"));
        addEntry(Application.texts.get(OptionsMenu.language, "ID_HELP"));
        addEntry(Application.texts.get(OptionsMenu.language, "ID_QUIT"));

        // Buttons are built only after all entries have been added.
        buildButtons();
        setSoftKeysLabeled(GameAssets.sbOkImage, GameAssets.sbOkSelImage,
                Application.texts.get(OptionsMenu.language, "SOFT_BUTTON_SELECT"), null, null, null);
        setHeader(new InfoPanel(Application.texts.get(OptionsMenu.language, "ID_MAIN_MENU")));
    }

    public final void onItemSelected(int itemId) {
        // Play sets mode 2 before branching, even in demo mode.
        if (itemId == playEntry) {
            GameModeMenu.mode = 2;
            if (!Application.demoEnabled) {
                // The tutorial run uses fixed track 12 and 1000 laps, resets the tutorial and goes
                // straight to loading.
                if (TutorialWindow.mode == 1) {
                    GameController.lapCount = 1000;
                    TrackSelectScreen.selectedTrack = 12;
                    TutorialWindow.resetTutorial();
                    Screen.setCurrent(new LoadingScreen());
                } else {
                    HintDialog.showHint(new CarSelectScreen(), new MainMenu(), HintDialog.MODE_SINGLE,
                            "ID_START");
                }
            } else if (!Application.demoExpired) {
                // An unexpired demo clears the tutorial mode to 0 and shows TrialDialog; an
                // expired demo gets TrialExpiredScreen.
                TutorialWindow.mode = 0;
                Screen.setCurrent(new TrialDialog());
            } else {
                Screen.setCurrent(new TrialExpiredScreen());
            }
        } else if (itemId == championshipEntry) {
            if (!Application.demoEnabled) {
                // Mode 3 is set before the tutorial check, so this entry's tutorial run keeps mode
                // 3, while the other entries use 2.
                GameModeMenu.mode = 3;
                if (TutorialWindow.mode == 1) {
                    GameController.lapCount = 1000;
                    TrackSelectScreen.selectedTrack = 12;
                    TutorialWindow.resetTutorial();
                    Screen.setCurrent(new LoadingScreen());
                } else {
                    Screen.setCurrent(new GameModeMenu());
                }
            } else {
                // In demo mode, each game entry other than play shows TrialDialog2.
                Screen.setCurrent(new TrialDialog2());
            }
        } else if (itemId == timeAttackEntry) {
            if (!Application.demoEnabled) {
                if (TutorialWindow.mode == 1) {
                    GameModeMenu.mode = 2;
                    GameController.lapCount = 1000;
                    TrackSelectScreen.selectedTrack = 12;
                    TutorialWindow.resetTutorial();
                    Screen.setCurrent(new LoadingScreen());
                } else {
                    // Best times are cleared before each new time-attack session.
                    GameModeMenu.mode = 1;
                    TimeAttackMode.resetTimes();
                    HintDialog.showHint(new CarSelectScreen(), new MainMenu(),
                            HintDialog.MODE_TIMEATTACK, "GAME_TYPE_TIMEATTACK");
                }
            } else {
                Screen.setCurrent(new TrialDialog2());
            }
        } else if (itemId == hotSeatEntry) {
            if (!Application.demoEnabled) {
                // Mode 5 is set first, then replaced by 2 for the tutorial run, or set again after
                // PlayerSetup is reset.
                GameModeMenu.mode = 5;
                if (TutorialWindow.mode == 1) {
                    GameModeMenu.mode = 2;
                    GameController.lapCount = 1000;
                    TrackSelectScreen.selectedTrack = 12;
                    TutorialWindow.resetTutorial();
                    Screen.setCurrent(new LoadingScreen());
                } else {
                    PlayerSetup.reset();
                    GameModeMenu.mode = 5;
                    HintDialog.showHint(new HotSeatMenu(), new MainMenu(), 0,
                            "GAME_TYPE_HOT_SEAT");
                }
            } else {
                Screen.setCurrent(new TrialDialog2());
            }
        } else if (itemId == optionsEntry) {
            Screen.setCurrent(new OptionsMenu());
        } else if (itemId == helpEntry) {
            Screen.setCurrent(new HelpMenu());
        } else if (itemId == quitEntry) {
            Screen.setCurrent(new QuitScreen());
        } else if (itemId == demoEntry) {
            Screen.setCurrent(new VersionDialog());
        } else if (itemId == upsellEntry) {
            Screen.setCurrent(new UpsellScreen());
        }
    }

    public final boolean onSoftLeft() {
        // The inherited selectedIndex is used directly as the entry index, which is why the index
        // fields must follow the addEntry order.
        onItemSelected(selectedIndex);
        return true;
    }
}
