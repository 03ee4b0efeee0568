/*
 * Name-entry screen built on TextInputScreen and seeded from the static savedName, which is shared
 * across instances. Yes accepts a non-empty name, stores it and moves to car selection. An empty
 * name opens an EmptyNameDialog that receives this screen. No shows the championship hint, giving
 * it a fresh PlayerNameScreen.
 */
package dormerix.kartmania;

import dormerix.screen.Screen;

public final class PlayerNameScreen extends TextInputScreen {
  
  public static String savedName;

  public PlayerNameScreen() {

	  super(savedName);
	  
	  setSoftKeysLabeled(GameAssets.sbOkImage, GameAssets.sbOkSelImage, Application.texts.get(OptionsMenu.language, "ID_YES"),
			             GameAssets.sbBackImage, GameAssets.sbBackSelImage, Application.texts.get(OptionsMenu.language, "ID_NO"));
 
	  setHeader(new InfoPanel(Application.texts.get(OptionsMenu.language, "ID_ENTER_PLAYER_NAME")));
  }
  
  public final boolean onSoftLeft() {

    if (text.length() > 0) {
      
      savedName = text;
          
      Screen.setCurrent(new CarSelectScreen());
      return true;
    }
    
    Screen.setCurrent(new EmptyNameDialog(false, 0, false, this));
    return true;
  }

  // Shows the championship hint dialog
  public final boolean onSoftRight() {

	HintDialog.showHint(new PlayerNameScreen(), new GameModeMenu(), HintDialog.MODE_CHAMPIONSHIP, "GAME_TYPE_CHAMPIONSHIPS");
    return true;
  }
}
