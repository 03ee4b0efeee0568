package dormerix.kartmania;

import dormerix.screen.Screen;

/**
 * Dialog that resets the saved game data.
 */
public final class GameResetMenu extends DialogWindow {
	private int mode = 1;
	
	public GameResetMenu(int mode) {
		super(
				GameConstants.dialogMargin,
				GameConstants.dialogY,
				Application.screenWidth - 2*GameConstants.dialogMargin,
				GameConstants.dialogHeight,
				false);
		// Mode 1 makes the left soft key wipe progress, player name and high scores; any other
		// value only returns to the options menu.
		this.mode = mode;
		
		onResume();
		
		this.setText(Application.texts.get(OptionsMenu.language, "RESET_GAME_DATA"), "+");
		
		this.setSoftKeys(
				GameAssets.sbOkImage, 		GameAssets.sbOkSelImage,
				GameAssets.sbBackImage, 	GameAssets.sbBackSelImage);
		
		// Add an info panel with the championship text.
		this.setHeader(new InfoPanel(Application.texts.get(OptionsMenu.language, "GAME_TYPE_CHAMPIONSHIPS")));
	}
	
	/**
	 * Handles the left soft button pressed event.
	 */
	public final boolean onSoftLeft() {
		if (this.mode == 1) {
			// Reset the game progress.
			GameProgress.resetRun();
			
			// Reset the player name.
			PlayerNameScreen.savedName = Application.texts.get(OptionsMenu.language, "EDIT_PLAYERS_DEFAULT_PLAYER");
			
			// Reset the high scores.
			GameController.resetScores();
	
			// The saved name was just set back to the default text, so the player is sent to enter
			// a name again.
			Screen.setCurrent(new PlayerNameScreen());
		} else {
			// Otherwise go just back to the options menu.
			Screen.setCurrent(new OptionsMenu());	
		}
		
		return true;
	}
	
	/**
	 * Handles the right soft button pressed event.
	 */
	public final boolean onSoftRight() {
		// The right soft key always leads to the game mode menu, whatever the mode.
		Screen.setCurrent(new GameModeMenu());
		
		return true;
	}	
}
