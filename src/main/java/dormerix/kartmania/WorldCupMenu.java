/*
 * Menu offering achievements and medals, each opened as a new screen; back returns to
 * GameModeMenu.
 */
package dormerix.kartmania;

import dormerix.screen.Screen;

public final class WorldCupMenu extends MenuScreen
{
    public WorldCupMenu()
    {
        addEntry( Application.texts.get(OptionsMenu.language, "WORLD_CUP_ACHIEVEMENTS"));
        addEntry( Application.texts.get(OptionsMenu.language, "WORLD_CUP_MEDALS"));
        setSoftKeysLabeled( GameAssets.sbOkImage, GameAssets.sbOkSelImage, 
            Application.texts.get(OptionsMenu.language, "SOFT_BUTTON_SELECT"),  GameAssets.sbBackImage, GameAssets.sbBackSelImage,  Application.texts.get(OptionsMenu.language, "SOFT_BUTTON_BACK"));
        InfoPanel wt = new InfoPanel( Application.texts.get(OptionsMenu.language, "WORLD_CUP_WALLOFFAME"));
        setHeader(wt);
    }
    
    /**
     * Index 0 opens AchievementsMenu and 1 opens MedalsScreen, matching the constructor's entry
     * order; other indices do nothing.
     */
    public final void onItemSelected( int i)
    {
        switch (i)
        {
	        case 0:	//ACHIEVEMENTS
	            Screen.setCurrent( new AchievementsMenu());
	            break;
	        case 1:	//MEDALS
	            Screen.setCurrent( new MedalsScreen());
	            break;    
        }
    }

    /**
     * Back opens a new GameModeMenu and reports the key handled.
     */
    public final boolean onSoftRight()
    {
        Screen.setCurrent( new GameModeMenu());
        return true;
    }
    
}

// end of file
