/*
 * Shows a localized hint in a ConfirmScreen whose OK and back keys lead to two given screens;
 * callers pick the text by index into hintKeys, and the MODE constants are such indices.
 */
package dormerix.kartmania;

import dormerix.screen.Screen;
import dormerix.screen.ScrollPanel;

public final class HintDialog extends GameOverlay
{
	public static int MODE_HOTSEAT = 0;
	public static int MODE_CHAMPIONSHIP = 1;
	public static int MODE_CAREER = 3;
	
	public static int MODE_TIMEATTACK = 6;
	public static int MODE_SINGLE = 5;
	
    /**
     * Looked up by position, so MODE_SINGLE (5) selects "ID_HINT_ENTER_SINGLE_RACE" and
     * MODE_TIMEATTACK (6) selects "ID_HINT_ENTER_TIME_ATTACK"; inserting an entry shifts every
     * later index.
     */
    private static String[] hintKeys = {
    	"ID_HINT_HOTSEAT", 
    	"ID_HINT_ENTER_CHAMPIONSHIPS", 
    	"ID_HINT_ENTER_CAREER_SCREEN",
    	"ID_HINT_ENTER_GARAGE", 
    	"ID_HINT_MULTIPLAYER", 
    	"ID_HINT_ENTER_SINGLE_RACE", 

    	"ID_HINT_ENTER_TIME_ATTACK", 
    	"ID_HINT_LOCAL_RESULTS", 
    	"ID_HINT_WORLD_RESULTS", 
    	
    	"ID_HINT_ENTER_SYNCHRONIZATION", 
    	"ID_HINT_END_OF_CHAMPIONSHIPS",
    	"ID_GAME_OVER", 
    	
    	"ID_HINT_START_LEAGUE1", 
    	"ID_HINT_START_LEAGUE2", 
    	"ID_HINT_START_LEAGUE3", 
    	"ID_HINT_PROMOTED_TO_NEXT_LEAGUE1", 
    	"ID_HINT_PROMOTED_TO_NEXT_LEAGUE2", 
    	"ID_HINT_FAILED_TO_PROMOTE", 
    	
    	"ID_HINT_PROMOTED_TO_NEXT_LEAGUE1B", 
    	"ID_HINT_PROMOTED_TO_NEXT_LEAGUE2B", 
    	"ID_HINT_FAILED_CHAMPIONSHIPS", 

       	"ID_HINT_GOLD_IN_CHAMPIONSHIPS", 
    	"ID_HINT_NOT_IN_DEMO", 
    	"ID_HINT_QUALIFICATIONS", 

    	"ID_HINT_SPONSORED_KART1", 
    	"ID_HINT_SPONSORED_KART2", 
    	"ID_HINT_SILVER_IN_CHAMPIONSHIPS", 
    	"ID_HINT_BRONZE_IN_CHAMPIONSHIPS", 
    	"ID_HINT_NO_TROPHY_IN_CHAMPIONSHIPS",
    	
    	"ID_HINT_WATCH_YOUR_TYRES",
    	"ID_HINT_WATCH_YOUR_DAMAGES",
    	"ID_HINT_YOU_DESTROYED_CAR",
    	"ID_HINT_YOUR_TYRES_EXPLODED"  	
    };

    /**
     * Sets the soft keys, calls onResume and turns tiling off before the text is set, then makes
     * the dialog current. hintIndex must lie inside hintKeys or the array lookup throws.
     */
    public static void showHint(Screen okScreen, Screen backScreen, int hintIndex, String titleKey){
    	ScrollPanel hint = new ConfirmScreen(okScreen, backScreen, titleKey);
    	hint.setSoftKeys(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameAssets.sbBackImage, GameAssets.sbBackSelImage);
    	hint.onResume();
    	hint.setTiled(false);
    	String text = Application.texts.get(OptionsMenu.language, hintKeys[hintIndex]);
    	hint.setText(text, "+");
    	Screen.setCurrent( hint);
    }
}
