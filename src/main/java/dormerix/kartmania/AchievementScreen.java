package dormerix.kartmania;

import java.util.Vector;

import dormerix.image.Painter;
import dormerix.core.Gfx;
import dormerix.screen.Screen;

public final class AchievementScreen extends GameOverlay {
	private String message;

	private String subtitle;

	private Vector lines;

	private boolean closeOnExit;

	/**
	 * creates a new <tt>AchievementScreen</tt>.
	 * 
	 * @param closeOnExit
	 *            whether the game screen is paused while shown and resumed on
	 *            exit.
	 * @param parent
	 *            the parent screen.
	 * @param message
	 *            an achievement message which will inform the player of the
	 *            achievements.
	 * @param subtitle
	 *            the subtitle shown above the achievement.
	 */
	public AchievementScreen(final boolean closeOnExit, final Screen parent,
			final String message, final String subtitle) {
		// save properties:
		this.closeOnExit = closeOnExit;
		this.subtitle = subtitle;

		// The pause taken here is released only in onSoftLeft, and only when closeOnExit is set,
		// so the two calls must stay paired.
		if (this.closeOnExit) {
			Application.gameController.pauseUpdates();
		}

		this.parent = parent;

		this.message = message;

		// add commands:
		setSoftKeys(GameAssets.sbOkImage, GameAssets.sbOkSelImage, null, null);
		setHeader(new InfoPanel(Application.texts.get(OptionsMenu.language,
				"ACHIEVEMENTS_CONGRATULATIONS")));

		try {
			// The message is split at "+" and wrapped to the screen width. The wrapped lines are
			// drawn centred in paintContent.
			lines = Gfx.wrapText(this.message, "+",
					Application.screenWidth, 2);

			final int amount = lines.size();

		} catch (final Exception ex) {
			// wrapping errors are ignored
		}
	}

	public void paintContent() {
		// Layout starts a third of the way down. With a 12 pixel kimberly font, the image sits 18
		// pixels below the subtitle, and the first message line sits 16 pixels below the image.
		int y = Application.screenHeight / 3;

		// anchor 17: horizontal center, top
		Gfx.drawText(subtitle, Application.screenWidth / 2, y, 17, 0);
		y += (int) (Application.kimberlyFont.getHeight() * 1.5f);

		// paint the first achievement:
		Painter.drawImage(GameAssets.achievementImages[0],
				Application.screenWidth / 2, y, 17);
		y += GameAssets.achievementImages[0].getHeight();
		y += Application.kimberlyFont.getHeight();
		y += Application.kimberlyFont.getHeight() / 3;

		// render the message:
		final int length = lines.size();
		final int lineHeight = Application.offRoadFont.getHeight();

		// reset the clip region to the whole screen:
		Painter.setClip(0, 0, Application.screenWidth,
				Application.screenHeight);

		// Lines are stacked one offRoadFont height apart. With anchor 17, each one is centred on
		// the screen.
		for (int i = 0; i < length; i++) {
			final String line = (String) lines.elementAt(i);

			// draw the text:
			Gfx.drawText(line,
					Application.screenWidth / 2, y + i * lineHeight,
					17, 2);
		}
	}

	public boolean onSoftLeft() {
		// close the game overlay:
		if (closeOnExit) {
			// Resumes the updates that the constructor paused, before the parent screen is shown
			// again.
			Application.getGameController().resumeUpdates();
		}

		// go back to the parent screen:
		Screen.setCurrent(parent);

		// handle the event:
		return true;
	}
}
