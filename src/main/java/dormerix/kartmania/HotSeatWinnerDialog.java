/*
 * Hot-seat game-over dialog showing a congratulation line with PlayerSetup.leaderName and a single
 * OK soft key. The left key restarts the game only while game updates are not paused; the right
 * key is never handled.
 */
package dormerix.kartmania;

import dormerix.screen.Screen;

public final class HotSeatWinnerDialog
extends DialogWindow {
	public final boolean onSoftRight() {
		return false;
	}

	public final boolean onSoftLeft() {
		if (!Application.getGameController().isUpdatesPaused()) {
			Screen.setCurrent((Screen) null);
			Application.getInstance().restartGame();
			// Returning true reports the key as consumed.
			return true;
		}
		return false;
	}

	public HotSeatWinnerDialog() {
		super(GameConstants.dialogMargin, GameConstants.dialogY, Application.screenWidth - 2 * GameConstants.dialogMargin, GameConstants.dialogHeight, false, 0, false, null);
		InfoPanel ip = new InfoPanel(Application.texts.get(OptionsMenu.language, "ID_GAMEOVER"));
		this.setHeader(ip);
		this.onResume();
		this.setText(new StringBuffer().append(Application.texts.get(OptionsMenu.language, "ID_HS_CONGRATULATION")).append(PlayerSetup.leaderName).append(Application.kimberlyFont.encode("+")).toString(), "+");
		this.setSoftKeys(GameAssets.sbOkImage, GameAssets.sbOkSelImage, null, null);
	}
}
