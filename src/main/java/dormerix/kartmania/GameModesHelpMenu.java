package dormerix.kartmania;

import dormerix.screen.Screen;

/**
 * this class represents the in-game help menu.
 */
public final class GameModesHelpMenu extends MenuScreen {
	public GameModesHelpMenu() {
		// add options:
		addEntry(Application.texts.get(OptionsMenu.language,
				"HELP_MENU_SINGLE_RACE"));
		addEntry(Application.texts.get(OptionsMenu.language,
				"HELP_MENU_CAREER"));
		addEntry(Application.texts.get(OptionsMenu.language,
				"HELP_MENU_TIME_ATTACK"));
		addEntry(Application.texts.get(OptionsMenu.language,
				"HELP_MENU_HOT_SEAT"));

		// add commands:
		setSoftKeys(GameAssets.sbOkImage, GameAssets.sbOkSelImage,
				GameAssets.sbBackImage, GameAssets.sbBackSelImage);

		if (Application.gameCanvas.state == 3) {
			setHeader(new InfoPanel(Application.texts.get(
					OptionsMenu.language, "ID_HELP")));
		}
	}

	public void onItemSelected(final int index) {
		// create a new help dialog:
		final DialogWindow dialog = new DialogWindow(
				GameConstants.dialogMargin,
				GameConstants.dialogY,
				Application.screenWidth - 2 * GameConstants.dialogMargin,
				GameConstants.dialogHeight, true, this);

		// create the dialog title:
		String helpText = "";

		switch (index) {
		case 0:
			dialog.setHeader(new InfoPanel(
					Application.texts.get(OptionsMenu.language,
							"HELP_MENU_SINGLE_RACE")));
			break;
		case 1:
			dialog.setHeader(new InfoPanel(
					Application.texts.get(OptionsMenu.language,
							"HELP_MENU_CAREER")));
			break;
		case 2:
			dialog.setHeader(new InfoPanel(
					Application.texts.get(OptionsMenu.language,
							"HELP_MENU_TIME_ATTACK")));
			break;
		case 3:
			dialog.setHeader(new InfoPanel(
					Application.texts.get(OptionsMenu.language,
							"HELP_MENU_HOT_SEAT")));
			break;
		default:
			break;
		}

		// create the details:
		switch (index) {
		case 0:
			helpText = Application.texts.get(OptionsMenu.language,
					"HELP_SINGLE_RACE");
			break;
		case 1:
			helpText = Application.texts.get(OptionsMenu.language,
					"HELP_CAREER");
			break;
		case 2:
			helpText = Application.texts.get(OptionsMenu.language,
					"HELP_TIME_ATTACK");
			break;
		case 3:
			helpText = Application.texts.get(OptionsMenu.language,
					"HELP_HOT_SEAT");
			break;
		default:
			break;
		}

		// set the soft key:
		dialog.setSoftKeysLabeled(null, null, null, GameAssets.sbBackImage,
				GameAssets.sbBackSelImage, 
				Application.texts.get(OptionsMenu.language,
						"SOFT_BUTTON_BACK"));

		// set the text properties:
		dialog.onResume();

		// set the text and the other properties:
		dialog.setText(helpText, "+");

		// show the dialog:
		Screen.setCurrent(dialog);
	}

	public boolean onSoftRight() {
		if (Application.gameCanvas.state == 3) {
			// show the second menu:
			Screen.setCurrent(new HelpMenu());
		} else {
			// show the previous menu:
			Screen.setCurrent(new PauseMenu());
		}

		// handle the event:
		return true;
	}

	public boolean onSoftLeft() {
		onItemSelected(selectedIndex);

		// handle the event:
		return true;
	}
}
