package dormerix.kartmania;

import dormerix.image.Painter;

public final class ScoreBanner {
	private static int level = 0;

	public static void setLevel(int n) {
		level = n;
	}

	public static void drawBanner() {
		int n = GameAssets.greenLightsImage.getWidth();
		int n2 = GameAssets.greenLightsImage.getHeight();
		if (level <= 0) {
			Painter.drawImage(GameAssets.redLightsImage, Application.screenWidth >> 1, Application.screenHeight / 5, 17);
			return;
		}
		if (level >= 2) {
			Painter.drawImage(GameAssets.greenLightsImage, Application.screenWidth >> 1, Application.screenHeight / 5, 17);
			return;
		}
		if (level == 1) {
			Painter.drawImage(GameAssets.greenLightsImage, Application.screenWidth >> 1, Application.screenHeight / 5, 17);
			Painter.setClip((Application.screenWidth >> 1) - n / 2, Application.screenHeight / 5, n, n2 / 2);
			Painter.drawImage(GameAssets.redLightsImage, Application.screenWidth >> 1, Application.screenHeight / 5, 17);
		}
	}
}
