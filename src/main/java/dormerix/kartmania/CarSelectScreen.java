/*
 * Lets the player cycle through four karts, showing the kart's picture, its name, a row of
 * position dots, three stat bars and either an unlock hint or an unlocked message. Left and right
 * input, from keys or from the two arrow widgets, ends up in onLeft/onRight. Those methods wrap
 * selectedKart, copy it into GameProgress.difficulty, reload the car image, clear the OK soft key
 * for locked karts and rebuild both message texts. paintContent reads that state each frame, and
 * builds the message lines itself on the first draw if they are still null. Confirming a locked
 * kart is refused; an unlocked one moves on to the career menu or to track selection, depending on
 * GameModeMenu.mode.
 */
package dormerix.kartmania;

import dormerix.image.GameImage;
import dormerix.image.ImageCache;
import dormerix.image.Painter;
import dormerix.screen.Screen;
import dormerix.screen.WaveLabel;
import dormerix.screen.Widget;
import dormerix.core.Gfx;
import java.util.Vector;

public final class CarSelectScreen extends GameOverlay
{
    /**
     * Number of dots in the selector row; kartNameKeys, not this count, decides where selection
     * wraps.
     */
    private final static int slotCount = 4;
    /**
     * Its length is the wrap point in onRight and onLeft, so kart indices stay 0 to 3.
     */
    private String[] kartNameKeys = {
    	"ID_KART1_NAME", "ID_KART2_NAME", "ID_KART3_NAME", "ID_KART4_NAME"
    };
    /**
     * Index of the shown kart; the constructor and every change copy it into
     * GameProgress.difficulty.
     */
    private int selectedKart = 0;
    private static float scrollVelocity = 0.0f;
    private static int scrollSpeed = 40;
    private int scrollY = 0;
    private int scrollLimitY = 0;
    public final void onResume()
    {
    }
    /**
     * Wrapped unlock hint lines, null until first built; updateUnlockInfo leaves them as they are
     * for kart 0.
     */
    private Vector unlockLines;
    private String unlockText;
    /**
     * Wrapped unlocked-message lines, rebuilt on every kart change or lazily on first draw.
     */
    private Vector unlockedLines;
    private String unlockedText;
    
