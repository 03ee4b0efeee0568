/*
 * Builds the game-type menu and sends each choice to the next screen. The Continue entry appears
 * only when a saved game exists, and the index fields shift to match, so onItemSelected compares
 * the picked index with these fields rather than with fixed numbers. The left soft key reuses
 * onItemSelected with the current selection, and the right one returns to a new main menu.
 */
package dormerix.kartmania;

import dormerix.screen.Screen;

/**
 * Меню выбора режима игры
 */
public final class GameModeMenu extends MenuScreen
{
    /**
     * Static and read by other screens; race results compare it with 2 and 3. Nothing in this
     * class assigns it.
     */
    public static int mode;	// Текущий выбранный режим игры

    private int continueIndex;
    private int championshipIndex;
    private int wallOfFameIndex;
    private int bestResultsIndex;

    public GameModeMenu()
    {
        // Without a saved game, Continue gets -1, which no list index matches, and the others are
        // 0, 1 and 2. With one, all four shift up by one to 0, 1, 2 and 3.
        continueIndex = -1;	championshipIndex = 0;
        wallOfFameIndex = 1; bestResultsIndex = 2;

        // Показываем кнопку "Продолжить" (если есть сохраненная игра)
        if (GameController.hasSavedGame()) {
            this.addEntry(Application.texts.get(OptionsMenu.language, "ID_CONTINUE"));
            ++continueIndex;
            ++championshipIndex;
            ++wallOfFameIndex;
            ++bestResultsIndex;
        }

        // Чемпионат
        this.addEntry(Application.texts.get(OptionsMenu.language, "GAME_TYPE_CHAMPIONSHIPS"));
        // Мировой Кубок
        this.addEntry(Application.texts.get(OptionsMenu.language, "WORLD_CUP_WALLOFFAME"));
        // Личные рекорды
        this.addEntry(Application.texts.get(OptionsMenu.language, "ID_BEST_RESULTS"));

        this.setSoftKeys(GameAssets.sbOkImage, GameAssets.sbOkSelImage,
                            GameAssets.sbBackImage, GameAssets.sbBackSelImage);

        // Заголовок меню
        this.setHeader(new InfoPanel(Application.texts.get(OptionsMenu.language, "GAME_TYPE_CHAMPIONSHIPS")));
    }

    public final void onItemSelected(int index)
    {
        // Продолжаем сохраненную игру?
        if (index == continueIndex)
        {
            // If loading throws, the exception is discarded and this menu stays current.
            try {
                GameController.loadGame();
                Screen.setCurrent(new CareerMenu());
            } catch(Exception e) {
            }
        }
        // Чемпионат
        else if (index == championshipIndex)
        {
            // Уточняем, хочет ли игрок начать новую игру
            if (GameController.hasSavedGame()) {
                // When a save is present, the reset menu (argument 1) is shown first instead of
                // starting at once.
                Screen.setCurrent(new GameResetMenu(1));
            } else {
                // A fresh championship starts from the default player name and cleared scores,
                // then shows a hint that leads to name entry, with this menu passed along.
                PlayerNameScreen.savedName = Application.texts.get(OptionsMenu.language,
                                                            "EDIT_PLAYERS_DEFAULT_PLAYER");
                GameController.resetScores();
                HintDialog.showHint(new PlayerNameScreen(), this, HintDialog.MODE_CHAMPIONSHIP,
                                    "GAME_TYPE_CHAMPIONSHIPS");
            }
        }
        // Мировой кубок
        else if (index == wallOfFameIndex)
        {
            Screen.setCurrent(new WorldCupMenu());
        }
        // Личные рекорды
        else if (index == bestResultsIndex)
        {
            Screen.setCurrent(new BestResultsScreen());
        }
    }

    public final boolean onSoftRight()
    {
        Screen.setCurrent(new MainMenu());
        return true;
    }

    public final boolean onSoftLeft()
    {
        onItemSelected(this.selectedIndex);

        return true;
    }
}
