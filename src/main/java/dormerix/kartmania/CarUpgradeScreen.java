/*
 * Runs the garage screen for the kart picked by GameProgress.difficulty, where one of four upgrade
 * categories is chosen with the arrow widgets or the left and right keys. paintContent draws the
 * category dots, the category label with the next upgrade price, either the budget or a
 * locked-kart hint, and three stat bars comparing current stats with the next upgrade. Select and
 * the left soft key try to buy the upgrade and open a dialog chosen by the result; the right soft
 * key returns to CareerMenu. Every tab change reloads the tier icon and rebuilds the hint text,
 * whose scroll position update advances.
 */
package dormerix.kartmania;

import java.util.Vector;
import dormerix.core.Gfx;
import dormerix.image.GameImage;
import dormerix.image.ImageCache;
import dormerix.image.Painter;
import dormerix.screen.Screen;
import dormerix.screen.Widget;
import dormerix.screen.WaveLabel;

public final class CarUpgradeScreen extends GameOverlay {

	/**
	 * Number of indicator dots paintContent draws. It is static, so it is shared by every
	 * instance.
	 */
	private static int tabCount = 4;
	private int selectedTab = 0;
	/**
	 * Static and shared across instances; update halves it each frame while it is negative, easing
	 * it back toward zero.
	 */
	private static float slideOffset = 0F;
	/**
	 * Wrapped lines of the locked-kart hint, built by loadLockedText on a tab change or lazily on
	 * the first locked paint.
	 */
	private Vector textLines;
	private String title;
	/**
	 * Scroll speed; update multiplies it by the frame delta to get whole pixels to move scrollX.
	 */
	private static int slideSpeed = 40;
	/**
	 * Horizontal position of the hint text; it starts at the right screen edge and moves left in
	 * update.
	 */
	private int scrollX = 0;
	/**
	 * Left bound for scrollX, set by loadLockedText to minus the hint width; it stays 0 until
	 * then, so the text restarts as soon as it goes negative.
	 */
	private int scrollLimit = 0;
	private GameImage carImage = null;
	/**
	 * Text keys indexed by selectedTab; the array length sets the wrap range in onLeft and
	 * onRight, and the order matches loadTabIcon's branches (tyre, engine, brake, then nitro).
	 */
	private String[] tabNames = { "ID_TUNING_MENU_TYRES", "ID_TUNING_MENU_ENGINE", "ID_TUNING_MENU_BRAKES", "ID_TUNING_MENU_NITRO" };
	/**
	 * Indexed by GameProgress.difficulty, so difficulty must stay within 0..3 here.
	 */
	private String[] kartNames = { "ID_KART1_NAME", "ID_KART2_NAME", "ID_KART3_NAME", "ID_KART4_NAME" };
	private GameImage tabIcon = null;

	public CarUpgradeScreen() {
		// The file name is one-based: difficulty 0 loads "/car_1.png".
		carImage = ImageCache.loadImage("/car_" + (GameProgress.difficulty + 1) + ".png", false);
		scrollX = Application.screenWidth;
		setSoftKeys(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameAssets.sbBackImage, GameAssets.sbBackSelImage);
		setHeader(new InfoPanel(Application.texts.get(OptionsMenu.language, "ID_GARAGE_SCREEN_HEADER")));
		int footerTop = Application.screenHeight - GameAssets.footerImage.getHeight() - GameAssets.whiteSquareImage.getHeight();
		// Computed from the same footerTop that paintContent uses, so the arrows line up beside
		// the category label drawn above the dots.
		int arrowY = footerTop - GameAssets.whiteSquareImage.getHeight() - 2 - GameAssets.selectImage.getHeight() / 2 - GameAssets.menuScrollImages[1].getHeight() / 2;
		// The arrows span 240 px around the centre; the right one is shifted left by its own width
		// so that its right edge lands at centre + 120.
		int scrollLeftX = Application.screenWidth / 2 - 120;
		int scrollRightX = Application.screenWidth / 2 + 120 - GameAssets.scrollLeftImage.getWidth();
		// The ids 100 (left) and 101 (right) are the ones activateItem, onLeftPressed and
		// onRightPressed look for.
		WaveLabel scrollRight = new WaveLabel(scrollRightX, arrowY, GameAssets.scrollRightImage, GameAssets.scrollRightWImage, 101, 3);
		scrollRight.setParent(this);
		scrollRight.setScale(1f);
		addItem(scrollRight);
		WaveLabel scrollLeft = new WaveLabel(scrollLeftX, arrowY, GameAssets.scrollLeftImage, GameAssets.scrollLeftWImage, 100, 3);
		scrollLeft.setParent(this);
		scrollLeft.setScale(-1f);
		addItem(scrollLeft);
		// Loads the icon for tab 0 and the kart's current upgrade tier so the first paint has one.
		loadTabIcon();
	}

