/*
 * Shows the game-over dialog after a missed checkpoint. It offers a retry of the same track or,
 * when updates are not paused, a move to the ranking screen.
 */
package dormerix.kartmania;

import dormerix.screen.Screen;

public final class GameOverScreen extends DialogWindow
{
  public GameOverScreen()
  {
    super(GameConstants.dialogMargin, GameConstants.dialogY, Application.screenWidth - 2 * GameConstants.dialogMargin, GameConstants.dialogHeight, true, 2, false, null);

    setHeader(new InfoPanel(Application.texts.get(OptionsMenu.language, "ID_GAMEOVER")));

    onResume();

    setText(Application.texts.get(OptionsMenu.language, "ID_FAILED_TO_REACH_CHECKPOINT"), "+");

    setSoftKeys(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameAssets.sbCancelImage, GameAssets.sbCancelSelImage);
  }

  public final boolean onSoftRight()
  {
    // Ignored while updates are paused; it returns false so the key is not consumed.
    if (!Application.getGameController().isUpdatesPaused()) {
      Application.getGameController().setScreen(new RiderRankingScreen());
      return true;
    }

    return false;
  }

  public final boolean onSoftLeft() {
    // Reloads the current track and restarts it with a countdown, then resets the players and
    // resumes updates before clearing the current screen.
    Application.getGameController().enterTrack(GameController.trackIndex);
    Application.getGameController().setScreen(new CountdownState(GameController.trackIndex));

    GameController.resetPlayers();

    Application.getGameController().resumeUpdates();

    Screen.setCurrent((Screen) null);

    return true;
  }
}