    public CarSelectScreen()
    {
        carImage = ImageCache.loadImage( "/car_1.png", false);
        GameProgress.difficulty = selectedKart;
        scrollY = Application.screenWidth;
        setSoftKeys(GameAssets.sbOkImage, GameAssets.sbOkSelImage,
            GameAssets.sbBackImage, GameAssets.sbBackSelImage);

        InfoPanel item;
        item = new InfoPanel(Application.texts.get(OptionsMenu.language, "ID_SELECT_CAR"));
        setHeader(item);        
        lockedImage = ImageCache.loadImage( "/blocked.png", false);
        
        // Both arrows are vertically centred on the screen and placed 120 px either side of
        // centre, the right one shifted by its own width so its right edge sits at +120; on a 240
        // px screen the left arrow starts at x = 0.
        int yPosArrows = Application.screenHeight/2 - GameAssets.scrollRightImage.getHeight() / 2;
    	int lx = Application.screenWidth/2 - 120;
    	int rx = Application.screenWidth/2 + 120 - GameAssets.scrollRightImage.getWidth();
    	WaveLabel wl;
    	
    	// Id 101 is the right arrow and 100 the left; activateItem and the up/down handlers look
    	// them up by these ids.
    	wl = new WaveLabel(rx, yPosArrows, GameAssets.scrollRightImage, GameAssets.scrollRightWImage, 101);
    	wl.setParent(this);
    	wl.setScale(1.0f);
        addItem(wl);
        

    	wl = new WaveLabel(lx, yPosArrows, GameAssets.scrollLeftImage, GameAssets.scrollLeftWImage, 100);
    	wl.setParent(this);
    	wl.setScale(-1.0f);
        addItem(wl);
    }
    /**
     * Forces camera mode 3 whenever another mode is active, then moves scrollY down by scrollSpeed
     * times delta (40 × 0.5 = 20 px) and restarts it from the screen width once it passes
     * scrollLimitY.
     */
    public final void update( float delta)
    {
    	if(CameraController.getMode() != 3){
    		CameraController.setMode(3);
    	}
        elapsed += delta;
        if(scrollVelocity < 0.0f){
        	scrollVelocity /= 2;
        }
        scrollY -= (int)((float)scrollSpeed * delta);
        if(scrollY < scrollLimitY){
        	scrollY = Application.screenWidth;
        }
    }
    private GameImage carImage;
    public final void paintContent()
    {

    	// The car sits a quarter of the way down plus a third of the header height: a 320 px
    	// screen with a 60 px header gives y = 100.
    	int y1 = Application.screenHeight / 4;
    	y1 += GameAssets.headerImage.getHeight() / 3;
        Painter.drawImage(carImage, Application.screenWidth >> 1, y1, 3);
        
    	int rpy = Application.screenHeight - Application.kimberlyFont.getHeight();
    	
    	if(Application.screenHeight < 300){
    		if(!GameProgress.isUnlocked(selectedKart)){
    			drawUnlockMessage(rpy);
    		}else{
    			drawUnlockedMessage(rpy);
    		}
    	}else {
        	if(!GameProgress.isUnlocked(selectedKart)){
        		drawUnlockMessage(rpy);
        	}else{
        		drawUnlockedMessage(rpy);
        	}
    	}
    	int posy = GameAssets.menuSmallImages[0].getHeight() * 4 + Application.screenHeight * 4/5;
    	// Icon and bars hang from ykh, 29/40 of the height (232 on a 320 px screen); the bars step
    	// up by the icon height, half of it, and one bar height, all at x = (iconWidth/2 +
    	// screenWidth)/2, which is 130 for a 40 px icon on a 240 px screen.
    	int ykh = 29 * Application.screenHeight / 40;
    	int yks =  GameAssets.kartStatsIcon.getHeight();
    	int ksw = GameAssets.kartStatsIcon.getWidth();
    	
    	Painter.drawImage(GameAssets.kartStatsIcon, Application.screenWidth >> 1, ykh, 40);
    	CarSettings kart = GameProgress.getKart(this.selectedKart);
    	drawProgressBar((ksw/2 + Application.screenWidth) >> 1, ykh - yks, kart.grip);
    	drawProgressBar((ksw/2 + Application.screenWidth) >> 1, ykh - yks /2 - GameAssets.statBarGreyImage.getHeight()/2, kart.brake);
    	drawProgressBar((ksw/2 + Application.screenWidth) >> 1, ykh - GameAssets.statBarGreyImage.getHeight(), kart.boost);
    	// The labels use the same three rows as the bars, one and a half icon widths left of
    	// centre.
    	Gfx.drawText(Application.texts.get(OptionsMenu.language, "ID_TUNING_POWER"),   (Application.screenWidth >> 1) - ksw - ksw/2, ykh - yks, 24, 2);
    	Gfx.drawText(Application.texts.get(OptionsMenu.language, "ID_TUNING_HANDLING"),   (Application.screenWidth >> 1) - ksw - ksw/2, ykh - yks /2, 10, 2);
    	Gfx.drawText(Application.texts.get(OptionsMenu.language, "ID_TUNING_NITRO"),   (Application.screenWidth >> 1) - ksw - ksw/2, ykh, 40, 2);

    	int py = 4 *GameAssets.menuSmallImages[0].getHeight() + Application.screenHeight * 4/5;
    	py += GameAssets.kartStatsIcon.getHeight() *1; 
    	int ss = slotCount;
    	int ii = selectedKart;
    	int posp = Application.screenHeight/2 + GameAssets.selectImage.getHeight();
    	int ik = ii;
    	int ns = ss;
    	if ( ns > 0)             // selector
        {
            // Dots are 6 px apart and centred as a group: 4 dots on a 240 px screen give x1 = 108
            // and dots at 108, 114, 120 and 126, the selected one white.
            int x1 = (Application.screenWidth - ns * 6) / 2;
            for ( int sx = 0; sx != ns; sx++)
                Painter.drawImage((sx == ik) ? GameAssets.whiteSquareImage : GameAssets.redSquareImage, x1 + sx * 6, posp, 33);
        }
    	Painter.drawImage(GameAssets.selectImage, Application.screenWidth >> 1, Application.screenHeight >> 1, 3);
    	// onRight and onLeft already keep selectedKart in 0 to 3, so the modulo leaves it
    	// unchanged.
    	Gfx.drawText(Application.texts.get(OptionsMenu.language, kartNameKeys[selectedKart % kartNameKeys.length]), Application.screenWidth >> 1, Application.screenHeight >> 1,
    			3, 0);

		// A locked kart also gets a caption at three kimberlyFont heights from the top and the
		// lock image at six.
		if(!GameProgress.isUnlocked(selectedKart)){
			int px = Application.screenWidth >> 1;   	
	    	int yp = Application.kimberlyFont.getHeight() << 1;   	
			Gfx.drawText(Application.texts.get(OptionsMenu.language, "ID_KART_LOCKED"), px, yp * 3/2, 3, 0);
	    	Painter.drawImage(lockedImage, Application.screenWidth/2, yp * 3, 3);
		}
    }
    
