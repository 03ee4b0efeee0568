/*
 * Static state machine for the tutorial. Gameplay hooks (completeSteerLeft/Right,
 * completeStepThree, disableRetry, addScore) update the step state. failAndReopen pauses updates
 * and opens a new window, whose text depends on step and fail. Pressing OK records lastStep as
 * acknowledged, advances when the step is marked complete, resets the camera and kart for the new
 * step, and at step 6 ends the tutorial and opens MainMenu.
 */
package dormerix.kartmania;

import dormerix.screen.Screen;

public final class TutorialWindow extends DialogWindow
{
  /**
   * Other screens read this: 1 while the tutorial runs, 0 once step 6 is reached.
   */
  public static int mode = 1; 
  private static int step_score = 0;
  private static int step = 0;	
  public static int lastStep = -1;
  private static int fail = 0;
  
  private static java.lang.String[] index = {
      "TUTORIAL_INDEX_1",
      "TUTORIAL_INDEX_2",
      "TUTORIAL_INDEX_3",
      "TUTORIAL_INDEX_4",
      "TUTORIAL_INDEX_5",
      "TUTORIAL_INDEX_6",
      "TUTORIAL_INDEX_7",
      "TUTORIAL_INDEX_8",
      "TUTORIAL_INDEX_9",
  };

  private static java.lang.String[] indexts = {
      "TUTORIAL_INDEX_1",
      "TUTORIAL_INDEX_2_TS",
      "TUTORIAL_INDEX_3_TS",
      "TUTORIAL_INDEX_4_TS",
      "TUTORIAL_INDEX_5",
      "TUTORIAL_INDEX_6",
      "TUTORIAL_INDEX_7",
      "TUTORIAL_INDEX_8",
      "TUTORIAL_INDEX_9",
  };
  
  private static int task2Step=0;
  private static boolean stepRepeat=true; 
  /**
   * Per-step score limits; addScore fails the step once step_score exceeds the limit. In
   * expStepScore a nonzero entry lets OK advance past that step; entry 0 starts at 1 so the first
   * OK moves to step 1.
   */
  private static int[] bestStepScore = {0,0,10000,10000,10000,10000,30000,10000};
  private static int[] expStepScore = {1,0,0,0,0,0,0,0};
  
  
  
  /**
   * True in tutorial mode when the current or last acknowledged step is 5.
   */
  public static boolean isRaceStep()  {
    if(mode == 1) {
      if(step == 5 || lastStep == 5) {
        return true;
      }
    }
    return false; 
  }
  
  /**
   * Left sets bit 1 and right sets bit 2; once both are set (value 3) step 1 completes.
   * completeStep checks the step again itself.
   */
  public static void completeSteerLeft() {
    if(step == 1) {
      task2Step |= 1;
    }
    
    if(task2Step == 3) {
      completeStep(1); 
    }
  }   

  public static void completeSteerRight() { 
    if(step == 1) {
      task2Step |= 2;
    }
    
    if(task2Step == 3) {
      completeStep(1);
    }
  }
 
  public static void completeStepThree() {
    if(step == 3) {
      completeStep(3);
    }
  } 
 
  /**
   * After this, a failure at step 4 counts as a fail instead of skipping to step 5.
   */
  public static void disableRetry() {
    if(step == 4) {
      stepRepeat = false;
    }
  }
 
  /**
   * fail, stepRepeat and mode are left as they are.
   */
  public static void resetTutorial() {
    step = 0;
    lastStep = -1;
    step_score = 0;
    task2Step = 0;
    expStepScore = new int[]{1,0,0,0,0,0,0,0};
  }
  
  /**
   * Once the step has been acknowledged (lastStep == step), the limit becomes 30000 for step 5 and
   * 9999 otherwise. At step 2 after OK, a total of 10000 fails.
   */
  public static void addScore(int score) {
    if(step < 7) {
      step_score += score;
      int t = bestStepScore[step];
      if(lastStep == step) {
        
        t = step == 5 ? 30000 : 
            9999;
      }
      if(step_score > t) {
        System.out.println(">>>" + step_score + "," + t); 
        TutorialWindow.failAndReopen();
      } 
    }
  }
  
