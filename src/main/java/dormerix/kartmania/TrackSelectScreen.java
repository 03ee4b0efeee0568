/*
 * Lets the player browse twelve tracks, showing a flag preview, the map, name, position count,
 * length, surface, and a lock icon for locked tracks. Left and right wrap trackIndex and call
 * loadTrackInfo, which reloads images and names only when the index changed. Confirming is allowed
 * when the track is unlocked or in mode 5 or 1. It copies the lap count to GameController and the
 * index to the static selectedTrack, then opens LoadingScreen. In mode 3 browsing is disabled and
 * the header shows the track-info key.
 */
package dormerix.kartmania;

import dormerix.image.GameImage;
import dormerix.image.ImageCache;
import dormerix.image.Painter;
import dormerix.screen.Screen;
import dormerix.screen.WaveLabel;
import dormerix.screen.Widget;
import dormerix.core.Gfx;

public final class TrackSelectScreen extends GameOverlay
{
    /**
     * Index shown here; it reaches selectedTrack only on confirm.
     */
    private int trackIndex = 0;
    /**
     * Static so other screens can read the confirmed values after this one is gone; ResultsScreen
     * reads hotSeatPlayers.
     */
    public static int selectedTrack;
    public static int raceLaps = 1;
    public static int hotSeatPlayers = 2;
    private GameImage trackPreview;
    private GameImage trackImage;
    private GameImage lockIcon;
    
    public TrackSelectScreen()
    {
        setSoftKeys(GameAssets.sbOkImage, GameAssets.sbOkSelImage,  GameAssets.sbBackImage, GameAssets.sbBackSelImage);

        InfoPanel item;        
        item = new InfoPanel( Application.texts.get(OptionsMenu.language, (GameModeMenu.mode == 3) ? "TRACK_INFO" : "ID_TRACK_SELECTION"));
        setHeader(item);
        
        loadTrackInfo();
        trackName = Application.texts.get(OptionsMenu.language, BestResults.trackKeys[trackIndex]);
        trackNumber = Application.kimberlyFont.encode("" + (1 + trackIndex) + "/" + (BestResults.trackKeys.length));
        lockIcon = ImageCache.loadImage( "/blocked.png", false);
    	
    	// Centres the arrows vertically on the selection bar, drawn at 5/4 of the header height.
    	int yPosArrows = - GameAssets.scrollLeftImage.getHeight() / 2 + 5 * GameAssets.headerImage.getHeight() / 4;
    	int lx = Application.screenWidth/2 - 120;
    	int rx = Application.screenWidth/2 + 120 - GameAssets.scrollRightImage.getWidth();
    	WaveLabel wl;
        wl = new WaveLabel(lx, yPosArrows, GameAssets.scrollLeftImage, GameAssets.scrollLeftWImage, 100);
    	wl.setParent(this);
    	wl.setScale(1.0f);
        addItem(wl);
	    wl = new WaveLabel(rx, yPosArrows, GameAssets.scrollRightImage, GameAssets.scrollRightWImage, 101);
	    wl.setParent(this);
	    wl.setScale(-1.0f);
	    addItem(wl);
    }
    
    public final void update( float delta)
    {
        elapsed += delta;
    }
    
    public final void paintContent()
    {
        int yPosSelectedElement = 5 * GameAssets.headerImage.getHeight() / 4;
    	Painter.drawImage(GameAssets.selectImage, Application.screenWidth/2, yPosSelectedElement, 3); 
    	Gfx.drawText( trackName, Application.screenWidth/2, yPosSelectedElement, 3, 0);
    	// The number goes below the bar at its right end, 120 px right of centre; the preview goes
    	// at its left end.
    	int xTrackNumberPosition = Application.screenWidth/2 + 120 - 2;
    	int yTrackNumberPosition = yPosSelectedElement + GameAssets.selectImage.getHeight() + 2;
    	Gfx.drawText( trackNumber, xTrackNumberPosition, yTrackNumberPosition, 24, 0);
    	
    	int xTrackPreviewPosition = Application.screenWidth/2 - 120;
    	int yTrackPreviewPosition = yPosSelectedElement + GameAssets.selectImage.getHeight();
    	Painter.drawImage(trackPreview, xTrackPreviewPosition, yTrackPreviewPosition, 20);
    	int xXTrackImagePos = Application.screenWidth/2;
    	int yXTrackImagePos = Application.screenHeight/2;
    	Painter.drawImage(trackImage, xXTrackImagePos, yXTrackImagePos, 3);

    	// The lock is ignored in modes 5 and 1, as in onSoftLeft; otherwise the icon is centred on
    	// the preview.
    	if(!BestResults.trackUnlocked[trackIndex] && (GameModeMenu.mode != 5 && GameModeMenu.mode != 1)){
    		int x = xTrackPreviewPosition + trackPreview.getWidth() / 2;
    		int y = yTrackPreviewPosition + trackPreview.getHeight() / 2;
    		Painter.drawImage(lockIcon, x, y, 3);
    	}
    	int xTrackLengthPos = Application.screenWidth/2 - 120 + 2;
        int yTrackLengthPos = 13 * Application.screenHeight /20;
        Gfx.drawText(trackLengthText, xTrackLengthPos, yTrackLengthPos, 20, 0);
        int xTrackTypePos = xTrackLengthPos;
        // The type line sits one and a half font-0 heights below the length line, which is at
        // 13/20 of the height.
        int yTrackTypePos =  yTrackLengthPos + 3 * Application.getFont(0).getHeight() / 2;
        Gfx.drawText(trackTypeText, xTrackTypePos, yTrackTypePos, 20, 0);
        
    }
    /**
     * Back: mode 3 returns to GameModeMenu, any other mode to a fresh CarSelectScreen.
     */
    public final boolean onSoftRight()
    {
    	if(GameModeMenu.mode == 3){
			Screen.setCurrent(new GameModeMenu());
		}else{
			Screen.setCurrent(new CarSelectScreen());
		}
    	return true;
    }
    /**
     * Each accepted confirm in a count-limited demo uses one play: countLeft going from 1 to 0
     * marks the demo expired. A refused confirm still reports the key handled.
     */
    public final boolean onSoftLeft()
    {
    	if(BestResults.trackUnlocked[trackIndex] ||
    			GameModeMenu.mode == 5
    			|| GameModeMenu.mode == 1){
    	    if(Application.demoEnabled && Application.countLimitEnabled && !Application.demoExpired){
    	    	if(--Application.countLeft == 0){
    	    		Application.demoExpired = true;
    	    	}
    	    }
	    	GameController.lapCount = raceLaps;
	        selectedTrack = trackIndex;
	    	Screen.setCurrent(new LoadingScreen());
    	}
    	return true;
    }
    
