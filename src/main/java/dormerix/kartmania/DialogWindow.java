package dormerix.kartmania;

import dormerix.image.Painter;
import dormerix.screen.Screen;
import dormerix.screen.ScrollPanel;

public class DialogWindow  extends ScrollPanel
{
  public DialogWindow(int x, int y, int width, int height, boolean bullet, int numVisible, boolean scrolling, Screen background) {
  super(x, y, width, height, bullet, numVisible, scrolling,background);
  
  }
  
  public DialogWindow(int x, int y, int width, int height,boolean bullet) {
    super(x, y, width, height, bullet);
  }   
  
  public DialogWindow(int x, int y, int width, int height,boolean bullet, Screen background) {
    super(x, y, width, height, bullet, background);
  } 

  public final void onExit() {
    Painter.drawImage(GameAssets.footerImage,Application.screenWidth / 2, Application.screenHeight, 33);    
    Painter.drawImage(GameAssets.menuBackgroundImage,Application.screenWidth / 2, Application.screenHeight - GameAssets.footerImage.getHeight(), 33);        
  }
  
}
