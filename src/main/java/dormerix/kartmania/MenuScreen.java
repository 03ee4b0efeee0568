package dormerix.kartmania;

import dormerix.image.Painter;
import dormerix.screen.ScrollMenu;

/**
 * this class represents a menu screen that has a fixed background and scrolling
 * information.
 */
public class MenuScreen extends ScrollMenu {
	public void paintBackground() {
		// paint the background (anchor 33: horizontal center, bottom):
		Painter.drawImage(GameAssets.footerImage, Application.screenWidth / 2,
				Application.screenHeight, 33);

		Painter.drawImage(GameAssets.menuBackgroundImage,
				Application.screenWidth / 2,
				Application.screenHeight - GameAssets.footerImage.getHeight(),
				33);
	}

	/**
	 * Pushes always go to the parent class. Only activations carry item keys.
	 */
	public boolean activateItem(final int key, final boolean isPushed) {
		// check for the user-defined actions:
		if (isPushed) {
			// push actions:
			return super.activateItem(key, isPushed);
		}

		// activation actions (item keys start at 1000):
		if (key >= 1000) {
			onItemSelected(key - 1000);

			// the event has been consumed:
			return true;
		}

		return super.activateItem(key, isPushed);
	}

	/**
	 * this function is called when the user presses "Ok" on the item in the
	 * given index.
	 * 
	 * @param index
	 *            the index of the selected item.
	 */
	public void onItemSelected(final int index) {
		// this function is overriden by children classes.
	}

}
