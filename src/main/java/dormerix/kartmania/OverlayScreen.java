/*
 * TableView subclass that paints a footer image anchored at the bottom centre and the menu
 * background directly above it. The constructor ignores its three arguments and always passes
 * fixed values to TableView.
 */
package dormerix.kartmania;

import dormerix.image.Painter;
import dormerix.screen.TableView;
import javax.microedition.lcdui.Graphics;

public class OverlayScreen extends TableView {
    
  public OverlayScreen(int refId, boolean hasBack, int leftX) {

    super(0, false, 0);
  }

  public final void paintBackground() {

    Painter.drawImage(GameAssets.footerImage, Application.screenWidth / 2, Application.screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
    Painter.drawImage(GameAssets.menuBackgroundImage, Application.screenWidth / 2, Application.screenHeight - GameAssets.footerImage.getHeight(), Graphics.BOTTOM | Graphics.HCENTER);
  }
  
  public final void paintContent() {

    super.paintContent();
  }
}
