/*
 * A ScrollPanel whose three constructors pass their arguments straight to ScrollPanel. Its only
 * addition is paintBackground, which draws the footer image at the horizontal centre of the
 * screen's bottom edge and then the menu background image, anchored one footer height higher.
 */
package dormerix.kartmania;

import dormerix.image.Painter;
import dormerix.screen.Screen;
import dormerix.screen.ScrollPanel;

public class DialogWindow  extends ScrollPanel
{
  public DialogWindow(int x, int y, int width, int height, boolean scrollable, int font, boolean tiled, Screen parentScreen) {
  super(x, y, width, height, scrollable, font, tiled, parentScreen);
  
  }
  
  public DialogWindow(int x, int y, int width, int height,boolean scrollable) {
    super(x, y, width, height, scrollable);
  }   
  
  public DialogWindow(int x, int y, int width, int height,boolean scrollable, Screen parentScreen) {
    super(x, y, width, height, scrollable, parentScreen);
  } 

  public final void paintBackground() {
    Painter.drawImage(GameAssets.footerImage,Application.screenWidth / 2, Application.screenHeight, 33);    
    // The anchor's y is screenHeight minus the footer height, so the background is placed relative
    // to the footer's top edge rather than the screen's bottom.
    Painter.drawImage(GameAssets.menuBackgroundImage,Application.screenWidth / 2, Application.screenHeight - GameAssets.footerImage.getHeight(), 33);        
  }
  
}