    /**
     * Draws the grey bar at full width, then clips to value times that width and draws the filled
     * bar, so 0.5 on a 60 px bar fills 30 px. The clip must be reset to the whole screen
     * afterwards, or everything painted later would be cut to the bar.
     */
    private static void drawProgressBar(int x, int y, float value){
    	int w = GameAssets.statBarGreyImage.getWidth();
    	int h = GameAssets.statBarGreyImage.getHeight();
    	Painter.drawImage(GameAssets.statBarGreyImage, x, y, 20);
    	Painter.setClip(x, y, (int)(value * w), h);
    	Painter.drawImage(GameAssets.statBarImage, x, y, 20);
    	Painter.setClip(0, 0, Application.screenWidth, Application.screenHeight);
    }

    private GameImage lockedImage;
    /**
     * Builds the hint lines on first use, then draws them centred two offRoadFont heights above
     * textPosY.
     */
    private void drawUnlockMessage(int textPosY){
    	if(unlockLines == null){
    		updateUnlockInfo();
    	}
    	
    	int rpy = textPosY - (Application.offRoadFont.getHeight() << 1);
    	Gfx.drawLines(unlockLines, Application.screenWidth >> 1, rpy, 3, 2);
    }
    
    private void drawUnlockedMessage(int textPosY){
    	if(unlockedLines == null){
    		updateUnlockedInfo();
    	}
    	
    	int rpy = textPosY - (Application.offRoadFont.getHeight() << 1);
    	Gfx.drawLines(unlockedLines, Application.screenWidth >> 1, rpy, 3, 2);
    }
    /**
     * Back: sets camera mode 4 and leaves by GameModeMenu.mode. Modes 2 and 1 show a hint whose OK
     * opens a fresh CarSelectScreen and whose back opens MainMenu; mode 3 opens PlayerNameScreen
     * and mode 5 opens HotSeatMenu. The key is reported handled in every mode.
     */
    public final boolean onSoftRight()
    {
    	CameraController.setMode(4);
    	if(GameModeMenu.mode == 2){
    		HintDialog.showHint(new CarSelectScreen(), new MainMenu(), HintDialog.MODE_SINGLE, "ID_START");
    	}else if(GameModeMenu.mode == 3){
    		Screen.setCurrent(new PlayerNameScreen());
    	}else if(GameModeMenu.mode == 5){
    		Screen.setCurrent(new HotSeatMenu());
    	}else if(GameModeMenu.mode == 1){
    		HintDialog.showHint(new CarSelectScreen(), new MainMenu(), HintDialog.MODE_TIMEATTACK, "GAME_TYPE_TIMEATTACK");
    	}
        return true;
    }
    /**
     * Confirm returns false and changes nothing while the kart is locked. Otherwise it stores the
     * kart as difficulty and as the human player's variant, then opens CareerMenu in mode 3 or
     * TrackSelectScreen in any other mode.
     */
    public final boolean onSoftLeft()
    {
    	if(GameProgress.isUnlocked(selectedKart)){
		    if(GameProgress.isUnlocked(selectedKart)){
		    	GameProgress.difficulty = selectedKart;
		        GameController.getHumanPlayer().setVariant(GameProgress.difficulty);
		    	CameraController.setMode(4);
		    }
		    if(GameModeMenu.mode == 3){
		    	Screen.setCurrent(new CareerMenu());
		    	CameraController.setMode(4);
			}else{
		    	Screen.setCurrent(new TrackSelectScreen());
		    	CameraController.setMode(4);
			}
			return true;
		}
		return false;
    }

