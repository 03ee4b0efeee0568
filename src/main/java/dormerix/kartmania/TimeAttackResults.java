/*
 * Shows the time attack results: the total time of the run, then the best time or a new-record
 * text that blinks. A run counts as a record when both times are equal, which TimeAttackMode
 * produces whenever the run matched or beat the previous best. update accumulates blinkTime for
 * the blinking. The left soft key re-enters the same track and starts a countdown; the right one
 * restarts the game.
 */
package dormerix.kartmania;

import dormerix.core.Gfx;
import dormerix.image.Painter;

public final class TimeAttackResults extends GameOverlay {

	private boolean isNewRecord = false;
	private String totalTimeText;
	private String bestLapText;
	private float blinkTime;

	public TimeAttackResults(long currentTime, long bestTime) {
		// Equality also marks a tie with the previous best as a record, since TimeAttackMode then
		// leaves bestTime equal to this run.
		if (bestTime == currentTime) {
			isNewRecord = true;
		}
		setHeader(new InfoPanel(Application.texts.get(OptionsMenu.language, "ID_TIMEATTACK_RESULTS")));
		String message = Application.texts.get(OptionsMenu.language, "ID_TIMEATTACK_INFO_REPEAT");
		Gfx.wrapText(message, "+", GameAssets.lineImage.getWidth(), 2);
		// For a record the formatted time is replaced by the new-record text.
		bestLapText = RaceScreen.formatTime(bestTime);
		if (bestTime == currentTime) {
			bestLapText = Application.texts.get(OptionsMenu.language, "ID_TIME_ATTACK_NEW_RECORD");
		} else {
			bestLapText = RaceScreen.formatTime(bestTime);
		}
		totalTimeText = RaceScreen.formatTime(currentTime);
		setSoftKeys(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameAssets.sbCancelImage, GameAssets.sbCancelSelImage);
	}

	public void paintContent() {
		int lineHeight = Application.kimberlyFont.getHeight();
		int startY = Application.screenHeight / 4;
		// The section titles are drawn at x 0, while the times and the text lines are centred.
		Gfx.drawText(Application.texts.get(OptionsMenu.language, "ID_TIME_ATTACK_TOTAL_TIME"), 0, startY, 32 | 4, 0);
		int centerX = Application.screenWidth >> 1;
		startY += lineHeight * 3 / 2;
		Gfx.drawText(totalTimeText, centerX, startY, 33, 0);
		int yPos = startY + lineHeight;
		Painter.drawImage(GameAssets.lineImage, Application.screenWidth >> 1, yPos, 33);
		yPos += lineHeight * 2;
		Gfx.drawText(Application.texts.get(OptionsMenu.language, "ID_TIME_ATTACK_BEST_LAP"), 0, yPos, 36, 0);
		yPos += lineHeight * 3 / 2;
		int lineY = yPos;
		// a new record blinks
		if (!isNewRecord) {
			Gfx.drawText(bestLapText, Application.screenWidth >> 1, lineY, 33, 0);
		} else if ((int) blinkTime % 2 == 1) {
			Gfx.drawText(bestLapText, Application.screenWidth >> 1, lineY, 33, 0);
		}
		int centerX2 = Application.screenWidth >> 1;
		yPos += lineHeight;
		Painter.drawImage(GameAssets.lineImage, centerX2, yPos, 33);
		yPos += lineHeight;
		Gfx.drawText(Application.texts.get(OptionsMenu.language, "ID_TIMEATTACK_REPEAT"), Application.screenWidth >> 1, yPos, 3, 0);
		yPos += lineHeight;
		Painter.drawImage(GameAssets.lineImage, Application.screenWidth >> 1, yPos, 33);
	}

	public void onResume() {
	}

	public void update(float delta) {
		blinkTime += delta;
	}

	public boolean onSoftRight() {
		Application.getInstance().restartGame();
		return true;
	}

	public boolean onSoftLeft() {
		// Re-enters the track at the current GameController.trackIndex, then switches to the
		// countdown state to restart the run.
		Application.getGameController().enterTrack(GameController.trackIndex);
		Application.getGameController().setScreen(new CountdownState());
		return true;
	}
}
