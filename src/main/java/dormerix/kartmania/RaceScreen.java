/*
 * Race stage. tick feeds frame time to GameHud, watches for the end of the race and chooses the
 * next screen by game mode and result. show computes the time left when the mode has checkpoints
 * and paints the HUD, the start banner for the first 10 frames and the finish flag. hasCheckpoints
 * decides, from the tutorial state and the game mode, whether the place row and time-left logic
 * apply.
 */
package dormerix.kartmania;

import dormerix.image.Painter;

public final class RaceScreen implements Stage
{
  private float elapsed = 0;
  private int frame = 0;
  
  public RaceScreen()
  {
    AchievementsMenu.enabled = true; 
    frame = 0;
    elapsed = 0.0f;
  }
  
  public final void enter()
  {
    Application.clearPending();
    GameController.fastForward = true;
    for (int i = 0; i < GameController.racers.size(); ++i)
      GameController.racers.elementAt(i);
  }
  
  public final boolean isFinished() { return false; } 
  
  /**
   * elapsed grows only once the human player has completed all laps, so the 3 second escape in the
   * finish check counts from that point.
   */
  public final void tick(float dt)
  {
    GameHud.updateTime(dt);
    if(GameController.getHumanPlayer().laps == GameController.lapCount) {
      elapsed += dt;
    }
    //Finish check
    if((GameController.getHumanPlayer().laps == GameController.lapCount || GameController.getHumanPlayer().isFirstPlace()) && (GameController.getHumanPlayer().speed > -0.1f || elapsed > 3.0f))
    {
      // Mode 5 goes to PlayerSetup and mode 1 to TimeAttackMode; the other modes split on
      // isFirstPlace, and the tutorial reopens its window instead of showing GameOverState.
      if(GameModeMenu.mode == 5) {
        Application.getGameController().setScreen(new PlayerSetup());
      } else if (GameModeMenu.mode == 1) {
        Application.getGameController().setScreen(new TimeAttackMode());       
      } else {
        if(GameController.getHumanPlayer().isFirstPlace()) {
          if(TutorialWindow.mode > 0) {
            TutorialWindow.failAndReopen();
          } else {  
            Application.getGameController().setScreen(new GameOverState());          
          }
        }
        else
          Application.getGameController().setScreen(new RiderRankingScreen());     
      }
    }
  }

  public final void keyReleased(int k) { }
  public final void pointerReleased() { }
  public final void leave() { }
  
  public static String formatTime(long t) {
    return Application.kimberlyFont.encode(GameHud.formatTime(t));
  }
  
  /**
   * Outside a tutorial race step the tutorial disables checkpoints. Modes 5 and 1 have them only
   * during a tutorial race step; every other mode has them.
   */
  public  static boolean hasCheckpoints() {
    if(TutorialWindow.mode > 0) {
      if(!TutorialWindow.isRaceStep()) {
        return false;
      }
    }
    if(GameModeMenu.mode == 5 || GameModeMenu.mode == 1) {
      if(TutorialWindow.mode > 0) {
        if(TutorialWindow.isRaceStep()) {
          return true;
        } else {
          return false;
        }
      }
      return false;
    }    
    return true;  
  }
  
  /**
   * The prize is looked up per block of 20 course points (courseIndex 45 gives multiplier 2). The
   * remaining time is the prize minus the current time and is passed to the kart's onStep; this
   * assumes the human player is a Kart.
   */
  public static int computeTimeLeft() {
    Racer r = GameController.getHumanPlayer();
    int checkpoint = r.courseIndex;
    long h = r.getCurrentTime();
    
    int multiplier = checkpoint / 20;    
    int prize = (int)GameProgress.getPrize(GameModeMenu.mode, GameController.trackIndex, multiplier);
    int scoreDelta = (int)(prize - h); 
    
    ((Kart)GameController.getHumanPlayer()).onStep(scoreDelta);
    
    return scoreDelta;         
  }
  
  public final void show() {
    if (!Application.getGameController().isUpdatesPaused()) {
      
      if(hasCheckpoints()) {
        computeTimeLeft();
      }

      if(!Application.getGameController().isUpdatesPaused()) {
        GameHud.draw();
      }
      
      // The start banner is drawn only for the first 10 calls to show.
      if(frame < 10) {    
        StartLights.setLevel(2);
        StartLights.drawBanner();    
      }     
      
      
      frame++;
      boolean draw; 
      Racer r1 = GameController.getHumanPlayer();
      int pointCount = Track.pointCount();
      // On the last lap, within the final 20 points, the flag blinks with a half-period of 1 +
      // remaining/2 frames: 10 points left gives 6 frames, speeding up near the line. After the
      // final lap it stays on.
      if(r1.laps + 1 == GameController.lapCount) {
        if (r1.pointIndex > pointCount - 20) {
          int i = 1 + (pointCount - r1.pointIndex) / 2; 
          draw = (frame / i) % 2 == 0;
        } else {
          draw = false;
        }
      }
      else
        if(r1.laps == GameController.lapCount) 
          draw = true;
        else
          draw = false;
      if(draw) Painter.drawImage(GameAssets.flagDoubleImage, Application.screenWidth / 2, Application.screenHeight / 4, 3);      
    }
  }
}
