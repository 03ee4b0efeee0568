package dormerix.kartmania;

import dormerix.screen.Screen;

public final class GameOverDialog
extends DialogWindow {
	public final boolean onSoftRight() {
		return false;
	}

	public final boolean onSoftLeft() {
		if (!Application.getGameScreen().isUpdatesPaused()) {
			Screen.setCurrent((Screen) null);
			Application.getInstance().restartGame();
			return true;
		}
		return false;
	}

	public GameOverDialog() {
		super(GameConstants.dialogMargin, GameConstants.dialogY, Application.screenWidth - 2 * GameConstants.dialogMargin, GameConstants.dialogHeight, false, 0, false, null);
		InfoPanel ip = new InfoPanel(Application.texts.getText(OptionsMenu.language, "ID_GAMEOVER"));
		this.addComponent(ip);
		this.layout();
		this.setText(new StringBuffer().append(Application.texts.getText(OptionsMenu.language, "ID_HS_CONGRATULATION")).append(PlayerSetup.leaderName).append(Application.leftMenu.getLabel("+")).toString(), "+");
		this.setSoftKeys(GameAssets.sbOkImage, GameAssets.sbOkSelImage, null, null);
	}
}
