/*
 * Base screen that paints the footer at the bottom centre, with the menu background sitting
 * directly on top of it. Subclasses draw their content in paintContent, which is empty here.
 */
package dormerix.kartmania;

import javax.microedition.lcdui.Graphics;

import dormerix.image.Painter;
import dormerix.screen.Screen;

public class GameOverlay extends Screen
{
	public void paintBackground()
	{
		Painter.drawImage( GameAssets.footerImage, Application.screenWidth / 2, Application.screenHeight, Graphics.HCENTER | Graphics.BOTTOM );

		Painter.drawImage( GameAssets.menuBackgroundImage, Application.screenWidth / 2, Application.screenHeight - GameAssets.footerImage.getHeight(), Graphics.HCENTER | Graphics.BOTTOM );
	}


        public void paintContent()
        {

        }
}
