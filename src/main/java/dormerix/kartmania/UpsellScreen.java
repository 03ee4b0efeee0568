/*
 * Dialog offering the full game. OK asks the platform to open Application.upsellUrl through
 * MIDlet.platformRequest, and Cancel returns to a new MainMenu. If platformRequest returns true,
 * the MIDlet calls notifyDestroyed, because MIDP returns true when the application must exit
 * before the request can be served. A false result or any exception falls back to the main menu.
 */
package dormerix.kartmania;

import javax.microedition.midlet.MIDlet;

import dormerix.screen.Screen;

public final class UpsellScreen extends DialogWindow {
    
  public UpsellScreen() {

    super(GameConstants.dialogMargin, GameConstants.dialogY, Application.screenWidth - 2 * GameConstants.dialogMargin, GameConstants.dialogHeight, false);
    onResume();
    setText(Application.texts.get(OptionsMenu.language, "ID_UPSELL_GAME_TEXT"), "+");
    setHeader(new InfoPanel(Application.texts.get(OptionsMenu.language, "ID_UPSELL_GAME")));
    setSoftKeys(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameAssets.sbCancelImage, GameAssets.sbCancelSelImage);
  }

  public final boolean onSoftRight() {

	//Cancel - back to the main menu
    Screen.setCurrent(new MainMenu());
    return true;
  }

  public final boolean onSoftLeft() {

    try {
        
    	// Try to open the upsell link
        if (((MIDlet) Application.instance).platformRequest(Application.upsellUrl)) {
          
          ((MIDlet) Application.instance).notifyDestroyed();
          // Returns false after notifyDestroyed, so no new screen is set while the application is
          // shutting down.
          return false;
        }
    } 
    catch (Exception e) {
      
      Exception exception = e;
      e.printStackTrace();
    }
    
    // Fall back to the main menu
    Screen.setCurrent(new MainMenu());
    return true;
  }
}
