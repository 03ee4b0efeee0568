/*
 * Runs the career hub shown between races, built from GameProgress.round. The constructor saves
 * the game, precomputes the track name, the "current/total" track counter and the length and
 * surface lines, and loads the flag and map images for that round. The three tabs are cycled with
 * the arrow widgets or keys. Select and the left soft key either end a finished season or act on
 * the tab: start the next race, open the garage behind a hint dialog, or show the championship
 * standings. update flushes any pending achievement message each frame.
 */
package dormerix.kartmania;

import dormerix.core.Gfx;
import dormerix.image.GameImage;
import dormerix.image.ImageCache;
import dormerix.image.Painter;
import dormerix.screen.Screen;
import dormerix.screen.WaveLabel;
import dormerix.screen.Widget;

public final class CareerMenu extends GameOverlay {

	/**
	 * Static count of tabs, used for the dots and the wrap in onLeft and onRight.
	 */
	private static int tabCount = 3;
	private int selectedTab = 0;
	private String[] tabLabels = { 
			"ID_CAREER_NEXT_RACE", "ID_CAREER_GARAGE", "ID_CAREER_RANKING" };
	private GameImage trackBadge;
	private GameImage trackMap;
	private String locationName;
	private String standingText;
	/**
	 * 12 map and 12 flag entries, both indexed by GameProgress.round, so round must stay within
	 * 0..11.
	 */
	private static String[] mapImages = { "/map_lvl1_40.png", "/map_lvl1_60.png", "/map_lvl1_80.png", "/map_lvl1_100.png", "/map_lvl2_40.png",
			"/map_lvl2_60.png", "/map_lvl2_80.png", "/map_lvl2_100.png", "/map_lvl3_40.png", "/map_lvl3_60.png", "/map_lvl3_80.png",
			"/map_lvl3_100.png" };
	private static String[] flagImages = { "/arg.png", "/bra.png", "/per.png", "/ecu.png", "/fin.png", "/nor.png", "/swe.png", "/den.png",
			"/kon.png", "/ken.png", "/ang.png", "/egy.png" };
	private String typeText;
	private String lengthText;

	public CareerMenu() {
		GameController.saveGame();
		setSoftKeys(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameAssets.sbBackImage, GameAssets.sbBackSelImage);
		setHeader(new InfoPanel(Application.texts.get(OptionsMenu.language, "ID_CAREER_SCREEN_HEADER")));
		lengthText = Application.texts.get(OptionsMenu.language, "TRACK_LENGTH");
		typeText = Application.texts.get(OptionsMenu.language, "TRACK_TYPE");
		// Appends the encoded length with an "m" suffix; a track length of 800 gives the label
		// followed by "800m".
		lengthText = new StringBuffer().append(lengthText).append(
				Application.kimberlyFont.encode(new StringBuffer().append(TrackSelectScreen.trackLengths[GameProgress.round]).append("m").toString()))
				.toString();
		// The surface is looked up in two steps: trackSurface[round] gives an index into
		// surfaceNames, which holds the text key.
		typeText = new StringBuffer().append(typeText).append(
				Application.texts.get(OptionsMenu.language, TrackSelectScreen.surfaceNames[TrackSelectScreen.trackSurface[GameProgress.round]]))
				.toString();
		// A failed image load is ignored, and the field stays null.
		try {
			trackBadge = ImageCache.loadImage(flagImages[GameProgress.round], false);
			trackMap = ImageCache.loadImage(mapImages[GameProgress.round], false);
		} catch (Exception e) {
		}
		String prefix = new StringBuffer().append(1).append(". ").toString();
		standingText = new StringBuffer().append(Application.texts.get(OptionsMenu.language, "ID_SEASON_STANDING")).append(
				Application.kimberlyFont.encode(new StringBuffer().append(" ").append(prefix).append(" ").toString())).append(
				Application.texts.get(OptionsMenu.language, "ID_CAREER_POINTS")).append(
				Application.kimberlyFont.encode(new StringBuffer().append(" ").append(GameProgress.budget).toString())).toString();
		new StringBuffer().append(Application.texts.get(OptionsMenu.language, "ID_CAREER_RACE")).append(
				Application.kimberlyFont.encode(new StringBuffer().append(" ").append(GameProgress.round + 1).append(" / 12").toString()))
				.toString();
		locationName = Application.texts.get(OptionsMenu.language, BestResults.trackKeys[GameProgress.round]);
		// Shows the current track one-based against the total number of tracks; track index 2 out
		// of 12 gives "3/12".
		standingText = Application.kimberlyFont.encode(new StringBuffer().append(1 + GameProgress.getCurrentTrack()).append("/").append(
				BestResults.trackKeys.length).toString());
		int footerTop = Application.screenHeight - GameAssets.footerImage.getHeight() - GameAssets.whiteSquareImage.getHeight();
		// Same arrow layout as the garage screen: 120 px on each side of centre, just above the
		// tab label.
		int arrowY = footerTop - GameAssets.whiteSquareImage.getHeight() - 2 - GameAssets.selectImage.getHeight() / 2 - GameAssets.menuScrollImages[1].getHeight() / 2;
		int scrollLeftX = Application.screenWidth / 2 - 120;
		int scrollRightX = Application.screenWidth / 2 + 120 - GameAssets.scrollLeftImage.getWidth();
		WaveLabel scrollRight = new WaveLabel(scrollRightX, arrowY, GameAssets.scrollRightImage, GameAssets.scrollRightWImage, 101, 3);
		scrollRight.setParent(this);
		scrollRight.setScale(1f);
		addItem(scrollRight);
		WaveLabel scrollLeft = new WaveLabel(scrollLeftX, arrowY, GameAssets.scrollLeftImage, GameAssets.scrollLeftWImage, 100, 3);
		scrollLeft.setParent(this);
		scrollLeft.setScale(-1f);
		addItem(scrollLeft);
	}

