/*
 * Confirmation dialog for leaving a race, with header, body and Yes/No labels taken from the text
 * table for the current language. No (right key) opens a new PauseMenu. Yes (left key) saves first
 * when game mode 3 is active, then ends the race, clears the current screen and restarts the game.
 */
package dormerix.kartmania;

import dormerix.screen.Screen;

public final class AbortGameScreen extends DialogWindow {
    
  public AbortGameScreen() {

    super(GameConstants.dialogMargin, GameConstants.dialogY, Application.screenWidth - 2 * GameConstants.dialogMargin, GameConstants.dialogHeight, false);
    onResume();
    
    setHeader(new InfoPanel(Application.texts.get(OptionsMenu.language, "ABORT_GAME_HEADER")));
    setText(Application.texts.get(OptionsMenu.language, "ABORT_GAME_TEXT"), "+");
    setSoftKeysLabeled(GameAssets.sbOkImage, GameAssets.sbOkSelImage, Application.texts.get(OptionsMenu.language, "ID_YES"), 
    				   GameAssets.sbCancelImage, GameAssets.sbCancelSelImage, Application.texts.get(OptionsMenu.language, "ID_NO"));
  }

  public final boolean onSoftRight() {

    Screen.setCurrent(new PauseMenu());
    return true;
  }

  // Yes
  public final boolean onSoftLeft() {

    // The save runs before endRace, so it happens while the race is still active.
    if(GameModeMenu.mode == 3) {
    	
    	GameController.saveGame();
    }
    
    Application.getGameController().endRace();
    Screen.setCurrent((Screen) null);
    Application.getInstance().restartGame();
    return true;
  }
}
