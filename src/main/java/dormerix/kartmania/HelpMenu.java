/*
 * Builds a help menu with three localized entries and sends each selection to its own screen.
 * Entry 0 opens a dialog with the control help text, entry 1 opens the game modes help menu, and
 * entry 2 opens the credits. The right soft key leaves to the pause menu or the main menu,
 * depending on the canvas state.
 */
package dormerix.kartmania;

import dormerix.screen.Screen;

public final class HelpMenu extends MenuScreen {

	public HelpMenu() {
		addEntry(Application.texts.get(OptionsMenu.language, "HELP_MENU_CONTROLS"));
		addEntry(Application.texts.get(OptionsMenu.language, "HELP_MENU_GAME_MODES"));
		addEntry(Application.texts.get(OptionsMenu.language, "ID_CREDITS"));
		setSoftKeys(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameAssets.sbBackImage, GameAssets.sbBackSelImage);
		setHeader(new InfoPanel(Application.texts.get(OptionsMenu.language, "ID_HELP")));
		// Opens the controls dialog as soon as the menu is built, and passes this menu to the
		// dialog as its parent.
		onItemSelected(0);
	}

	public void onItemSelected(int selectedIndex) {
		if (selectedIndex == 0) {
			DialogWindow dialog = new DialogWindow(GameConstants.dialogMargin, GameConstants.dialogY, Application.screenWidth - 2
					* GameConstants.dialogMargin, GameConstants.dialogHeight, true, this);
			String message = "";
			switch (selectedIndex) {
			case 0:
				dialog.setHeader(new InfoPanel(Application.texts.get(
						OptionsMenu.language, "HELP_MENU_CONTROLS")));
				break;
			}
			switch (selectedIndex) {
			case 0:
				// Uses the touch-screen version of the controls text when the device reports
				// pointer events.
				message = Application.texts.get(OptionsMenu.language, Application.hasPointerEvents ? "HELP_CONTROLS_TS"
						: "HELP_CONTROLS");
				break;
			}
			dialog.setSoftKeysLabeled(null, null, null, GameAssets.sbBackImage, GameAssets.sbBackSelImage, Application.texts.get(OptionsMenu.language, "SOFT_BUTTON_BACK"));
			dialog.onResume();
			dialog.setText(message, "+");
			Screen.setCurrent(dialog);
		} else if (selectedIndex == 1) {
			Screen.setCurrent(new GameModesHelpMenu());
		} else if (selectedIndex == 2) {
			Screen.setCurrent(new CreditsScreen());
		}
	}

	public boolean onSoftRight() {
		// Any canvas state other than 3 goes back to the pause menu, and state 3 goes to the main
		// menu.
		if (Application.gameCanvas.state != 3) {
			Screen.setCurrent(new PauseMenu());
		} else {
			Screen.setCurrent(new MainMenu());
		}
		return true;
	}

	public boolean onSoftLeft() {
		// Runs the highlighted entry again, so the left soft key works the same as selecting that
		// entry.
		onItemSelected(selectedIndex);
		return true;
	}
}