    /**
     * Presses the left-arrow widget; onDownPressed presses the right one.
     */
    public final boolean onUpPressed()
    {
        Widget ww = findItem(100);
        if ( ww != null)
        {
            ww.setPressed( true);
            return true;
        }
        return false;      
    }
    public final boolean onDownPressed()
    {
        Widget ww = findItem(101);
        if ( ww != null)
        {
            ww.setPressed( true);
            return true;
        }
        return false;
    }
    /**
     * The superclass handles the id first; only short presses on ids 100 and 101 change the kart,
     * after the selection is cleared.
     */
    public final boolean activateItem(int activatedId, boolean longPress)
    {
        if (super.activateItem(activatedId, longPress))
    		return true;
    	if(!longPress){
            clearSelection();
    		if(activatedId == 100) {
    			onLeft();
	    		return true;
            } else if(activatedId == 101) {
    			onRight();
	    		return true;
    		}
    	}
    	return false;
    }
    /**
     * Steps to the next kart, wrapping from the last to 0, and clears the OK soft key images for a
     * locked kart. updateUnlockedInfo runs last, so scrollLimitY ends as minus the unlocked text
     * width.
     */
    public final boolean onRight()
    {
    	selectedKart = selectedKart + 1;
    	if(selectedKart >= kartNameKeys.length){
    		selectedKart = 0;
    	}
    	GameProgress.difficulty = selectedKart;
        carImage = ImageCache.loadImage( "/car_" + (selectedKart + 1) + ".png", false);
    	if(GameProgress.isUnlocked(selectedKart)){
	        setSoftKeys( GameAssets.sbOkImage, GameAssets.sbOkSelImage,  GameAssets.sbBackImage, GameAssets.sbBackSelImage);
    	}else{
	        setSoftKeys( null, null,  GameAssets.sbBackImage, GameAssets.sbBackSelImage);
    	}
    	updateUnlockInfo();
    	updateUnlockedInfo();
        return true;
    }
    /**
     * Mirror of onRight: steps back, wrapping 0 to 3.
     */
    public final boolean onLeft()
    {
    	selectedKart = selectedKart - 1;
    	if(selectedKart < 0){
    		selectedKart = kartNameKeys.length - 1;
    	}
    	GameProgress.difficulty = selectedKart;
    	carImage = ImageCache.loadImage( "/car_" + (selectedKart + 1) + ".png", false);
    	if(GameProgress.isUnlocked(selectedKart)){
	        setSoftKeys( GameAssets.sbOkImage, GameAssets.sbOkSelImage,  GameAssets.sbBackImage, GameAssets.sbBackSelImage);
    	}else{
	        setSoftKeys( null, null,  GameAssets.sbBackImage, GameAssets.sbBackSelImage);
    	}
    	updateUnlockInfo();
    	updateUnlockedInfo();
        return true;
    }

    public final boolean onSelect()
    {
        return onSoftLeft();
    }
    
    /**
     * Kart 0 has no hint, so nothing is rebuilt for it. For karts 1 to 3 it wraps the hint to the
     * screen width, with "+" passed as the separator, and sets scrollLimitY to minus the text
     * width.
     */
    private void updateUnlockInfo(){
    	String key = null;
    	if(selectedKart > 0){
			switch(selectedKart){
				case 1:
					key = "ID_UNLOCK_KART_1";
					break;
				case 2:
					key = "ID_UNLOCK_KART_2";
					break;
				case 3:
					key = "ID_UNLOCK_KART_3";
					break;
			}
			unlockText = Application.texts.get(OptionsMenu.language, key);
			unlockLines = Gfx.wrapText(unlockText, "+", Application.screenWidth,
		        2 );
			scrollLimitY = - Gfx.stringWidth(unlockText, 2);
		}
    }
    
    /**
     * Picks the message key for karts 0 to 3, wraps it the same way and overwrites scrollLimitY.
     */
    private void updateUnlockedInfo(){
    	String key = null;
    	switch(selectedKart){
			case 0: 
				key = "ID_UNLOCKED_KART_0";
				break;
			case 1:
				key = "ID_UNLOCKED_KART_1";
				break;
			case 2:
				key = "ID_UNLOCKED_KART_2";
				break;
			case 3:
				key = "ID_UNLOCKED_KART_3";
				break;
		}
    	unlockedText = Application.texts.get(OptionsMenu.language, key);
    	unlockedLines = Gfx.wrapText(unlockedText, "+", Application.screenWidth,
	        2 );
    	scrollLimitY = - Gfx.stringWidth(unlockedText, 2);
    }
}
