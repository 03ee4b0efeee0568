package dormerix.kartmania;

import dormerix.screen.Screen;

public final class HelpMenu2 extends MenuScreen {

	public HelpMenu2() {
		addEntry(Application.texts.getText(OptionsMenu.language, "HELP_MENU_CONTROLS"));
		addEntry(Application.texts.getText(OptionsMenu.language, "HELP_MENU_GAME_MODES"));
		addEntry(Application.texts.getText(OptionsMenu.language, "ID_CREDITS"));
		setSoftKeys(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameAssets.sbBackImage, GameAssets.sbBackSelImage);
		addItem(new InfoPanel(Application.texts.getText(OptionsMenu.language, "ID_HELP")));
		onItemSelected(0);
	}

	public void onItemSelected(int selectedIndex) {
		if (selectedIndex == 0) {
			DialogWindow dialog = new DialogWindow(GameConstants.dialogMargin, GameConstants.dialogY, Application.screenWidth - 2
					* GameConstants.dialogMargin, GameConstants.dialogHeight, true, this);
			String message = "";
			switch (selectedIndex) {
			case 0:
				dialog.addItem(new InfoPanel(Application.texts.getText(
						OptionsMenu.language, "HELP_MENU_CONTROLS")));
				break;
			}
			switch (selectedIndex) {
			case 0:
				message = Application.texts.getText(OptionsMenu.language, Application.hasPointerEvents ? "HELP_CONTROLS_TS"
						: "HELP_CONTROLS");
				break;
			}
			dialog.setSoftButtons(null, null, null, GameAssets.sbBackImage, GameAssets.sbBackSelImage, Application.texts.getText(OptionsMenu.language, "SOFT_BUTTON_BACK"));
			dialog.create();
			dialog.setText(message, "+");
			Screen.setCurrent(dialog);
		} else if (selectedIndex == 1) {
			Screen.setCurrent(new HelpMenu());
		} else if (selectedIndex == 2) {
			Screen.setCurrent(new CreditsScreen());
		}
	}

	public boolean onSoftRight() {
		if (Application.gameCanvas.stage != 3) {
			Screen.setCurrent(new PauseMenu());
		} else {
			Screen.setCurrent(new MainMenu());
		}
		return true;
	}

	public boolean onSoftLeft() {
		onItemSelected(selectedIndex);
		return true;
	}
}