	public void update(float delta) {
		elapsed += delta;
		if (slideOffset < 0F)
			slideOffset /= 2F;
		// scrolling text wraps around once it has moved fully off screen
		scrollX -= (int) (slideSpeed * delta);
		// Example: with scrollLimit -300, once scrollX drops below -300 the text has left the
		// screen and restarts at the right edge.
		if (scrollX < scrollLimit)
			scrollX = Application.screenWidth;
	}

	public void paintContent() {
		// Any exception while painting is printed, and the rest of this frame's drawing is
		// skipped.
		try {
			GameAssets.lineImage.getWidth();
			int maxHeight = 0;
			int footerTop = Application.screenHeight - GameAssets.footerImage.getHeight() - GameAssets.whiteSquareImage.getHeight();
			int tabCount_ = tabCount;
			int selectedTab_ = selectedTab;
			int startY = footerTop;
			int activeIndex = selectedTab_;
			int itemCount = tabCount_;
			if (tabCount_ > 0) {
				int pad = 6;
				int totalWidth = itemCount * pad;
				// The dots are 6 px apart and centred as a group: 4 dots on a 240 px screen give
				// xPos 108 and dots at 108, 114, 120 and 126.
				int xPos = (Application.screenWidth - totalWidth) / 2;
				for (int i = 0; i < itemCount; i++) {
					boolean isActive = (i == activeIndex);
					Painter.drawImage(isActive ? GameAssets.whiteSquareImage : GameAssets.redSquareImage, xPos + i * pad, startY, 33);
				}
			}
			Painter.drawImage(GameAssets.selectImage, Application.screenWidth / 2, footerTop - (GameAssets.whiteSquareImage.getHeight() << 1), 33);
			// A cost of -1 makes the label show only the category name, without a price.
			int price = GameProgress.getNextUpgradeCost(GameProgress.difficulty, selectedTab);
			if (price != -1) {
				// Category name followed by the encoded price; a price of 500 appends "($500)".
				String label = new StringBuffer().append(Application.texts.get(
						OptionsMenu.language, tabNames[selectedTab % tabNames.length])).append(
						Application.kimberlyFont.encode(new StringBuffer().append("($").append(price).append(")").toString())).toString();
				Gfx.drawText(label, Application.screenWidth >> 1, footerTop - (GameAssets.whiteSquareImage.getHeight() << 1)
						- GameAssets.selectImage.getHeight() / 2, 3, 0);
			} else {
				Gfx.drawText(Application.texts.get(OptionsMenu.language, tabNames[selectedTab % tabNames.length]), Application.screenWidth >> 1, footerTop
						- (GameAssets.whiteSquareImage.getHeight() << 1) - GameAssets.selectImage.getHeight() / 2, 3, 0);
			}
			int detailY = footerTop - GameAssets.whiteSquareImage.getHeight();
			int progressY = detailY - GameAssets.whiteSquareImage.getHeight();
			// An unlocked kart shows the tier icon and the budget; a locked kart shows the wrapped
			// unlock hint in the same area.
			if (GameProgress.isUnlocked(GameProgress.difficulty)) {
				int textY = progressY - GameAssets.menuSmallImages[0].getHeight();
				if (tabIcon != null) {
					Painter.drawImage(tabIcon, Application.screenWidth / 2, textY, 33);
				}
				int moneyTextX = Application.screenWidth / 2 - 120;
				int moneyTextY = textY - tabIcon.getHeight() / 2;
				Gfx.drawText(Application.texts.get(OptionsMenu.language, "ID_CAREER_MONEY"), moneyTextX, moneyTextY, 32 | 4, 0);
				int moneyLabelWidth = Gfx.stringWidth(Application.texts.get(OptionsMenu.language, "ID_CAREER_MONEY"), 0);
				// The amount is placed at the money label's x plus half the label's measured
				// width, on the same baseline row.
				Gfx.drawText(Application.kimberlyFont.encode(new StringBuffer().append("$").append(GameProgress.budget).toString()), moneyTextX + moneyLabelWidth
						/ 2, moneyTextY, 1 | 16, 0);
			} else {
				// The hint may not exist yet if no tab change has happened since the screen was
				// created.
				if (textLines == null) {
					loadLockedText();
				}
				Gfx.drawLines(textLines, Application.screenWidth >> 1, progressY - GameAssets.menuSmallImages[0].getHeight()
						- tabIcon.getHeight() / 2, 33, 2);
				int lineHeight = GameAssets.menuSmallImages[0].getHeight();
				int iconHeight = tabIcon.getHeight();
			}
			// The stats block is anchored at 7/12 of the screen height, for example y 186 on a 320
			// px screen.
			int statsOffset = 7 * Application.screenHeight / 12;
			int iconHeight = GameAssets.kartStatsIcon.getHeight();
			int iconWidth = GameAssets.kartStatsIcon.getWidth();
			Painter.drawImage(GameAssets.kartStatsIcon, Application.screenWidth >> 1, statsOffset, 40);
			CarSettings baseStats = GameProgress.getKart(GameProgress.difficulty);
			// values[0..2] are the deltas added to the three bars; without a next upgrade all
			// deltas stay 0 and only the current fill is drawn.
			IndexedFloats upgrade = GameProgress.getNextUpgrade(GameProgress.difficulty, selectedTab);
			float powerDelta = upgrade == null ? 0F : upgrade.values[0];
			float handlingDelta = upgrade == null ? 0F : upgrade.values[1];
			float nitroDelta = upgrade == null ? 0F : upgrade.values[2];
			// A locked kart never previews an upgrade, so its bars show current values only.
			if (!GameProgress.isUnlocked(GameProgress.difficulty)) {
				powerDelta = 0F;
				handlingDelta = 0F;
				nitroDelta = 0F;
			}
			// The three bars, from top to bottom, show grip, brake and boost from the kart's
			// CarSettings.
			float power = baseStats.grip;
			float handling = baseStats.brake;
			float nitro = baseStats.boost;
			// + binds tighter than >>, so this is (iconWidth / 2 + screenWidth) >> 1: with
			// iconWidth 40 and width 240 it is 130, just right of centre.
			int barX = iconWidth / 2 + Application.screenWidth >> 1;
			drawStatBar(barX, statsOffset - iconHeight, power, power + powerDelta);
			barX = iconWidth / 2 + Application.screenWidth >> 1;
			// The middle bar is centred vertically on the middle of the stats icon; the top and
			// bottom bars align with its top and bottom.
			drawStatBar(barX, statsOffset - iconHeight / 2 - GameAssets.statBarGreyImage.getHeight() / 2, handling, handling + handlingDelta);
			barX = iconWidth / 2 + Application.screenWidth >> 1;
			drawStatBar(barX, statsOffset - GameAssets.statBarGreyImage.getHeight(), nitro, nitro + nitroDelta);
			String powerLabel = Application.texts.get(OptionsMenu.language, "ID_TUNING_POWER");
			// The labels' reference x is one and a half icon widths left of centre, on the side of
			// the icon opposite the bars.
			int labelWidth = (Application.screenWidth >> 1) - iconWidth - iconWidth / 2;
			int labelHeight = statsOffset - iconHeight;
			Gfx.drawText(powerLabel, labelWidth, labelHeight, 16 | 8, 2);
			Gfx.drawText(Application.texts.get(OptionsMenu.language, "ID_TUNING_HANDLING"), (Application.screenWidth >> 1) - iconWidth - iconWidth / 2,
					statsOffset - iconHeight / 2, 8 | 2, 2);
			Gfx.drawText(Application.texts.get(OptionsMenu.language, "ID_TUNING_NITRO"), (Application.screenWidth >> 1) - iconWidth - iconWidth / 2,
					statsOffset, 32 | 8, 2);
			// Unlocked: the car sits at a quarter of the screen height less half the header, and
			// the name sits four font heights down. Locked: those positions trade places and a
			// locked notice is added three font heights down.
			if (GameProgress.isUnlocked(GameProgress.difficulty)) {
				int spacing = Application.kimberlyFont.getHeight() << 1;
				Painter.drawImage(carImage, Application.screenWidth >> 1, Application.screenHeight / 4 - GameAssets.headerImage.getHeight() / 2, 17);
				Gfx.drawText(Application.texts.get(OptionsMenu.language, kartNames[GameProgress.difficulty]), Application.screenWidth >> 1,
						spacing << 1, 33, 0);
			} else {
				int spacing_ = Application.kimberlyFont.getHeight() << 1;
				int footerY = Application.screenHeight / 4 - GameAssets.headerImage.getHeight() / 2;
				Gfx.drawText(Application.texts.get(OptionsMenu.language, kartNames[GameProgress.difficulty]), Application.screenWidth >> 1,
						footerY, 33, 0);
				Painter.drawImage(carImage, Application.screenWidth >> 1, spacing_, 17);
				Gfx.drawText(Application.texts.get(OptionsMenu.language, "ID_KART_LOCKED"), Application.screenWidth >> 1, 3 * (spacing_ / 2), 3, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates a modal dialog with the given title and message text keys, a single OK soft key and
	 * this screen as its owner, then makes it current.
	 */
	private void showInfoDialog(String title, String message) {
		DialogWindow dialog = new DialogWindow(GameConstants.dialogMargin, GameConstants.dialogY, Application.screenWidth - 2
				* GameConstants.dialogMargin, GameConstants.dialogHeight, true, this);
		String body = Application.texts.get(OptionsMenu.language, message);
		dialog.setHeader(new InfoPanel(Application.texts.get(
				OptionsMenu.language, title)));
		dialog.setSoftKeysLabeled(GameAssets.sbOkImage, GameAssets.sbOkSelImage, Application.texts.get(
				OptionsMenu.language, "SOFT_BUTTON_SELECT"), null, null, "");
		dialog.onResume();
		// Passes "+" as the second argument, the same token Gfx.wrapText receives for the hint
		// text.
		dialog.setText(body, "+");
		Screen.setCurrent(dialog);
	}

	// grey background, then the upgraded value, then the current value, each clipped to its fill
	private static void drawStatBar(int barX, int barY, float fill, float newFill) {
		int barWidth = GameAssets.statBarGreyImage.getWidth();
		int barHeight = GameAssets.statBarGreyImage.getHeight();
		Painter.drawImage(GameAssets.statBarGreyImage, barX, barY, 20);
		// Fills are fractions of the bar width: with width 80, fill 0.5 and newFill 0.75, the
		// clips are 40 and 60 px, so pixels 40–59 show the upgrade image.
		Painter.setClip(barX, barY, (int) (newFill * barWidth) + 0, barHeight + 0);
		Painter.drawImage(GameAssets.statBarUpgradeImage, barX, barY, 20);
		Painter.setClip(barX, barY, (int) (fill * barWidth) + 0, barHeight + 0);
		Painter.drawImage(GameAssets.statBarImage, barX, barY, 20);
		// Restores the full-screen clip so that later drawing in paintContent is not cut to the
		// bar.
		Painter.setClip(0, 0, Application.screenWidth, Application.screenHeight);
	}

	/**
	 * Picks the icon for the selected category at the tier after the current level, capped at 3:
	 * level 0 loads "tyre1.png", and level 2 or higher loads tier 3.
	 */
	private void loadTabIcon() {
		int tier = GameProgress.getUpgradeLevel(GameProgress.difficulty, selectedTab) + 1;
		if (tier > 3) {
			tier = 3;
		}
		// Tab indexes 0–2 select the tyre, engine and brake images; any other index, normally 3,
		// selects nitro.
		if (selectedTab == 0) {
			tabIcon = ImageCache.loadImage("/tyre" + tier + ".png", false);
		} else if (selectedTab == 1) {
			tabIcon = ImageCache.loadImage("/engine" + tier + ".png", false);
		} else if (selectedTab == 2) {
			tabIcon = ImageCache.loadImage("/brake" + tier + ".png", false);
		} else {
			tabIcon = ImageCache.loadImage("/nitro" + tier + ".png", false);
		}
	}

	/**
	 * Sets camera mode 4 and returns to CareerMenu, whose constructor saves the game.
	 */
	public boolean onSoftRight() {
		CameraController.setMode(4);
		Screen.setCurrent(new CareerMenu());
		return true;
	}

	/**
	 * Only an unlocked kart can buy. The result -2 means not enough money, -1 means no upgrade is
	 * left, and any other value means the purchase went through; a locked kart does nothing but
	 * still consumes the key.
	 */
	public boolean onSoftLeft() {
		if (GameProgress.isUnlocked(GameProgress.difficulty)) {
			int result = GameProgress.buyUpgrade(GameProgress.difficulty, selectedTab, false);
			if (result == -2) {
				// With premium SMS enabled, a WorkerDialog receives the kart and tab indexes in
				// place of the plain info dialog.
				if (Application.premiumSmsEnabled) {
					String smsCode = "BUY_CAR_INFO";
					String baseTag = "ID_UPGRADE_NO_ENOUGH_MONEY";
					String dlgTitle = "ID_UPGRADE_INFO";
					new StringBuffer().append(baseTag).append(smsCode).toString();
					Screen.setCurrent(new WorkerDialog(true, this, Application.texts.get(
							OptionsMenu.language, dlgTitle), new StringBuffer().append(
							Application.texts.get(OptionsMenu.language, baseTag)).append(
							Application.texts.get(OptionsMenu.language, smsCode)).append(
							Application.kimberlyFont.encode(" +")).toString(),
							new int[] { GameProgress.difficulty, selectedTab }));
				} else {
					showInfoDialog("ID_UPGRADE_INFO", "ID_UPGRADE_NO_ENOUGH_MONEY");
				}
			} else if (result == -1) {
				showInfoDialog("ID_UPGRADE_INFO", "ID_UPGRADE_NO_MORE_UPGRADES");
			} else {
				showInfoDialog("ID_UPGRADE_INFO", "ID_UPGRADE_BOUGHT_NITRO");
			}
			// Reloads the icon so that it reflects a tier raised by a successful purchase.
			loadTabIcon();
		}
		return true;
	}

	/**
	 * The base class handles items first; the arrows react only on release (justPressed false),
	 * after the selection is cleared.
	 */
	public boolean activateItem(int itemId, boolean justPressed) {
		if (super.activateItem(itemId, justPressed)) {
			return true;
		}
		if (!justPressed) {
			clearSelection();
			if (itemId == 100) {
				onLeft();
				return true;
			}
			if (itemId == 101) {
				onRight();
				return true;
			}
		}
		return false;
	}

	/**
	 * Gives the left arrow widget its pressed look on a key press; returns false if the widget is
	 * not found.
	 */
	public boolean onLeftPressed() {
		Widget button = findItem(100);
		if (button != null) {
			button.setPressed(true);
			return true;
		}
		return false;
	}

	/**
	 * Same as onLeftPressed, for the right arrow with id 101.
	 */
	public boolean onRightPressed() {
		Widget button = findItem(101);
		if (button != null) {
			button.setPressed(true);
			return true;
		}
		return false;
	}

	/**
	 * Moves to the next category, wrapping from 3 back to 0, then refreshes the icon and the hint;
	 * rebuilding the hint also resets scrollLimit.
	 */
	public boolean onRight() {
		selectedTab++;
		if (selectedTab == tabNames.length) {
			selectedTab = 0;
		}
		loadTabIcon();
		loadLockedText();
		return true;
	}

	public boolean onSelect() {
		return onSoftLeft();
	}

	/**
	 * Moves to the previous category, wrapping from 0 to the last index.
	 */
	public boolean onLeft() {
		selectedTab--;
		if (selectedTab < 0) {
			selectedTab = tabNames.length - 1;
		}
		loadTabIcon();
		loadLockedText();
		return true;
	}

	public void onResume() {
	}

	// builds the wrapped unlock hint shown for a locked kart
	private void loadLockedText() {
		String categoryKey = null;
		// Difficulty 0 or below builds nothing, leaving textLines, title and scrollLimit as they
		// were.
		if (GameProgress.difficulty > 0) {
			// A difficulty above 3 leaves categoryKey null before the lookup.
			switch (GameProgress.difficulty) {
			case 1:
				categoryKey = "ID_UNLOCK_KART_1";
				break;
			case 2:
				categoryKey = "ID_UNLOCK_KART_2";
				break;
			case 3:
				categoryKey = "ID_UNLOCK_KART_3";
				break;
			}
			title = Application.texts.get(OptionsMenu.language, categoryKey);
			if (Application.premiumSmsEnabled) {
				title += Application.texts.get(OptionsMenu.language, "BUY_CAR_INFO");
			}
			textLines = Gfx.wrapText(title, "+", Application.screenWidth, 2);
			// A negative limit equal to the text width lets the hint scroll fully off the left
			// edge before update wraps it.
			scrollLimit = -Gfx.stringWidth(title, 2);
		}
	}
}