	public void update(float delta) {
		elapsed += delta;
		if (Application.achievements != null) {
			AchievementsMenu.flushPendingMessage(false, this);
		}
	}

	public void paintContent() {
		// The dot row is footer height plus one dot height up from the bottom, the same row the
		// garage screen uses.
		int footerTop = Application.screenHeight - GameAssets.footerImage.getHeight();
		int startY = footerTop - GameAssets.whiteSquareImage.getHeight();
		int tabCount_ = tabCount;
		int selectedTab_ = selectedTab;
		int startY2 = startY;
		int activeIndex = selectedTab_;
		int itemCount = tabCount_;
		// The modulo keeps the highlighted dot in range even if selectedTab ever exceeds the
		// count.
		int wrappedIndex = activeIndex % itemCount;
		if (itemCount > 0) {
			int pad = 6;
			int totalWidth = itemCount * pad;
			int xPos = (Application.screenWidth - totalWidth) / 2;
			for (int i = 0; i < itemCount; i++) {
				boolean isActive = (i == wrappedIndex);
				Painter.drawImage(isActive ? GameAssets.whiteSquareImage : GameAssets.redSquareImage, xPos + i * pad, startY2, 33);
			}
		}
		int bottomEdge = startY;
		int tabLabelY = bottomEdge - (GameAssets.whiteSquareImage.getHeight() << 1);
		Painter.drawImage(GameAssets.selectImage, Application.screenWidth / 2, tabLabelY, 33);
		Gfx.drawText(Application.texts.get(OptionsMenu.language, tabLabels[selectedTab % tabLabels.length]), Application.screenWidth >> 1, bottomEdge
				- (GameAssets.whiteSquareImage.getHeight() << 1) - GameAssets.selectImage.getHeight() / 2, 3, 0);
		// The location row sits at 5/4 of the header height, with the counter and the flag placed
		// just below it.
		int baseY = 5 * GameAssets.headerImage.getHeight() / 4;
		int detailY = baseY;
		Painter.drawImage(GameAssets.selectImage, Application.screenWidth / 2, detailY, 3);
		Gfx.drawText(locationName, Application.screenWidth / 2, detailY, 3, 0);
		int progressY = detailY + GameAssets.selectImage.getHeight() + 2;
		// The counter ends 2 px inside the right side of the 240 px column centred on screen, and
		// the flag starts at that column's left side.
		int standingX = Application.screenWidth / 2 + 120 - 2;
		Gfx.drawText(standingText, standingX, progressY, 8 | 16, 0);
		int rankY = progressY + GameAssets.selectImage.getHeight();
		Painter.drawImage(trackBadge, Application.screenWidth / 2 - 120, detailY + GameAssets.selectImage.getHeight(), 4 | 16);
		int mapY = Application.screenHeight / 2;
		Painter.drawImage(trackMap, Application.screenWidth / 2, mapY, 3);
		int centerX = Application.screenWidth / 2;
		int textX = centerX - 120 + 2;
		// mapY is reused for the text rows: 13/20 of the height, for example 208 on a 320 px
		// screen, with the type line one and a half font heights lower.
		mapY = 13 * Application.screenHeight / 20;
		Gfx.drawText(lengthText, textX, mapY, 4 | 16, 0);
		int typeY = mapY + 3 * Application.getFont(0).getHeight() / 2;
		Gfx.drawText(typeText, textX, typeY, 4 | 16, 0);
	}

	public boolean onSoftRight() {
		Screen.setCurrent(new GameModeMenu());
		return true;
	}

	/**
	 * A finished season takes priority over any tab: progress is reset and the save deleted before
	 * the end screen, so no save is left for that season.
	 */
	public boolean onSoftLeft() {
		if (GameProgress.isFinished()) {
			GameProgress.resetRun();
			GameController.deleteSavedGame();
			Screen.setCurrent(new EndOfCareerScreen(3));
		} else if (selectedTab == 0) {
			// The next race starts on the career's current track with lapCount set to 1.
			TrackSelectScreen.selectedTrack = GameProgress.getCurrentTrack();
			GameController.lapCount = 1;
			Screen.setCurrent(new LoadingScreen());
		} else if (selectedTab == 1) {
			// The garage screen is opened through HintDialog, with this menu passed as the screen
			// to return to.
			HintDialog.showHint(new CarUpgradeScreen(), this, HintDialog.MODE_CAREER, "ID_GARAGE_SCREEN_HEADER");
		} else if (selectedTab == 2) {
			Screen.setCurrent(new ChampionshipResultsScreen(this));
		}
		return true;
	}

	/**
	 * Here the right arrow decrements the index, wrapping from 0 to 2.
	 */
	public boolean onRight() {
		selectedTab--;
		if (selectedTab < 0) {
			selectedTab = tabCount - 1;
		}
		return true;
	}

	public boolean onSelect() {
		return onSoftLeft();
	}

	public void onResume() {
	}

	/**
	 * Increments the index, wrapping from 2 back to 0.
	 */
	public boolean onLeft() {
		selectedTab++;
		if (selectedTab >= tabCount) {
			selectedTab = 0;
		}
		return true;
	}

	/**
	 * The arrows react only on release; id 100 calls onLeft and id 101 calls onRight.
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

	public boolean onLeftPressed() {
		Widget button = findItem(100);
		if (button != null) {
			button.setPressed(true);
			return true;
		}
		return false;
	}

	public boolean onRightPressed() {
		Widget button = findItem(101);
		if (button != null) {
			button.setPressed(true);
			return true;
		}
		return false;
	}
}
