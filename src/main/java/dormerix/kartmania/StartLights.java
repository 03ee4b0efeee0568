/*
 * Draws the start-lights banner centred horizontally a fifth of the way down the screen, choosing
 * by the level set through setLevel: red at 0 or below, green at 2 or above.
 */
package dormerix.kartmania;

import dormerix.image.Painter;

public final class StartLights {
	private static int level = 0;

	public static void setLevel(int n) {
		level = n;
	}

	public static void drawBanner() {
		int lightsWidth = GameAssets.greenLightsImage.getWidth();
		int lightsHeight = GameAssets.greenLightsImage.getHeight();
		if (level <= 0) {
			Painter.drawImage(GameAssets.redLightsImage, Application.screenWidth >> 1, Application.screenHeight / 5, 17);
			return;
		}
		if (level >= 2) {
			Painter.drawImage(GameAssets.greenLightsImage, Application.screenWidth >> 1, Application.screenHeight / 5, 17);
			return;
		}
		// At level 1 the green image is drawn whole, then red is drawn through a clip covering its
		// top half, e.g. 20 of 40 rows.
		if (level == 1) {
			Painter.drawImage(GameAssets.greenLightsImage, Application.screenWidth >> 1, Application.screenHeight / 5, 17);
			Painter.setClip((Application.screenWidth >> 1) - lightsWidth / 2, Application.screenHeight / 5, lightsWidth, lightsHeight / 2);
			Painter.drawImage(GameAssets.redLightsImage, Application.screenWidth >> 1, Application.screenHeight / 5, 17);
		}
	}
}
