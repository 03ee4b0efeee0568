package dormerix.kartmania;

import dormerix.screen.Screen;

public final class PauseMenu extends MenuScreen
{
    public PauseMenu()
    {
        addEntry( Application.texts.getText(OptionsMenu.language, "ID_MENU_RESUME"));
        addEntry( Application.texts.getText(OptionsMenu.language, "ID_MENU_RESTART"));
        addEntry( Application.texts.getText(OptionsMenu.language, "ID_HELP"));
        addEntry( Application.texts.getText(OptionsMenu.language, "ID_OPTIONS"));
        addEntry( Application.texts.getText(OptionsMenu.language, "ID_MAIN_MENU"));

        setSoftKeysLabeled( GameAssets.sbOkImage, GameAssets.sbOkSelImage, Application.texts.getText(OptionsMenu.language, "SOFT_BUTTON_SELECT"), null, null, null);

        InfoPanel wt = new InfoPanel( Application.texts.getText(OptionsMenu.language, "ID_PAUSE_MENU"));
        addItem(wt);
        
        if (Application.stateMachine != null)
            Application.stateMachine.pause();
    }
    
    public final void onItemSelected( int i)
    {
        switch (i)
        {
	        case 0:	//RESUME
	        	activateSoftLeft();
	            break;
	
	        case 1:	//RESTART
	            if(TutorialWindow.mode > 0){
	            	TutorialWindow.resetTutorial();
	            }
	            Application.getGameScreen().loadTrack(GameController.trackIndex);
	            Application.getGameScreen().setState( new CountdownState(GameController.trackIndex));
	        	GameController.resetPlayers();
	        	activateSoftLeft();
	            break;
	
	        case 2:	//HELP
	            Screen.setCurrent( new HelpMenu2());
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
    
    private static boolean activateSoftLeft(){
        Application.getGameScreen().resumeGame();
    	Screen.setCurrent(null);
	    if (Application.stateMachine != null)
	    	Application.stateMachine.resume();
	    return true;
    }
}

// end of file
