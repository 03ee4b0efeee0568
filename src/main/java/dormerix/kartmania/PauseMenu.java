/*
 * In-race pause menu with five entries; building it pauses the music. Each entry resumes the race,
 * restarts the current track, or opens help, options or the abort prompt.
 */
package dormerix.kartmania;

import dormerix.screen.Screen;

public final class PauseMenu extends MenuScreen
{
    /**
     * Entries are added in the order that onItemSelected's cases 0 to 4 expect.
     */
    public PauseMenu()
    {
        addEntry( Application.texts.get(OptionsMenu.language, "ID_MENU_RESUME"));
        addEntry( Application.texts.get(OptionsMenu.language, "ID_MENU_RESTART"));
        addEntry( Application.texts.get(OptionsMenu.language, "ID_HELP"));
        addEntry( Application.texts.get(OptionsMenu.language, "ID_OPTIONS"));
        addEntry( Application.texts.get(OptionsMenu.language, "ID_MAIN_MENU"));

        // Only the left soft key gets images and a label; onSoftRight declines the right key.
        setSoftKeysLabeled( GameAssets.sbOkImage, GameAssets.sbOkSelImage, Application.texts.get(OptionsMenu.language, "SOFT_BUTTON_SELECT"), null, null, null);

        InfoPanel wt = new InfoPanel( Application.texts.get(OptionsMenu.language, "ID_PAUSE_MENU"));
        setHeader(wt);
        
        // soundManager may be null, so every music call is guarded.
        if (Application.soundManager != null)
            Application.soundManager.pauseMusic();
    }
    
    public final void onItemSelected( int i)
    {
        switch (i)
        {
	        case 0:	//RESUME
	        	resumeRace();
	            break;
	
	        case 1:	//RESTART
	            // Restart resets a running tutorial, re-enters the same track, sets a new
	            // countdown, resets the players and only then drops the menu.
	            if(TutorialWindow.mode > 0){
	            	TutorialWindow.resetTutorial();
	            }
	            Application.getGameController().enterTrack(GameController.trackIndex);
	            Application.getGameController().setScreen( new CountdownState(GameController.trackIndex));
	        	GameController.resetPlayers();
	        	resumeRace();
	            break;
	
	        case 2:	//HELP
	            Screen.setCurrent( new HelpMenu());
	            break;    
	
	        case 3:	//OPTIONS
	            Screen.setCurrent( new OptionsMenu());
	            break;
	
	        case 4:	//MAIN MENU
	            Screen.setCurrent( new AbortGameScreen());
	            break;
        }
    }
    
    public final boolean onSoftRight()
    {
        return false;
    }
    
    /**
     * Resumes game updates, clears the current screen with null and restarts the music; the result
     * is always true and is ignored.
     */
    private static boolean resumeRace(){
        Application.getGameController().resumeUpdates();
    	Screen.setCurrent(null);
	    if (Application.soundManager != null)
	    	Application.soundManager.resumeMusic();
	    return true;
    }
}

// end of file
