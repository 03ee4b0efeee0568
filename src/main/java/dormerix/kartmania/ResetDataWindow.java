/*
 * Confirmation dialog for wiping saved data. Yes (soft left) deletes five record stores, starts a
 * new career, restarts the tutorial, clears best results and achievement progress, then returns to
 * OptionsMenu. No (soft right) returns to OptionsMenu with nothing changed.
 */
package dormerix.kartmania;

import javax.microedition.rms.RecordStore;
import dormerix.screen.Screen;

public final class ResetDataWindow extends DialogWindow
{
  public ResetDataWindow() {
    super(GameConstants.dialogMargin, GameConstants.dialogY, Application.screenWidth - 2 * GameConstants.dialogMargin, GameConstants.dialogHeight,false);  
    onResume();
    setHeader(new InfoPanel(Application.texts.get(OptionsMenu.language, "OPTIONS_RESETAPP_DATA"))); 
    setText(Application.texts.get(OptionsMenu.language, "RESET_APPLICATION_TB"),"+");
    setSoftKeysLabeled(GameAssets.sbOkImage, GameAssets.sbOkSelImage,Application.texts.get(OptionsMenu.language, "ID_YES"), GameAssets.sbCancelImage, GameAssets.sbCancelSelImage , Application.texts.get(OptionsMenu.language, "ID_NO"));
  }
    
  public final boolean onSoftRight()   
  {
    Screen.setCurrent(new OptionsMenu());
    return true;
  }
 
  public final boolean onSoftLeft()
  {
    // Stores are deleted before the in-memory resets that follow.
    deleteRecordStore("BestResults"); 
    deleteRecordStore("Configuration");
    deleteRecordStore("Replays");
    deleteRecordStore("GameState");
    deleteRecordStore("Achievements");
    GameProgress.newCareer(); 
    OptionsMenu.startTutorial();
    
    Application.bestResults.resetResults();    
    AchievementsMenu.resetProgress();
    Screen.setCurrent(new OptionsMenu());
    return true;
  }

  /**
   * Each deletion has its own try, so a store that does not exist or fails to delete does not stop
   * the others.
   */
  private static void deleteRecordStore(String name) {
    try{
      RecordStore.deleteRecordStore(name);
    }
    catch(Exception ex) {}
  }

}