  /**
   * Acts only when the window for stepNum has been acknowledged and stepNum is still current. It
   * marks that step complete and advances; entering step 6 takes 2000 off the running score.
   */
  public static void completeStep(int stepNum) {
    if(lastStep == stepNum) {
      if(step == stepNum) {
        expStepScore[step] = 1;
        step++;
        if(step == 6) {
          step_score -= 2000;
        }
      }
    }
  }    
  
  /**
   * At step 4 with retry allowed, a failure skips to step 5 and clears fail. When the step has
   * already advanced past lastStep, fail is cleared so the new window shows normal instructions
   * rather than failure text.
   */
  public static void failAndReopen() {  
    if(step == lastStep) {
      if (step != 4) {
        fail++;    
      } else if(!stepRepeat) {
        fail++;
      } else {
        step++;
        fail = 0;
      }
    } else {
      fail = 0;  
    }    
    Application.getGameController().pauseUpdates();    
    Screen.setCurrent(new TutorialWindow());
  }
 
  /**
   * With fail at 0 the step's instruction key is shown (TS variant on pointer devices); otherwise
   * the failure key uses step+1, so step 2 gives ID_TUTORIAL_FAILED_INDEX_3.
   */
  public TutorialWindow() {
    super(GameConstants.dialogMargin, GameConstants.dialogY, Application.screenWidth - 2 * GameConstants.dialogMargin, GameConstants.dialogHeight,true,null);
    setSoftKeys(GameAssets.sbOkImage,GameAssets.sbOkSelImage,null,null);  
    onResume();
    setHeader(new InfoPanel(Application.texts.get(OptionsMenu.language, "ID_TUTORIAL_WND_HEADER")));
    
    if(fail == 0) {
      if(Application.hasPointerEvents) {
        setText(Application.texts.get(OptionsMenu.language, indexts[step]),"+");
      }
      else {
        setText(Application.texts.get(OptionsMenu.language, index[step]),"+");
      }
    }
    else {
      setText(Application.texts.get(OptionsMenu.language, "ID_TUTORIAL_FAILED_INDEX_"+(step+1)),"+");
    }
  }
    
  /**
   * lastStep is set before advancing, so a step skipped by expStepScore is acknowledged under its
   * old number. Steps 2 and 3 get their own resets outside the else-if chain that covers 1, 4, 5
   * and 6.
   */
  public final boolean onSoftLeft()
  {
    Application.getGameController().resumeUpdates();  
    Screen.setCurrent(null);
    
    lastStep = step;
    if(expStepScore[step] > 0) {
      step++;
    }
    if(step == 2) {
      GameController.resetCameraCenter(); 
      ((Kart)GameController.getHumanPlayer()).initRace();
      ((Kart)GameController.getHumanPlayer()).fillNitro();
      ((Kart)GameController.getHumanPlayer()).setSpeed(-1);
    }   
    if(step == 3) {
      GameController.resetCameraLeft();
      ((Kart)GameController.getHumanPlayer()).resetState();
    }   
    
    if(step == 1) {
      //Reinit game
      GameController.resetCameraCenter();
      ((Kart)GameController.getHumanPlayer()).initRace();
    }    
    else if(step == 4) {
      //Reinit game
      GameController.resetCameraRight();
      ((Kart)GameController.getHumanPlayer()).respawn();    
      // Re-arms the one-time skip on entering step 4, so its first failure moves on unless
      // disableRetry is called.
      stepRepeat = true;
    }
    else if(step == 5) {
      //Reinit game
      GameController.resetCameraCenter();
      ((Kart)GameController.getHumanPlayer()).initRace();
    }
    else if(step == 6) {
      mode = 0;
      OptionsMenu.saveToRecordStore();
      GameController.fastForward = false;
      CameraController.setMode(4);
      Application.gameCanvas.setState(3);
      Screen.setCurrent(new MainMenu());
    }
    // Clearing the score here makes each step's limit apply only to points scored since its window
    // was closed.
    step_score = 0;
    return true;
  }
 
  public final boolean onSoftRight()
  {
    LoadingScreen.loaded = true; 
    return true;
  }
  
}