    /**
     * Presses the left-arrow widget; activateItem maps ids 100 and 101 to onLeft and onRight.
     */
    public final boolean onLeftPressed()
    {
        Widget ww = findItem(100);
        if ( ww != null)
        {
            ww.setPressed( true);
            return true;
        }
        return false;        
    }
    public final boolean onRightPressed()
    {
        Widget ww = findItem(101);
        if ( ww != null)
        {
            ww.setPressed( true);
            return true;
        }
        return false;
    }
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
     * Wraps after 11 to 0, matching the twelve entries of the track tables; mode 3 leaves the
     * index unchanged.
     */
    public final boolean onRight()
    {
    	if(GameModeMenu.mode != 3){
	    	trackIndex = trackIndex + 1;
	    	if(trackIndex >= 12){
	    		trackIndex = 0;
	    	}
	    	loadTrackInfo();
    	}
        return true;
    }
    private String trackName;
    private String trackNumber;
    private String trackTypeText;
    private String trackLengthText;
    /**
     * Wraps from 0 to 11.
     */
    public final boolean onLeft()
    {
    	if(GameModeMenu.mode != 3){
	    	trackIndex = trackIndex - 1;
	    	if(trackIndex < 0){
	    		trackIndex = 11;
	    	}
	    	loadTrackInfo();
    	}
        return true;
    }
    public final boolean onSelect()
    {
        return onSoftLeft();
    }
    
    /**
     * Four tracks per surface: 0–3 gravel, 4–7 snow, 8–11 sand. Index 6 gives GROUND_SNOW and,
     * from trackLengths, 1600 m.
     */
    public static int[] trackSurface = {
    	0, 0, 0, 0,
    	1, 1, 1, 1,
    	2, 2, 2, 2
    };
    public static String[] surfaceNames = {"GROUND_GRAVEL", "GROUND_SNOW", "GROUND_SAND"};
    public static int[] trackLengths = { 1625, 1545, 1600, 1600,
    						 1635, 1545, 1600, 1580,
    						1595, 1585, 1620, 1640};


    /**
     * The loadedIndex check skips reloading images and names for an unchanged index. The length
     * and type texts restart from their base labels on each call, so suffixes never pile up; index
     * 6 appends "1600m".
     */
    private void loadTrackInfo(){
    	try{
        	if(loadedIndex != trackIndex){
            	loadedIndex = trackIndex;
    	    	trackImage = ImageCache.loadImage(mapImages[trackIndex], false);
    	    	trackPreview = ImageCache.loadImage(flagImages[trackIndex], false);
    	    	trackName = Application.texts.get(OptionsMenu.language, BestResults.trackKeys[trackIndex]);
    	        trackNumber = Application.kimberlyFont.encode("" + (1 + trackIndex) + "/" + (BestResults.trackKeys.length));
        	}
    	}catch(Exception e){
    		
    	}
        trackLengthText = Application.texts.get(OptionsMenu.language, "TRACK_LENGTH");
        trackTypeText = Application.texts.get(OptionsMenu.language, "TRACK_TYPE");

        trackLengthText += Application.kimberlyFont.encode("" + trackLengths[trackIndex] + "m");
        trackTypeText += Application.texts.get(OptionsMenu.language, TrackSelectScreen.surfaceNames[trackSurface[trackIndex]]);
    }    
    
    /**
     * -1 matches no track, so the first call always loads.
     */
    private int loadedIndex = -1;
    
    /**
     * Map and flag paths per track index, in the same order as trackLengths and trackSurface.
     */
    private static String[] mapImages = {
    		"/map_lvl1_40.png",  "/map_lvl1_60.png",  "/map_lvl1_80.png",  "/map_lvl1_100.png",
    		"/map_lvl2_40.png",  "/map_lvl2_60.png",  "/map_lvl2_80.png",  "/map_lvl2_100.png",
    		"/map_lvl3_40.png",  "/map_lvl3_60.png",  "/map_lvl3_80.png",  "/map_lvl3_100.png"
    };
    public static String[] flagImages = {
    	"/arg.png", "/bra.png", "/per.png", 
    	"/ecu.png", "/fin.png", "/nor.png", 
    	"/swe.png", "/den.png", "/kon.png", 
    	"/ken.png", "/ang.png", "/egy.png"
    };
}
