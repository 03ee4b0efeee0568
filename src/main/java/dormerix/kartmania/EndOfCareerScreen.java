/*
 * Shows the final career standing, with a trophy for the top three places, and unlocks
 * standing-based achievements once in the constructor. standing is zero-based: 0 is first place,
 * and the text shows standing + 1. The OK soft key resets the run and restarts the game. update
 * keeps flushing queued achievement messages while this screen is shown.
 */
package dormerix.kartmania;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import dormerix.core.Gfx;
import dormerix.image.GameImage;
import dormerix.image.ImageCache;
import dormerix.image.Painter;
import dormerix.screen.Screen;

public final class EndOfCareerScreen extends GameOverlay
{
	private int         standing = -1;

	private String      congratulationsText;
	private Vector      textLines;

	private GameImage trophyImage = null;

	public EndOfCareerScreen( int finalStanding )
	{
		super();

                setHeader( new InfoPanel( Application.texts.get( OptionsMenu.language, "ID_END_OF_CAREER" ) ) );

		setSoftKeys( GameAssets.sbOkImage, GameAssets.sbOkSelImage, null, null );
		standing = finalStanding;


		// unlock achievement and remember trophy image
		trophyImage = null;
		// First place also advances a shared win counter: its second increment unlocks achievement
		// 10 and its third unlocks achievement 11.
		if( standing == 0 )
		{
			AchievementsMenu.unlockAchievement( 3 );
			trophyImage = ImageCache.getImage( "/trophy_1.png" );
                        ++AchievementsMenu.progress;
		        if( AchievementsMenu.progress == 2 )
		        {
		          AchievementsMenu.unlockAchievement( 10 );
		        }
		        else if( AchievementsMenu.progress == 3 )
		        {
		          AchievementsMenu.unlockAchievement( 11 );
		        }
		}
		else if( standing == 1 )
		{
			AchievementsMenu.unlockAchievement( 4 );
			trophyImage = ImageCache.getImage( "/trophy_2.png" );
		}
		else if( standing == 2 )
		{
			AchievementsMenu.unlockAchievement( 5 );
			trophyImage = ImageCache.getImage( "/trophy_3.png" );
		}


		congratulationsText = Application.texts.get( OptionsMenu.language, "ID_CONGRATULATIONS" );
		// The place number is passed through the font's encode before being appended.
		congratulationsText = congratulationsText + Application.kimberlyFont.encode( "" + (standing + 1) );

		// The wrapped lines are kept for drawTextLines, which draws one line per row.
		textLines = Gfx.wrapText( congratulationsText, "+", Application.screenWidth, 2 );
		textLines.size();
	}




	public void update( float delta )
	{
      elapsed += delta;

      if( Application.achievements != null )
        AchievementsMenu.flushPendingMessage( false, this );
	}


	public boolean onSoftLeft()
	{
		GameProgress.resetRun();

		Screen.setCurrent( (Screen) null );
		Application.instance.restartGame();


		return true;
	}

	public void paintBackground()
	{
		super.paintBackground();

	}


        public void paintContent()
        {
          // 90 percent of font 0's line height, so 20 becomes 18; it is used only to push the text
          // below the trophy.
          final int rowHeight = 9 * Application.getFont(0).getLineHeight() / 10;

          if( trophyImage != null )
          {
            // VCENTER places the trophy's middle at this y, so its bottom edge is at ty and the
            // text starts three rows lower.
            final int y = Application.screenHeight / 2 - GameAssets.footerImage.getHeight();
            Painter.drawImage( trophyImage, Application.screenWidth / 2, y, Graphics.HCENTER | Graphics.VCENTER );

            final int ty = y + trophyImage.getHeight() / 2;
            drawTextLines( ty + rowHeight * 3 );
          }
          else
          {
            // Without a trophy, the text starts at the top of the footer minus half of how far the
            // menu background rises above the footer.
            final int y = Application.screenHeight - GameAssets.footerImage.getHeight() - ( GameAssets.menuBackgroundImage.getHeight() - GameAssets.footerImage.getHeight() ) / 2;
            drawTextLines( y );
          }
        }

	private void drawTextLines( int y )
	{
                int rowHeight;
                // Rows here are spaced by the offRoad font's height, not by the rowHeight computed
                // in paintContent.
                rowHeight = Application.offRoadFont.getLineHeight();

		// Resets the clip to the whole screen so earlier clipping cannot cut off the lines.
		Painter.setClip( 0, 0, Application.screenWidth, Application.screenHeight );
		for( int i = 0; i < textLines.size(); ++i )
			Gfx.drawText( (String)textLines.elementAt(i), Application.screenWidth / 2, y + i * rowHeight, Graphics.HCENTER | Graphics.TOP, 2 );
	}



        public boolean onSoftRight()
        {

          // Returning false reports the right soft key as unhandled.
          return false;
        }



}
