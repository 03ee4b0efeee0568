/*
 * Pre-race stage that shows the player label and a blinking Get Ready prompt, then hands control
 * to a CountdownState for the same track. tick advances a timer that show uses both for the blink
 * and for switching the prompt to a hint to continue. keyReleased (for any key except the second
 * soft key), pointerReleased and isFinished each replace this stage with the countdown.
 */
package dormerix.kartmania;

import dormerix.core.Gfx;
import javax.microedition.lcdui.Graphics;

public final class GetReadyScreen implements Stage {
  
  private float timer = 0.0F;
  private int trackIndex;

  public GetReadyScreen(int trackIndex, int unused) {

	this.trackIndex = trackIndex;
    // Building the stage resets the shared GameController.updatesPerFrame to 1.
    GameController.updatesPerFrame = 1.0F;
  }
  
  public final void tick(float dt)
  {
    timer += dt * 3.0F;
  }

  public final void show() {
	  
	if(!Application.getGameController().isUpdatesPaused()) {
	      
	    Gfx.drawText(new StringBuffer().append(Application.texts.get(OptionsMenu.language, "EDIT_PLAYERS_DEFAULT_PLAYER")).append(Application.kimberlyFont.encode(new StringBuffer().append(" ").append(PlayerSetup.entryCount + 1).toString())).toString(),
	          Application.screenWidth >> 1, Application.screenWidth >> 3, Graphics.HCENTER | Graphics.VCENTER, 0);
	      
	    // timer grows by 3 per unit of dt, so (int)timer % 4 < 2 shows the prompt for 2 out of
	    // every 4 timer units, which makes it blink.
	    if ((int)timer % 4 < 2) {

	      String s = Application.texts.get(OptionsMenu.language, "ID_GET_READY");

	      // Once timer passes 15, the prompt becomes a touch hint or a key hint depending on
	      // whether the device has pointer events.
	      if (timer > 15.0F) {

	    	s = Application.texts.get(OptionsMenu.language, Application.hasPointerEvents ? "ID_PRESS_TOUCH":"ID_PRESS_ANY_KEY");
	      }
	      
	      Gfx.drawText(s, Application.screenWidth >> 1, (Application.screenWidth >> 3) + (Application.kimberlyFont.getHeight() << 1), Graphics.HCENTER | Graphics.VCENTER, 0);
	    }    
      }
  }

  public final void keyReleased(int keyCode) {

    // The second soft key is ignored, so it does not start the countdown.
    if (keyCode != Application.softKey2Code)
    {
    	Application.getGameController().setScreen(new CountdownState(trackIndex));
    }
  }  

  public final void pointerReleased() {

    Application.getGameController().setScreen(new CountdownState(trackIndex));
  }

  /**
   * Calling isFinished also switches the stage to the countdown, so it is not a pure query.
   */
  public final boolean isFinished() {
	  
	Application.getGameController().setScreen(new CountdownState(trackIndex));
    return true;
  }

  public final void enter() {

    CameraController.setMode(0);
    CameraController.resetYaw(0.0F);
  }

  public final void leave() {
  }
}
